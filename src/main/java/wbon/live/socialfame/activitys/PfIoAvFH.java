/*
 * Shows a hashtag page: the action_id extra, minus its first character, goes to ProfileNavigator,
 * and the view it builds is placed in the content card.
 */
package wbon.live.socialfame.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;

public class PfIoAvFH extends AppCompatActivity {

    ProfileNavigator controller;
    CardView contentCard;
    String actionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.av_pf_un_io);

        controller = new ProfileNavigator(this);

        // substring(1) turns "#travel" into "travel"; the extra must be present and non-empty, or
        // this line throws.
        actionId = getIntent().getStringExtra("action_id").substring(1);

        contentCard = findViewById(R.id.fhUnIoCv);

        controller.buildHashtagPage(actionId);

        showProfileView(controller.getHashtagPageView());

    }

    void showProfileView(View view) {

        contentCard.setVisibility(View.VISIBLE);

        if (view.getParent() == null) {

            contentCard.addView(view);

        }

    }

}
