/*
 * Shows likes for the comment identified by the action_id extra. ProfileNavigator builds the page
 * from that id, the content card and a zero argument, and the built view is then attached to that
 * same card.
 */
package wbon.live.socialfame.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;

public class LkesCmtVw extends AppCompatActivity {

    ProfileNavigator controller;
    CardView contentCard;
    String actionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.av_pf_un_io);

        controller = new ProfileNavigator(this);

        actionId = getIntent().getStringExtra("action_id");

        contentCard = findViewById(R.id.fhUnIoCv);

        controller.buildCommentLikesPage(actionId, contentCard, 0);

        showLikeComments(controller.getCommentLikesView());

    }

    void showLikeComments(View view) {

        contentCard.setVisibility(View.VISIBLE);

        // The add is skipped when the view already sits in a parent, which Android would reject
        // with an exception.
        if (view.getParent() == null) {

            contentCard.addView(view);

        }

    }

}
