/*
 * Shows a user profile chosen by the fetchType and action_id extras. onCreate has ProfileNavigator
 * build the page, attaches it to the content card and starts a Handler loop that keeps openFrom in
 * step with the stored preference. onBackPressed closes the controller's overlay panels one at a
 * time. Only when none is visible does it leave the screen, by normal back or, for notification
 * launches, by opening TabCustomAV. acv_from decides backType and the loop's pace, and a missing
 * value counts as FromHome.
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

public class PfUnIoAv extends AppCompatActivity {

    ProfileNavigator controller;
    AppHelper prefs;
    CardView contentCard;
    String fetchType, actionId, sourceFrom, openFrom, backType = "0";

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.av_pf_un_io);

        prefs = new AppHelper(this);

        controller = new ProfileNavigator(this);

        contentCard = findViewById(R.id.fhUnIoCv);

        Intent acIntent = getIntent();
        fetchType = acIntent.getStringExtra("fetchType");
        actionId = acIntent.getStringExtra("action_id");
        sourceFrom = acIntent.getStringExtra("acv_from");
        // From a notification, openFrom is stored as "0" and backType becomes "1", so a later back
        // press checks the preference before leaving.
        if (sourceFrom != null) {
            if (sourceFrom.equals("FromNotify")) {
                prefs.setString("openFrom", "0");
                backType = "1";
            }
        } else {
            sourceFrom = "FromHome";
        }

        controller.buildProfilePage(fetchType, actionId);

        showProfileUserView(controller.getProfilePageView());

        handler = new Handler();
        // refreshRunnable is a field initializer, which runs before onCreate, so it is already
        // non-null here even though it is declared further down.
        handler.postDelayed(refreshRunnable, 1000);

    }

    void showProfileUserView(View view) {

        contentCard.setVisibility(View.VISIBLE);

        if (view.getParent() == null) {

            contentCard.addView(view);

        }

    }

    /**
     * Re-reads openFrom from prefs and reschedules itself until onDestroy removes it: every 1 s
     * when opened from a notification, otherwise every 10 s.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {

            openFrom = prefs.getString("openFrom");

            if (sourceFrom.equals("FromNotify")) {

                handler.postDelayed(refreshRunnable, 1000);

            } else {

                handler.postDelayed(refreshRunnable, 10000);

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onBackPressed() {

        // Panels close in priority order, one per back press: rtPtPfAv first, then vLCvAnBx, then
        // the message card.
        if (controller.rtPtPfAv.getVisibility() == View.VISIBLE) {
            controller.rtPtPfAv.setVisibility(View.GONE);
        } else if (controller.vLCvAnBx.getVisibility() == View.VISIBLE) {
            controller.vLCvAnBx.setVisibility(View.GONE);
        } else if (controller.cVwPfMsg.getVisibility() == View.VISIBLE) {

            // The message card slides out: cvAnPfBx is shown when the animation starts, and the
            // card is hidden only when it ends, so it stays drawn during the slide.
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_down);

            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    controller.cvAnPfBx.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    controller.cVwPfMsg.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            controller.cVwPfMsg.startAnimation(slideDown);

        } else {

            // Only notification launches reach this check. openFrom "1" allows plain back. A null
            // openFrom, as when back is pressed before the loop's first run a second after
            // onCreate, sends the user to TabCustomAV and finishes this screen. So does any other
            // value, such as the stored "0".
            if (backType.equals("1")) {

                if (openFrom != null) {

                    if (openFrom.equals("1")) {

                        super.onBackPressed();

                    } else {

                        startActivity(new Intent(PfUnIoAv.this, TabCustomAV.class));

                        finish();

                    }

                } else {

                    startActivity(new Intent(PfUnIoAv.this, TabCustomAV.class));

                    finish();

                }

            } else {

                super.onBackPressed();

            }

        }

    }

}
