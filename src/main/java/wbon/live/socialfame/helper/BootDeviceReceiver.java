/*
 * Restarts the notification service through NfySrvice.startNotifyService whenever this receiver
 * gets a broadcast; the intent's action is not checked, so every delivered broadcast starts it.
 */
package wbon.live.socialfame.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import wbon.live.socialfame.controller.NfySrvice;

public class BootDeviceReceiver extends BroadcastReceiver {

    /**
     * At boot, starts the notifications service again.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        NfySrvice.startNotifyService(context);
    }

}
