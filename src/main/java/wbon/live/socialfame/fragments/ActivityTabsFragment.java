/*
 * Shows two pages, a following feed and a "you" page, in a ViewPager, with two cards as tab
 * buttons whose background shows which page is current. The currentTab field is written by the
 * page and tab listeners and read by the card clicks and the refresh icon, which fetches only the
 * current page. Profile taps from either page go through one listener that opens a panel on the
 * shared ProfileAdapter. Callers must call setProfileAdapter and setPanel before the view is
 * created for the panel to be bound, and may only call the bind methods after onCreateView has
 * created onSwipeListener.
 */
package wbon.live.socialfame.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.ProfileAdapter;
import wbon.live.socialfame.controller.CustomScrollView;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.ProfileSwitchListener;
import wbon.live.socialfame.libraries.ViewPagerAdapter;
import wbon.live.socialfame.libraries.vPanel.DraggablePanel;
import wbon.live.socialfame.model.ProfInfoModel;

public class ActivityTabsFragment extends Fragment {

    ViewPager AvViewPager;
    TabLayout AvTabLayout;
    /**
     * LoadTime is "0" until the first visible hint and "1" after that, so initUp runs once for
     * each instance of this fragment.
     */
    String LoadTime = "0";
    View rootView;

    /**
     * Both page fragments are created with this instance, or taken back from the child manager in
     * onCreate after a re-creation, so refresh, scrollUp and the bind and update methods reach the
     * same objects the pager shows.
     */
    ActivityFeedFragment followingFragment = new ActivityFeedFragment();
    ActivityYouFragment acvFragYou = new ActivityYouFragment();

    /**
     * 0 means the following page and 1 means the "you" page, matching the adapter order in
     * setupViewPager; it stays 0 until a pager or tab listener writes it.
     */
    int currentTab;
    CardView cvFollowing, cardYou;


    ImageView refreshIcon;
    ProgressBar refreshProgressBar;

    /**
     * Optional; it is checked for null and is only called when the following page reports no
     * network.
     */
    private OnRefreshListener onRefreshListener;

    CustomScrollView scrollView;
    LinearLayout listLayout;
    CardView mainPromptCard;
    private ProfileAdapter profileAdapter;
    /**
     * The panel and clickedIndex are only held here until onCreateView hands them to
     * profileAdapter, so a later setPanel call does not reach an adapter that is already bound.
     */
    DraggablePanel panel;
    int clickedIndex = 0;
    private ProfileClickListener profileClickListener;
    private ProfileSwitchListener onSwipeListener;

    public void setProfileAdapter(ProfileAdapter profileAdapter) {
        this.profileAdapter = profileAdapter;
    }

    public void setOnRefreshListener (OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    //Loads the "you" page only the first time this fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            switch (LoadTime) {
                case "0":
                    initUp();

                    LoadTime = "1";
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the pager shows the pages restored in the child manager, found by
        // their tags, so refresh and the listeners must go to those.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof ActivityFeedFragment) {
                followingFragment = (ActivityFeedFragment) page;
            } else if (page instanceof ActivityYouFragment) {
                acvFragYou = (ActivityYouFragment) page;
            }
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_acv_pager, container, false);

        AvViewPager = rootView.findViewById(R.id.activity_viewpager);
        cvFollowing = rootView.findViewById(R.id.cview_acv_following);
        cardYou = rootView.findViewById(R.id.cview_acv_you);

        refreshIcon = rootView.findViewById(R.id.acv_icon_refresh);
        refreshProgressBar = rootView.findViewById(R.id.acv_icon_refreshBar);
        AvTabLayout = rootView.findViewById(R.id.activity_tablayout);


        mainPromptCard = rootView.findViewById(R.id.cVwMnPr18);
        scrollView = rootView.findViewById(R.id.scrlVwAcv);
        listLayout = rootView.findViewById(R.id.lLyotRvAcv);

        // The list scroll view starts with scrolling disabled and the list layout has no click
        // listener; profileAdapter gets both views below.
        scrollView.setEnableScrolling(false);
        listLayout.setOnClickListener(null);

        // This binding is skipped when setProfileAdapter has not been called before the view is
        // created.
        if (profileAdapter != null) {
            profileAdapter.setPanelViews(scrollView, listLayout, mainPromptCard);
            profileAdapter.setPanel(panel, clickedIndex);
        }

        // With only two pages, any limit of 1 or more keeps both page fragments alive, so swiping
        // never destroys the page that is hidden.
        AvViewPager.setOffscreenPageLimit(5);

        AvTabLayout.setupWithViewPager(AvViewPager);
        AvViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The first argument is the leftmost visible page, so the highlight moves during a
                // drag. For example, dragging from "you" back toward following reports i = 0 while
                // the offset is under 1, so the following card turns color2Light before the swipe
                // settles.
                if (i == 0) {
                    currentTab = i;
                    cvFollowing.setCardBackgroundColor(getResources().getColor(R.color.color2Light));
                    cardYou.setCardBackgroundColor(getResources().getColor(R.color.white));
                } else if (i == 1) {
                    currentTab = i;
                    cvFollowing.setCardBackgroundColor(getResources().getColor(R.color.white));
                    cardYou.setCardBackgroundColor(getResources().getColor(R.color.color2Light));
                }
            }

            @Override
            public void onPageSelected(int i) {
                AvViewPager.setCurrentItem(i, false);
                currentTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        AvTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The color comes from the pager's current item rather than from the tab argument,
                // so the pager decides which card is highlighted.
                int pageId = AvViewPager.getCurrentItem();
                currentTab = pageId;

                if (pageId == 0) {
                    cvFollowing.setCardBackgroundColor(getResources().getColor(R.color.color2Light));
                    cardYou.setCardBackgroundColor(getResources().getColor(R.color.white));

                } else if (pageId == 1) {
                    cvFollowing.setCardBackgroundColor(getResources().getColor(R.color.white));
                    cardYou.setCardBackgroundColor(getResources().getColor(R.color.color2Light));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        // Tapping the card that is already highlighted does nothing; tapping the other card moves
        // the pager and recolors both cards at once.
        cvFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTab == 0) {

                } else if (currentTab == 1) {
                    AvViewPager.setCurrentItem(0);
                    cvFollowing.setCardBackgroundColor(getResources().getColor(R.color.color2Light));
                    cardYou.setCardBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        cardYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTab == 0) {
                    AvViewPager.setCurrentItem(1);
                    cvFollowing.setCardBackgroundColor(getResources().getColor(R.color.white));
                    cardYou.setCardBackgroundColor(getResources().getColor(R.color.color2Light));
                } else if (currentTab == 1) {
                }
            }
        });

        // Both pages receive this listener in setupViewPager. onPf needs profileAdapter to be set,
        // and onCK does nothing here.
        profileClickListener = new ProfileClickListener() {
            @Override
            public void onPf(String item, String owner, String sessionID) {
                profileAdapter.openPanel(item, owner, sessionID);
                profileAdapter.showPanelCard();
            }

            @Override
            public void onCK(View v, ProfInfoModel post, int viewType) {

            }
        };

        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the visible page fetches; the icon animation starts at the same time and
                // does not wait for the fetch to finish.
                if (currentTab == 0) {
                    followingFragment.fetchFeed();
                    animateRefreshIcon();
                } else if (currentTab == 1) {
                    acvFragYou.fetchYou();
                    animateRefreshIcon();
                }
            }
        });

        // This call comes last because setupViewPager passes profileClickListener to the pages,
        // and that listener is only assigned above.
        setupViewPager(AvViewPager);
        return rootView;
    }

    public void setPanel(DraggablePanel panel, int index) {
        this.panel = panel;
        clickedIndex = index;
    }

    /**
     * Pages are added in order, following first and then "you", so their indices are 0 and 1. The
     * pager opens on "you". Page listeners are set after setAdapter, and the no-network callback
     * goes to onRefreshListener when one is set.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(followingFragment, "FOLLOWING");
        adapter.addFragment(acvFragYou, "YOU");

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        followingFragment.setParentListeners(this, profileClickListener);
        acvFragYou.setAcvFragment(this, profileClickListener);
        followingFragment.setNetworkListener(new ActivityFeedFragment.NetworkListener() {
            @Override
            public void onNoNetwork() {
                if (ActivityTabsFragment.this.onRefreshListener != null) {
                    ActivityTabsFragment.this.onRefreshListener.onRefresh();
                }
            }
        });
        // Created only here, so bindFollowingSwipe and bindYouSwipe give the page adapters null if
        // they run before onCreateView.
        onSwipeListener = new ProfileSwitchListener() {
            @Override
            public void onPf(String item, String owner, String sessionId) {
                profileAdapter.openPanel(item, owner, sessionId);
                profileAdapter.showPanelCard();
            }
        };


    }

    /**
     * Needs the following page's adapter to exist already; it gets the same panel-opening
     * behaviour as profile taps.
     */
    public void bindFollowingSwipe() {
        followingFragment.adapter.setOnSwipeListener(onSwipeListener);
    }

    public int getListChildCount() {
        // Returns 0 before the view is created, when listLayout is still null.
        return listLayout != null? listLayout.getChildCount() : 0;
    }

    public void bindYouSwipe() {
        acvFragYou.youAdapter.setActionListener(onSwipeListener);
    }

    public void hideEmptyPrompt() {
        // The prompt card is hidden only when the list has fewer than two children. With one
        // child, 1 - 2 = -1 and the card goes; with two, 0 keeps it. Page 0 of profileAdapter is
        // removed in both cases.
        if (listLayout.getChildCount() - 2 < 0) {
            mainPromptCard.setVisibility(View.GONE);
            profileAdapter.removePage(0);
        } else {
            profileAdapter.removePage(0);
        }
    }

    public void updateYouPrivacy(String profID) {
        acvFragYou.updatePrivacyStatus(profID);
    }

    public void initUp() {
        acvFragYou.initUp();
    }

    public void scrollUp() {
        // Reads the pager's current item rather than currentTab; any item other than 0 scrolls the
        // "you" page.
        if (AvViewPager.getCurrentItem() == 0) {
            followingFragment.scrollToTop();
        } else {
            acvFragYou.scrollToTop();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The icon is swapped for the progress bar only for as long as the slide animation runs, and
     * the swap is reversed when it ends, whatever the fetch is doing.
     */
    public void animateRefreshIcon() {

        Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slid_ir);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                refreshIcon.setVisibility(View.GONE);
                refreshProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refreshProgressBar.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        refreshIcon.startAnimation(slideAnimation);
    }
}
