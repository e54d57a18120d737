/*
 * Declares what a video view offers callers: seeking, playback queries, gesture setup and handler
 * registration.
 */
package wbon.live.socialfame.libraries.OwnP;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public interface UserCallbacks {

    void setCallback(@NonNull VideoCallback callback);

    /**
     * Position is in milliseconds, and the annotation allows only non-negative values.
     */
    void seekTo(@IntRange(from = 0, to = Integer.MAX_VALUE) int ms);

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void enableDoubleTapGestures(int controlDelayMs);

    void setCallbackPrepared(@NonNull VideoPrepared videoPrepared);

}
