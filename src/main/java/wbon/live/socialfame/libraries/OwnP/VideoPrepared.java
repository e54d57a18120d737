package wbon.live.socialfame.libraries.OwnP;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
public interface VideoPrepared {

    /**
     * Called after the video's view has been created and is ready to be used.
     *
     * @param cmVideoView The CmVideoView invoking this.
     */

    void onPrepared(CmVideoView cmVideoView);
}
