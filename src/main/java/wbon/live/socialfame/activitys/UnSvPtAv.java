/*
 * Hosts the saved-posts page built by ProfileNavigator inside the fhUnIoCv card of the av_pf_un_io
 * layout; onCreate builds the page and then attaches its view.
 */
package wbon.live.socialfame.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;

public class UnSvPtAv extends AppCompatActivity {
    CardView contentCard;
    ProfileNavigator postController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_pf_un_io);
        postController = new ProfileNavigator(this);
        contentCard = findViewById(R.id.fhUnIoCv);
        postController.buildSavedPostsPage();
        // Shows the view from getSavedPostsView after buildSavedPostsPage. The parent check avoids
        // IllegalStateException if that view is already attached.
        showContentView(postController.getSavedPostsView());
    }


    /**
     * Sets the card visible every time, even when the view already has a parent and addView is
     * skipped.
     */
    void showContentView(View view) {
        contentCard.setVisibility(View.VISIBLE);
        if (view.getParent() == null) {
            contentCard.addView(view);
        }
    }
}
