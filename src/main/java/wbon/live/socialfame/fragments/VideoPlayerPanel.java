/*
 * Drives a video panel built from one inflated layout: a VideoView, a custom seek bar,
 * play/stop/lock buttons and two time labels. loadVideo routes the URL through MediaLoader's
 * proxy, so one download serves both playback and the cache, and MediaLoader reports that download
 * back to onProgress as the seek bar's secondary progress. Once the player is prepared, a Handler
 * loop refreshes the labels and the seek position every 100 ms until a pause from the play button
 * or completion removes it. Preparing the player also posts a view-count action keyed by the
 * current post id. The lock button hides the controls and uses the card's enabled flag as the lock
 * state.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.Settings;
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

public class VideoPlayerPanel implements DownloadListener {
    /**
     * At 100 ms the loop runs about ten times per second while a video plays.
     */
    private static final int UPDATE_INTERVAL = 100; // ms - how often to update the counters
    private ImageView lockButton;
    private ImageView unlockButton;
    public View view;
    private boolean mIsPrepared;
    int orientation;
    RelativeLayout rlContainer;
    CardView cardVP = null;
    CardView cardPreview = null;
    ViewGroup.LayoutParams rlParams,rlCardVP,videoLayoutParams;
    private ImageView thumbnail ;
    private ImageView rotate;
    //MEMBER VARIABLES
    String isCacheOk = "  Null";
    private MediaLoader mMediaLoader;
    String mUrl,customVideoId="0";
    VideoView videoView;
    TextView textLayout;
    private VoVwSkBr seekBar;
    private ImageView control_vp_play;
    private ImageView control_vp_stop;
    /**
     * 0 means uninitialised. initViews sets 1, and loadVideo with a model sets 2.
     */
    int videoState = 0; // UNINITIALISED
    private Context context;
    MlBeTxVw4281 durationPlaying;
    MlBeTxVw4281 durationLeft;
    RelativeLayout.LayoutParams defaultVideoViewParams;
    String ivUrl; ActionManager actionTracker;
    private AppHelper preferences;
    private OnRListener listener;
    /**
     * Stays "x" until loadVideo stores the post id; it is the id sent with the view-count action
     * when the player is prepared.
     */
    String videoNumber="x";
    private Handler mHandler = new Handler();
    /**
     * Each run clamps the position to the duration, then writes the elapsed and remaining times.
     * For example, with position 5300 and duration 5000, the position becomes 5000 and the
     * remaining time shows 0.
     */
    private final Runnable mUpdateCounters = new Runnable() {
        @Override
        public void run() {
            if (mHandler == null)
                return;

            if (mIsPrepared && seekBar != null && videoView != null) {
                long position = videoView.getCurrentPosition();
                long time = videoView.getDuration();
                if (position > time) {
                    position = time;
                }
                durationPlaying.setText(AppHelper.getDurationString(position, false));
                durationLeft.setText(AppHelper.getDurationString((time - position), true));
                seekBar.setProgress((int) position);
                seekBar.setMax((int) time);
                // The loop reschedules itself only while prepared; if mIsPrepared is false, the
                // chain ends until something posts the runnable again.
                if (mHandler != null) {
                    mHandler.postDelayed(this, UPDATE_INTERVAL);
                }
            }
        }
    };
    String app_code;

    public VideoPlayerPanel(Context context) {
        this.context = context;
        // Inflated with no parent, so the caller must add view to its own layout for the panel to
        // appear.
        view = LayoutInflater.from(this.context).inflate(R.layout.cstm_vp_fgm_playing_vo, null);
        initViews();
        actionTracker = new ActionManager(this.context);
        preferences=new AppHelper(this.context);
        // initViews runs before actionTracker exists, which works because its listeners use
        // actionTracker only when a video is prepared.
        app_code = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    public void setOnRListener(OnRListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        rlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
        cardVP = (CardView) view.findViewById(R.id.rlMain);
        cardPreview = (CardView) view.findViewById(R.id.cvPv);
        controlsLayout = (LinearLayout) view.findViewById(R.id.voCntl95);
        videoView =  view.findViewById(R.id.voVwCrFg);
        seekBar= (VoVwSkBr) view.findViewById(R.id.mediaSeekBar);
        control_vp_play= view.findViewById(R.id.control_vp_play);
        control_vp_stop=  view.findViewById(R.id.control_vp_stop);
        lockButton= view.findViewById(R.id.vpLck);
        unlockButton= view.findViewById(R.id.LckCe);
        rotate =  view.findViewById(R.id.control_vp_rotate);
        durationPlaying=   view.findViewById(R.id.durationPlaying);
        durationLeft=   view.findViewById(R.id.durationLeft);
        textLayout=  view.findViewById(R.id.textLayout);
        rlCardVP = cardVP.getLayoutParams();
        rlParams = rlContainer.getLayoutParams();

        // After this, the panel asks the seek bar, not the VideoView, whether playback is running
        // and to start, pause or stop it.
        seekBar.setVideoView(videoView);
        setupControlListeners();
        setupPlayerListeners(videoView);
        videoState=1;
    }
    /**
     * Only resets the state to 1; it loads nothing.
     */
    public void loadVideo(Context context) {
        videoState=1;
    }
    public void onPanelClicked() {
        if (listener != null) {
            listener.onPanelTap();
        }
    }

    public void loadVideo(VideoModel videoModel,String Url,Context contxt) {
            // The previous video's listener goes, so only the shown URL's download reports here.
            if (mUrl != null) mMediaLoader.removeDownloadListener(mUrl, this);
            mUrl = Url;
            videoNumber=videoModel.getPostId();
            // The loader is fetched on the first call. The listener removal above runs only when a
            // previous URL exists, so by then the loader is already set.
            if (mMediaLoader == null) {
                mMediaLoader = MediaLoader.getInstance(contxt);
            }
            if(app_code.trim().equals("56877b574f8e7454")){
                Toast.makeText(this.context, mUrl, Toast.LENGTH_LONG).show();
            }
            // The listener is registered before the proxy path is set, so progress from the start
            // of the download reaches onProgress.
            mMediaLoader.addDownloadListener(mUrl, this);
            boolean isCached = mMediaLoader.isCached(mUrl);
            videoView.setVideoPath(mMediaLoader.getProxyUrl(mUrl));
            if (isCached) {
                isCacheOk = "isCached Ok";
                // A cached file is shown as fully downloaded by filling the secondary progress to
                // the bar's current maximum.
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                isCacheOk = "isCached Null";
            }
            // Playback is requested through the seek bar; the counter loop starts only once
            // onPrepared fires.
            seekBar.start();
            textLayout.setText(isCacheOk + " Get Progress:" + seekBar.getProgress() + " mUrlN = " + mUrl);
            videoState = 2;
    }
    /**
     * Unlike the play button, this leaves the counter loop scheduled while the player stays
     * prepared.
     */
    public void pauseVideo() {
        if (seekBar.isPlaying()) {
            seekBar.pause();
        }
    }
    /**
     * Calls the VideoView directly instead of going through the seek bar, and does nothing if it
     * is already playing.
     */
    public void startVideo() {
        if (videoView!=null){
            if (videoView.isPlaying()){
            }else {
                videoView.start();
            }
        }else {
            videoView = (VideoView) view.findViewById(R.id.videoView);
        }
    }
    /**
     * The labels get raw millisecond counts here; the next counter tick replaces them with
     * formatted durations.
     */
    @Override
    public void onProgress(String url, File file, int percent) {
        seekBar.setSecondaryProgress(percent);
        String progress1 = String.valueOf(videoView.getCurrentPosition());
        String progress = String.valueOf(videoView.getDuration()-videoView.getCurrentPosition());
        durationPlaying.setText(progress1);
        durationLeft.setText(progress);
        textLayout.setText("Url " + url + " download progress:" + percent);
        Log.e("", "Url " + url + " download progress:" + percent);
    }
    // Media Player Implementation
    public void setupControlListeners() {
        cardVP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
       // video play
        control_vp_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playback and starts or stops the counter loop to match, so the labels
                // freeze while paused.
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
       // video stop
        control_vp_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seekBar.isPlaying()) {
                    seekBar.stop();
                    control_vp_play.setImageResource(R.drawable.icon_vp_play);
                }
            }
        });
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks only from the unlocked state; while locked, the card is disabled and only
                // unlockButton is shown.
                if (cardVP.isEnabled()) {
                    controlsLayout.setVisibility(View.GONE);
                    unlockButton.setVisibility(View.VISIBLE);
                    cardVP.setEnabled(false);
                }
            }
        });
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // Unlocking has no state check: it always restores the controls and re-enables
                   // the card.
                   controlsLayout.setVisibility(View.VISIBLE);
                   unlockButton.setVisibility(View.GONE);
                   cardVP.setEnabled(true);
            }
        });
    }
    LinearLayout controlsLayout;
    public void setupPlayerListeners(VideoView playView) {
        playView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The counter loop and the user-seek handler both check this flag, so neither
                // updates anything before the first prepare.
                mIsPrepared = true;
                mHandler.post(mUpdateCounters);
                control_vp_play.setImageResource(R.drawable.icon_vp_pause);
                // Posted on every prepare, so loading another video sends another count for its
                // post id.
                actionTracker.postPostAction("vo_vw_count",videoNumber);
            }
        });
        playView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Ends the counter loop at the end of the video, and the play icon returns to its
                // play state.
                mHandler.removeCallbacks(mUpdateCounters);
                control_vp_play.setImageResource(R.drawable.icon_vp_play);
            }
        });
        // A user seek triggers one immediate refresh of the labels and progress, without
        // scheduling further runs.
        seekBar.setOnTrackSeek(new VoVwSkBr.OnTrackSeek() {
            @Override
            public void onUserSeek() {
                if (mHandler == null)
                    return;

                if (mIsPrepared && seekBar != null && videoView != null) {
                    long position = videoView.getCurrentPosition();
                    long time = videoView.getDuration();
                    if (position > time) {
                        position = time;
                    }
                    durationPlaying.setText(AppHelper.getDurationString(position, false));
                    durationLeft.setText(AppHelper.getDurationString((time - position), true));
                    seekBar.setProgress((int) position);
                    seekBar.setMax((int) time);
                }
            }
        });
    }
    @Override
    public void onError(Throwable t) {
    }

    public void onVideoStopped() {
    }

    /**
     * Within this panel, only onPanelTap is called, from onPanelClicked.
     */
    public interface OnRListener {
        void onPanelTap();
        void onImClik(int Position, int videoState);
    }
}
