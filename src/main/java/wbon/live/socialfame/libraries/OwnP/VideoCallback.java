package wbon.live.socialfame.libraries.OwnP;

import android.media.MediaPlayer;

/**
 * Implementations must supply every method here. With this many abstract methods it cannot be
 * written as a lambda. The two onPrepared overloads differ only by argument type, so a call
 * passing a bare null is ambiguous and needs a cast. CmVideoView keeps the instance given to
 * setCallback.
 */
public interface VideoCallback {

    /**
     * Called at intervals while the video is buffering.
     *
     * @param percent The percentage of this video's total duration buffered.
     */
    void onBuffering(int percent);

    /**
     * Called when the video has been paused.
     *
     * @param cmVideoView The CmVideoView invoking this.
     */
    void onPaused(CmVideoView cmVideoView);

    /**
     * Called while the video is being prepared.
     *
     * @param cmVideoView The CmVideoView invoking this.
     */
    void onPreparing(CmVideoView cmVideoView);

    /**
     * Called after the video's media has prepared and the video is ready to start.
     *
     * @param mediaPlayer The video's media player.
     */
    void onPrepared(MediaPlayer mediaPlayer);

    /**
     * Called after the video's view has been created and is ready to be used.
     *
     * @param cmVideoView The CmVideoView invoking this.
     */
    void onPrepared(CmVideoView cmVideoView);

    /**
     * Called with the video's media player once it has prepared.
     *
     * @param mediaPlayer The video's media player.
     */
    void onPreparedCH(MediaPlayer mediaPlayer);

    /**
     * Called when the video has started to play.
     *
     * @param cmVideoView The CmVideoView invoking this.
     */
    void onStarted(CmVideoView cmVideoView);

    /**
     * Called when there's an error with the video.
     *
     * @param cmVideoView   The CmVideoView invoking this.
     * @param e The exception wrapping info about the error.
     */
    void onError(CmVideoView cmVideoView, Exception e);

    /**
     * Called when the video has completed playing.
     *
     * @param cmVideoView The CmVideoView invoking this.
     */
    void onCompletion(CmVideoView cmVideoView);

    /**
     * Called when the visibility of the media controller changes.
     *
     * @param cmVideoView The CmVideoView invoking this.
     * @param visible The visibility of the media controller.
     */
    void onToggleControls(CmVideoView cmVideoView, boolean visible);
}
