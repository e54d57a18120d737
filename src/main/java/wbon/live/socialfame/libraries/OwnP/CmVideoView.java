/*
 * Extends the platform VideoView to hold a VideoCallback and a VideoPrepared handler, while
 * VideoView's own seek, playing, position and duration methods satisfy the rest of UserCallbacks.
 */
package wbon.live.socialfame.libraries.OwnP;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.widget.VideoView;

public class CmVideoView extends VideoView implements UserCallbacks {

    private VideoCallback mCallback;
    private VideoPrepared videoPrepared;


    public CmVideoView(Context context) {
        super(context);
    }

    @Override
    public void setCallback(@NonNull VideoCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void enableDoubleTapGestures(int skipSeconds) {

    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        // Runs when the listener is registered, not when the media finishes preparing, so the
        // handler is notified only if setCallbackPrepared was called first.
        if (videoPrepared != null)
            videoPrepared.onPrepared(this);
        super.setOnPreparedListener(onPreparedListener);
    }

    @Override
    public void setCallbackPrepared(@NonNull VideoPrepared callback) {
        this.videoPrepared = callback;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public void initVP(){

    }
}
