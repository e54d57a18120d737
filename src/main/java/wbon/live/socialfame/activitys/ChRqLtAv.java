/*
 * Shows the chat requests screen: ProfileNavigator builds the requests page first, and only then
 * is its view fetched and placed in the content card.
 */
package wbon.live.socialfame.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;

public class ChRqLtAv extends AppCompatActivity {

    ProfileNavigator controller;
    CardView contentCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.av_pf_un_io);

        controller = new ProfileNavigator(this);

        contentCard = findViewById(R.id.fhUnIoCv);

        controller.buildChatRequestsPage();

        showRequestView(controller.getChatRequestsView());

    }

    void showRequestView(View view) {

        contentCard.setVisibility(View.VISIBLE);

        // The view goes into the card only when it has no parent, because Android throws when a
        // View is added to a second container.
        if (view.getParent() == null) {

            contentCard.addView(view);

        }

    }

}
