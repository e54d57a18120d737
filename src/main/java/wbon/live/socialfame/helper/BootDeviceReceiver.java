package wbon.live.socialfame.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootDeviceReceiver extends BroadcastReceiver {

    /**
     * Empty body: every broadcast this receiver gets has no effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
