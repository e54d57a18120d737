/*
 * Shows the chat user list. onCreate hides the content card, schedules a repeating refresh on a
 * main-thread Handler, then runs showChatList. The slide-up animation in showChatList hands the
 * list layout, handler, delay and refresh Runnable to ProfileNavigator and builds the user view
 * once. chatListState and userState pick which branch runs: chatListState is never assigned here
 * and stays 0, and userState turns 1 once the user view is attached. onDestroy cancels the
 * refresh.
 */
package wbon.live.socialfame.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.libraries.MlBeTxVw4281;

public class ChLtUsrAv extends AppCompatActivity {

    ProfileNavigator controller;
    CardView contentCard,userCard;
    MlBeTxVw4281 messageView;
    LinearLayout chatListLayout;

    Handler handler;
    long chatRefreshDelay;
    int chatListState = 0, userState = 0;

    private Runnable refreshRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.av_pf_un_io);

        controller = new ProfileNavigator(getApplicationContext());

        contentCard = findViewById(R.id.fhUnIoCv);
        chatListLayout = findViewById(R.id.lLyotChLt);

        userCard = findViewById(R.id.cvCtUeLT);
        messageView = findViewById(R.id.MnMsgTxVwCt);

        contentCard.setVisibility(View.GONE);

        // Handler() binds to the looper of the calling thread, here the main thread, so every
        // refresh runs on the UI thread.
        handler = new Handler();
        chatRefreshDelay = 2500;

        // Reschedules itself until onDestroy removes it: every 2.5 s with three controller calls
        // while the chat list is visible, otherwise every 10 s with only the first call.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {

                if (chatListLayout.getVisibility() == View.VISIBLE) {

                    controller.loadSessionUserInfo();
                    controller.refreshChatList();
                    controller.loadNewChats();

                    handler.postDelayed(refreshRunnable, chatRefreshDelay);

                } else {

                    controller.loadSessionUserInfo();

                    handler.postDelayed(refreshRunnable, 10000);

                }

            }
        };
        // The first refresh comes 10 s later regardless of visibility; after that the Runnable's
        // own visibility check sets the pace.
        handler.postDelayed(refreshRunnable, 10000);

        // With chatListState at 0 the list layout is made visible, which later puts the Runnable
        // on its 2.5 s path with all three controller calls.
        if (chatListState == 0) {
            showChatList();
            chatListLayout.setVisibility(View.VISIBLE);
        } else if (chatListState == 1) {
            controller.ctUrLtScl.fullScroll(View.FOCUS_UP);
            showChatList();
        }

    }

    public void showChatList() {

        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_up);

        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // A Dialog needs an activity context for its window, so it is built on the
                // activity rather than on the application context given to the controller.
                final Dialog dialog = new Dialog(ChLtUsrAv.this, R.style.Theme_Dialog);

                if (chatListState == 0) {
                    controller.showChatList(R.layout.av_mn_tab, chatListLayout, handler, chatRefreshDelay, refreshRunnable, messageView);
                    // userState keeps a second user view from being built when the animation
                    // starts again.
                    if (userState == 0) {
                        showUserView(controller.buildChatUserView(dialog));
                    }
                } else if (chatListState == 1) {
                    // This branch posts the Runnable once more while the one queued in onCreate
                    // stays pending; removeCallbacks in onDestroy clears every pending post of it.
                    chatListLayout.setVisibility(View.VISIBLE);
                    handler.postDelayed(refreshRunnable, chatRefreshDelay);
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        chatListLayout.startAnimation(slideUp);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the Handler would keep rescheduling the Runnable and holding the
        // activity after it is destroyed.
        handler.removeCallbacks(refreshRunnable);
    }

    void showUserView(View view) {

        userCard.setVisibility(View.VISIBLE);

        // userState becomes 1 only when the view is actually attached, since a View that already
        // has a parent cannot be added again.
        if (view.getParent() == null) {

            userCard.addView(view);

            userState = 1;

        }

    }

}
