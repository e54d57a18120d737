/*
 * Hosts the followers page of the user named by the "id" extra, built by ProfileNavigator, inside
 * the fhUnIoCv card; onCreate builds the page and then attaches its view.
 */
package wbon.live.socialfame.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;

public class UeFlwrIo extends AppCompatActivity {
    CardView contentCard;
    String userId;
    ProfileNavigator postController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_pf_un_io);
        postController = new ProfileNavigator(this);
        Intent intent = getIntent();
        userId = intent.getStringExtra("id");
        contentCard = findViewById(R.id.fhUnIoCv);
        // The "id" extra goes to buildUserFollowersPage as is. It is null when the extra is absent.
        postController.buildUserFollowersPage(userId);
        showContentView(postController.getUserFollowersView());
    }

    /**
     * Adds the view only if it has no parent, since adding an attached view throws
     * IllegalStateException; the card is made visible either way.
     */
    void showContentView(View view) {
        contentCard.setVisibility(View.VISIBLE);
        if (view.getParent() == null) {
            contentCard.addView(view);
        }
    }
}
