/*
 * Shows one post page, built by ProfileNavigator for the "action_id" extra, inside a card, and
 * decides where the back button leads. When the "acv_from" extra is "FromNotify", onCreate writes
 * "0" to the "openFrom" preference and sets backType to "1". A Handler then copies that preference
 * into openFrom on a repeating timer until onDestroy removes the callback. onBackPressed first
 * slides down whichever of three ProfileNavigator panels is open, checked in a fixed order. Only
 * when none is open does it use backType and openFrom to choose between a normal back and starting
 * TabCustomAV.
 */
package wbon.live.socialfame.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import wbon.live.socialfame.R;
import wbon.live.socialfame.TabCustomAV;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;

public class PtCmVwAv extends AppCompatActivity {
    CardView contentCard;
    AppHelper prefs;
    /**
     * Stays "0" unless the activity was opened from a notification; at "1", onBackPressed routes
     * through openFrom instead of a plain back.
     */
    String backType = "0";
    String postId;
    String sourceFrom;
    ProfileNavigator postController;
    Handler handler;
    String openFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_pf_un_io);
        postController = new ProfileNavigator(this);
        prefs = new AppHelper(this);
        Intent params = getIntent();
        postId = params.getStringExtra("action_id");
        sourceFrom = params.getStringExtra("acv_from");
        contentCard = findViewById(R.id.fhUnIoCv);
        // The page must be built before getPostPageView is read, so that the view exists to
        // attach.
        postController.buildPostPage(postId);
        showContentView(postController.getPostPageView());
        // Any other non-null source keeps backType "0". A missing extra becomes "FromHome", which
        // gives m_Runnable a non-null string to call equals on.
        if (sourceFrom != null) {
            if (sourceFrom.equals("FromNotify")) {
                // With "0" stored, back opens TabCustomAV unless a later poll reads "1" from the
                // preference.
                prefs.setString("openFrom", "0");
                backType = "1";
            }
        } else {
            sourceFrom = "FromHome";
        }
        // The first read comes after 1 s. Until then openFrom is null.
        handler = new Handler();
        handler.postDelayed(m_Runnable, 1000);
    }

    // Re-reads the "openFrom" preference periodically, until onDestroy removes it
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            openFrom = prefs.getString("openFrom");
            // The poll interval is 1000 ms for notification launches and 10000 ms otherwise.
            if (sourceFrom.equals("FromNotify")) {
                handler.postDelayed(m_Runnable, 1000);
            } else {
                handler.postDelayed(m_Runnable, 10000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(m_Runnable);
    }

    /**
     * The card is made visible even when the view is already attached; addView runs only for a
     * parentless view, since adding a view that has a parent throws IllegalStateException.
     */
    void showContentView(View view) {
        contentCard.setVisibility(View.VISIBLE);
        if (view.getParent() == null) {
            contentCard.addView(view);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes at most one panel per press, checked as replies, then likes, then
        // ec_opn_cview, and the activity stays open. GONE is set in onAnimationEnd so the
        // slide-down stays visible while it plays.
        if (postController.cViewReplies.getVisibility() == View.VISIBLE) {
            final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_down);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    postController.cViewReplies.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            postController.cViewReplies.startAnimation(myAnim);
        } else if (postController.cViewLikes.getVisibility() == View.VISIBLE) {

            final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_down);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    postController.cViewLikes.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            postController.cViewLikes.startAnimation(myAnim);
        } else if (postController.ec_opn_cview.getVisibility() == View.VISIBLE) {

            final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_down);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    postController.ec_opn_cview.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            postController.ec_opn_cview.startAnimation(myAnim);
        } else if (backType.equals("1")) {
            // A null openFrom, before the first poll, is treated like any value other than "1".
            if (openFrom != null) {
                if (openFrom.equals("1")) {
                    super.onBackPressed();
                } else {
                    startActivity(new Intent(PtCmVwAv.this, TabCustomAV.class));
                    finish();
                }
            } else {
                startActivity(new Intent(PtCmVwAv.this, TabCustomAV.class));
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }
}
