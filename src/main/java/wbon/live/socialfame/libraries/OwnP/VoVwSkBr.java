package wbon.live.socialfame.libraries.OwnP;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.VideoView;

/**
 * The video's seek bar: it plays, pauses and stops the video view it is bound to, and a seek by
 * the user moves the video there and is told to the OnTrackSeek listener.
 */
public class VoVwSkBr extends AppCompatSeekBar {

    private VideoView videoView;
    private OnTrackSeek onTrackSeek;

    public interface OnTrackSeek {
        void onUserSeek();
    }

    public VoVwSkBr(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && videoView != null) {
                    videoView.seekTo(progress);
                    if (onTrackSeek != null) onTrackSeek.onUserSeek();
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

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    /** Stops the video and winds it back to its start. */
    public void stop() {
        videoView.pause();
        videoView.seekTo(0);
        setProgress(0);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }
}
