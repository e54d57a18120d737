/*
 * Plays one video at a time from the address MediaLoader gives for the video's URL, and shows
 * download progress as the seek bar's secondary progress. onAttach keeps the context and
 * onCreateView inflates the layout. initViews binds the views and wires the listeners, then
 * onCreateView reads the device id. loadVideo(VideoModel, String, Context) sets the path and
 * starts playback through the seek bar. playState goes from 1 after setup to 2 once a video is
 * loaded, and onPause and onDestroy touch the loader only in state 2. A self-reposting runnable
 * refreshes the elapsed and remaining time every 100 ms while the video is prepared. The owner
 * hears about panel clicks and rotate requests through OnRListener.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zenvato.medialoader.MediaLoader;
import com.zenvato.medialoader.download.DownloadListener;

import java.io.File;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.libraries.OwnP.VoVwSkBr;
import wbon.live.socialfame.model.VideoModel;

public class VideoPlayerFragment extends Fragment implements DownloadListener {

    View view;

    private OnRListener listener;

    private VoVwSkBr seekBar;

    VideoView videoView;

    MlBeTxVw4281 durationPlaying;

    MlBeTxVw4281 durationLeft;

    private ImageView rotate;

    private ImageView control_vp_play;

    private ImageView control_vp_stop;

    private Context context;

    private AppHelper preferences;

    /**
     * Milliseconds between counter refreshes, which gives ten updates per second.
     */
    private static final int UPDATE_INTERVAL = 100;

    RelativeLayout rlContainer;

    TextView textLayout;

    LinearLayout videoControls;

    private ImageView unlockButton;

    private ImageView lockButton;

    private ImageView titleImage;

    ViewGroup.LayoutParams videoViewParams;

    ViewGroup.LayoutParams rlCardVP;

    ViewGroup.LayoutParams rlParams;

    CardView cardVP = null;

    CardView previewCard = null;

    String isCacheOk = "  Null";

    String customCode = "0";

    String videoNumber = "x";

    ActionManager analytics;

    String app_code;

    private MediaLoader mMediaLoader;

    String mUrl;

    String ivUrl;

    /**
     * 0 before initViews, 1 once the views are wired, 2 after a URL is loaded. Cleanup in onPause
     * and onDestroy depends on state 2.
     */
    int playState = 0;

    /**
     * Set only in onPrepared. Both mUpdateCounters and onUserSeek do nothing until it is true.
     */
    private boolean mIsPrepared;

    private Handler mHandler = new Handler();

    RelativeLayout.LayoutParams defaultVideoViewParams;

    /**
     * Each run posts itself again, so a single post starts a loop that lasts until removeCallbacks
     * is called. An early return skips the repost and also ends the loop. Example: at 65000 ms of
     * 200000 ms, the elapsed text gets getDurationString(65000, false) and the remaining text gets
     * getDurationString(135000, true).
     */
    private final Runnable mUpdateCounters = new Runnable() {

        @Override
        public void run() {
            if (mHandler == null || !mIsPrepared || seekBar == null || videoView == null) {
                return;
            }
            long mCurrentPosition = videoView.getCurrentPosition();
            long mTotalDuration = videoView.getDuration();

            // Keep the position within the duration
            if (mCurrentPosition > mTotalDuration) {
                mCurrentPosition = mTotalDuration;
            }
            durationPlaying.setText(AppHelper.getDurationString(mCurrentPosition, false));
            durationLeft.setText(AppHelper.getDurationString(mTotalDuration - mCurrentPosition, true));
            // Progress and max are in milliseconds, cast to int.
            seekBar.setProgress((int) mCurrentPosition);
            seekBar.setMax((int) mTotalDuration);

            if (mHandler != null) {
                mHandler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public VideoPlayerFragment() {
    }

    public void setOnRListener(OnRListener listener) {
        this.listener = listener;
    }

    public interface OnRListener {
        void oIck();

        /**
         * Receives the current orientation and a height. The height is the screen height in
         * portrait, or the preview card's measured height in landscape.
         */
        void onImClik(int orientation, int panelHeight);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cstm_vp_fgm_playing_vo, container, false);
        initViews();
        analytics = new ActionManager(context);
        preferences = new AppHelper(context);
        // loadVideo reads app_code, so it must run after onCreateView.
        app_code = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return view;
    }

    public void initViews() {
        rlContainer = view.findViewById(R.id.rlContainer);
        cardVP = view.findViewById(R.id.rlMain);
        previewCard = view.findViewById(R.id.cvPv);
        videoControls = view.findViewById(R.id.voCntl95);
        videoView = view.findViewById(R.id.voVwCrFg);
        seekBar = view.findViewById(R.id.mediaSeekBar);
        control_vp_play = view.findViewById(R.id.control_vp_play);
        control_vp_stop = view.findViewById(R.id.control_vp_stop);
        unlockButton = view.findViewById(R.id.vpLck);
        lockButton = view.findViewById(R.id.LckCe);
        rotate = view.findViewById(R.id.control_vp_rotate);
        durationPlaying = view.findViewById(R.id.durationPlaying);
        durationLeft = view.findViewById(R.id.durationLeft);
        textLayout = view.findViewById(R.id.textLayout);
        // These are the card's and the container's own param objects. The rotate handler changes
        // rlCardVP in place and applies it again.
        rlCardVP = cardVP.getLayoutParams();
        rlParams = rlContainer.getLayoutParams();
        // After this, the play and stop handlers and loadVideo drive playback through seekBar
        // rather than through videoView directly.
        seekBar.setVideoView(videoView);
        setupControlListeners();
        setupPlayerListeners(videoView);
        playState = 1;
    }

    /**
     * Only marks the fragment ready. It loads nothing and leaves the loader untouched.
     */
    public void loadVideo(Context context) {
        playState = 1;
    }

    public void onPanelClicked() {
        if (listener != null) {
            listener.oIck();
        }
    }

    /**
     * Needs onCreateView to have run, because it uses app_code, videoView and seekBar. The
     * listener is registered before isCached is checked and before the path is set, so progress
     * for the new URL reaches onProgress. mMediaLoader is fetched once and reused. A video that is
     * already cached gets full secondary progress straight away.
     */
    public void loadVideo(VideoModel voUrl, String url, Context context) {
        // The previous video's listener goes, so only the shown URL's download reports here.
        if (mUrl != null) mMediaLoader.removeDownloadListener(mUrl, this);
        mUrl = url;
        videoNumber = voUrl.getPostId();
        if (mMediaLoader == null) mMediaLoader = MediaLoader.getInstance(context);
        if (app_code.trim().equals("56877b574f8e7454")) {
            Toast.makeText(this.context, mUrl, Toast.LENGTH_LONG).show();
        }
        mMediaLoader.addDownloadListener(mUrl, this);

        boolean isThisVideoCached = mMediaLoader.isCached(mUrl);
        // The view plays the address from getProxyUrl for mUrl, not mUrl itself.
        videoView.setVideoPath(mMediaLoader.getProxyUrl(mUrl));

        if (isThisVideoCached) {
            isCacheOk = "isCached Ok";
            seekBar.setSecondaryProgress(seekBar.getMax());
        } else {
            isCacheOk = "isCached Null";
        }
        seekBar.start();
        textLayout.setText(isCacheOk + " Get Progress:" + seekBar.getProgress() + " mUrlN = " + mUrl);
        playState = 2;
    }

    /**
     * Also runs this fragment's onPause, which saves the position and, in state 2, pauses the
     * download.
     */
    public void pauseVideo() {
        if (seekBar.isPlaying()) {
            seekBar.pause();
            onPause();
        }
    }

    /**
     * Starts only when not already playing, so calling it again does not restart the video.
     */
    public void startVideo() {
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        } else {
            videoView = view.findViewById(R.id.videoView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved on every pause whatever the playState, so videoView must already
        // be bound.
        preferences.saveMovieSeekCount(videoView.getCurrentPosition());
        if (playState != 2) {
            return;
        } else {
            if (mMediaLoader == null) {
                return;
            } else if (mUrl == null) {
                return;
            }
            mMediaLoader.pauseDownload(mUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks first ends the counter loop even when no video was ever loaded.
        mHandler.removeCallbacks(mUpdateCounters);
        if (playState != 2) {
            return;
        } else {
            videoView.stopPlayback();
            // Undoes the registration made in loadVideo, which only exists in state 2.
            mMediaLoader.removeDownloadListener(mUrl, this);
        }
    }

    @Override
    public void onProgress(String url, File file, int progress) {
        // Scales the download percentage to the seek bar's range. With a max of 200000 and
        // progress 25, the secondary progress is 25*200000/100 = 50000. Multiplying first keeps
        // the precision, and the product fits in an int while max stays below about 21.4 million.
        seekBar.setSecondaryProgress(progress * seekBar.getMax() / 100);
        // These are raw millisecond counts, unlike the formatted strings from mUpdateCounters,
        // which replace them on the next tick.
        String durPl = String.valueOf(videoView.getCurrentPosition());
        String durLe = String.valueOf(videoView.getDuration() - videoView.getCurrentPosition());
        durationPlaying.setText(durPl);
        durationLeft.setText(durLe);
        textLayout.setText("Url " + url + " download progress:" + progress);
        Log.e("", "Url " + url + " download progress:" + progress);
    }

    @Override
    public void onError(Throwable e) {

    }

    public void setupControlListeners() {
        // A click listener makes the card clickable, so taps on it are consumed.
        cardVP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        control_vp_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing ends the counter loop and starting begins it again. The icon shows what
                // the next tap will do.
                if (seekBar.isPlaying()) {
                    seekBar.pause();
                    control_vp_play.setImageResource(R.drawable.icon_vp_play);
                    mHandler.removeCallbacks(mUpdateCounters);
                } else {
                    seekBar.start();
                    control_vp_play.setImageResource(R.drawable.icon_vp_pause);
                    mHandler.post(mUpdateCounters);
                }
            }
        });
        control_vp_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seekBar.isPlaying()) {
                    seekBar.stop();
                    control_vp_play.setImageResource(R.drawable.icon_vp_play);
                }
            }
        });

        // The card's enabled state serves as the lock flag. This button hides the controls and
        // shows lockButton, and lockButton undoes it.
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardVP.isEnabled()) {
                    videoControls.setVisibility(View.GONE);
                    lockButton.setVisibility(View.VISIBLE);
                    cardVP.setEnabled(false);
                }
            }
        });

        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoControls.setVisibility(View.VISIBLE);
                lockButton.setVisibility(View.GONE);
                cardVP.setEnabled(true);
            }
        });

        // A long press writes the orientation and the measured sizes of the card, the video and
        // the preview card into textLayout.
        control_vp_stop.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                orientation = getResources().getConfiguration().orientation;
                String orientationName = "ON";
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        orientationName = "ORIENTATION_PORTRAIT";
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        orientationName = "ORIENTATION_LANDSCAPE";
                        break;
                }

                int cmWh = cardVP.getMeasuredWidth();
                int cmHt = cardVP.getMeasuredHeight();
                int sWidth = videoView.getMeasuredWidth();
                int sHeight = videoView.getMeasuredHeight();
                int cmWh2 = previewCard.getMeasuredWidth();
                int cmHt2 = previewCard.getMeasuredHeight();

                textLayout.setText("cmWh2 = +" + cmWh2 + " cmHt2 = " + cmHt2 + " sWidth = " + sWidth + " sHeight = " + sHeight + " cmWh = " + cmWh + " cmHt = " + cmHt + " orie = " + orientationName);
                return true;
            }
        });


        // The handler does not change the orientation itself. In portrait the card is sized to the
        // full display. For example, on a 1080x1920 display the card becomes 1080x1920 and the
        // listener gets (ORIENTATION_PORTRAIT, 1920). In landscape the card goes back to
        // WRAP_CONTENT and the listener gets the preview card's height.
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                int sHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                orientation = getResources().getConfiguration().orientation;
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        rlCardVP.width = sWidth;
                        rlCardVP.height = sHeight;
                        cardVP.setLayoutParams(rlCardVP);
                        if (listener != null) {
                            listener.onImClik(orientation, sHeight);
                        }

                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        rlCardVP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        rlCardVP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        cardVP.setLayoutParams(rlCardVP);

                        int cmWh = videoView.getMeasuredWidth();
                        int cmHt = videoView.getMeasuredHeight();
                        textLayout.setText("sWidth = " + sWidth + " sHeight = " + sHeight + " cmWh = " + cmWh + " cmHt = " + cmHt + " O_PORTRAIT");

                        if (listener != null) {
                            listener.onImClik(orientation, previewCard.getMeasuredHeight());
                        }

                        break;
                }

            }
        });
    }

    /**
     * Holds the last orientation read by the long-press or rotate handler.
     */
    int orientation;

    public void setupPlayerListeners(VideoView vp) {

        vp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // The flag must be set before the post, because the runnable returns at once while
                // mIsPrepared is false. The view count is sent again each time the player
                // prepares.
                mIsPrepared = true;
                mHandler.post(mUpdateCounters);
                control_vp_play.setImageResource(R.drawable.icon_vp_pause);
                // Counts one view per prepare, keyed by the video number set in loadVideo.
                analytics.postPostAction("vo_vw_count", videoNumber);
            }
        });

        vp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Ending the loop freezes the counters at their final values.
                mHandler.removeCallbacks(mUpdateCounters);
                control_vp_play.setImageResource(R.drawable.icon_vp_play);
            }
        });


        // Runs the same update as mUpdateCounters once, without reposting, so the counters follow
        // a seek even while the video is paused.
        seekBar.setOnTrackSeek(new VoVwSkBr.OnTrackSeek() {
            @Override
            public void onUserSeek() {
                if (mHandler == null || !mIsPrepared || seekBar == null || videoView == null) {
                    return;
                }
                long mCurrentPosition = videoView.getCurrentPosition();
                long mTotalDuration = videoView.getDuration();
                if (mCurrentPosition > mTotalDuration) {
                    mCurrentPosition = mTotalDuration;
                }
                durationPlaying.setText(AppHelper.getDurationString(mCurrentPosition, false));
                durationLeft.setText(AppHelper.getDurationString(mTotalDuration - mCurrentPosition, true));
                seekBar.setProgress((int) mCurrentPosition);
                seekBar.setMax((int) mTotalDuration);
            }
        });
    }

    public void onVoSGVoT() {
    }
}
