package wbon.live.socialfame.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import wbon.live.socialfame.TabCustomAV;
import wbon.live.socialfame.activitys.ChMsgsAV;
import wbon.live.socialfame.activitys.ChRqMsgsAV;
import wbon.live.socialfame.activitys.PfUnIoAv;
import wbon.live.socialfame.activitys.PtCmVwAv;

/**
 * A notification's tap: opens the post, profile or conversation it is about (avType; item_url is
 * its id, uOrs the other user of a conversation) as opened from a notification, so that back from
 * there goes to the main screen. Any other type opens the main screen.
 */
public class NfyAv extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent notifyIntent = getIntent();
        String avType = notifyIntent.getStringExtra("avType");
        Intent screen;
        if ("post".equals(avType)) {
            screen = new Intent(this, PtCmVwAv.class);
        } else if ("profile".equals(avType)) {
            screen = new Intent(this, PfUnIoAv.class).putExtra("fetchType", ApiConfig.FETCH_TYPE_USER_ID);
        } else if ("chat".equals(avType)) {
            screen = new Intent(this, ChMsgsAV.class).putExtra("userid_fk", notifyIntent.getStringExtra("uOrs"));
        } else if ("chat_request".equals(avType)) {
            screen = new Intent(this, ChRqMsgsAV.class).putExtra("userid_fk", notifyIntent.getStringExtra("uOrs"));
        } else {
            screen = new Intent(this, TabCustomAV.class);
        }
        startActivity(screen.putExtra("action_id", notifyIntent.getStringExtra("item_url")).putExtra("acv_from", "FromNotify"));
        finish();
    }
}
