/*
 * Shows the messages of one chat request. onCreate reads the request and friend ids from the
 * launch Intent and has ProfileNavigator build the page from them. The built view is then placed
 * in the content card.
 */
package wbon.live.socialfame.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;

public class ChRqMsgsAV extends AppCompatActivity {

    ProfileNavigator controller;
    CardView contentCard;
    String actionId,friendId,sourceFrom,backType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.av_pf_un_io);

        controller = new ProfileNavigator(this);

        contentCard = findViewById(R.id.fhUnIoCv);

        Intent acIntent = getIntent();

        actionId = acIntent.getStringExtra("action_id");
        friendId = acIntent.getStringExtra("userid_fk");
        sourceFrom = acIntent.getStringExtra("acv_from");
        // backType stays "0" unless acv_from is exactly "FromNotify"; a missing extra also leaves
        // it at "0".
        if (sourceFrom != null) {
            if (sourceFrom.equals("FromNotify")) {
                backType = "1";
            }
        }

        controller.buildChatRequestMessagesPage(actionId, friendId);

        showRequestMessages(controller.getChatRequestMessagesView());

    }

    void showRequestMessages(View view) {

        contentCard.setVisibility(View.VISIBLE);

        // Attaching only parentless views avoids the exception Android throws when a View is added
        // to a second container.
        if (view.getParent() == null) {

            contentCard.addView(view);

        }

    }

}
