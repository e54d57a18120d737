package wbon.live.socialfame.libraries.OwnP;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.VideoView;

/**
 * The seek bar of a video: it plays, pauses and stops the video it is bound to, and a drag seeks
 * the video and tells the listener.
 */
public class VoVwSkBr extends android.support.v7.widget.AppCompatSeekBar {

    public interface OnTrackSeek {
        void onIC15489();
    }

    private VideoView videoView;
    private OnTrackSeek onTrackSeek;

    public VoVwSkBr(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && videoView != null) {
                    videoView.seekTo(progress);
                    if (onTrackSeek != null) {
                        onTrackSeek.onIC15489();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public void setOnTrackSeek(OnTrackSeek onTrackSeek) {
        this.onTrackSeek = onTrackSeek;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void start() {
        if (videoView != null) videoView.start();
    }

    public void pause() {
        if (videoView != null) videoView.pause();
    }

    /** Stops at the start: the next start plays from the beginning. */
    public void stop() {
        if (videoView != null) {
            videoView.pause();
            videoView.seekTo(0);
        }
        setProgress(0);
    }
}
