/*
 * Shows who liked a post: onCreate reads action_id from the Intent and hands it, with the
 * fhFwingIos card, to ProfileNavigator to build the likes page. The resulting view is then placed
 * in the content card.
 */
package wbon.live.socialfame.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;

public class LkesVwAv extends AppCompatActivity {

    ProfileNavigator controller;
    CardView contentCard, likesContainer;
    String actionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.av_pf_un_io);

        controller = new ProfileNavigator(this);

        actionId = getIntent().getStringExtra("action_id");

        contentCard = findViewById(R.id.fhUnIoCv);
        likesContainer = findViewById(R.id.fhFwingIos);

        controller.buildPostLikesPage(actionId, likesContainer);

        showLikesView(controller.getPostLikesView());

    }

    void showLikesView(View view) {

        contentCard.setVisibility(View.VISIBLE);

        // Only a parentless view is added, since a View can belong to one container at a time.
        if (view.getParent() == null) {

            contentCard.addView(view);

        }

    }

}
