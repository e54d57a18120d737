/*
 * Shows two tabs, followed accounts and followed hashtags, in a ViewPager linked to a TabLayout.
 * Before the fragments are added, the "fetchType" extra decides which arguments both fragments
 * share and what goes into preferences. "UserID" stores the "id" extra under "fwHfID" with mode
 * "UserID". Any other non-null value stores only mode "SessionID".
 */
package wbon.live.socialfame.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.fragments.FollowedAccountsFragment;
import wbon.live.socialfame.fragments.FollowedHashtagsFragment;
import wbon.live.socialfame.libraries.ViewPagerAdapter;

public class UeFlwgIo extends AppCompatActivity {
    TabLayout tabLtUeFw;
    ViewPager vPagrUeFw;
    String userId, fetchType;
    FollowedAccountsFragment followingFragment = new FollowedAccountsFragment();
    FollowedHashtagsFragment hashtagFragment = new FollowedHashtagsFragment();
    AppHelper prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_flowing_vw_ue);
        Intent params = getIntent();
        prefs = new AppHelper(this);
        userId = params.getStringExtra("id");
        fetchType = params.getStringExtra("fetchType");
        Bundle bundle = new Bundle();
        // A null fetchType writes no preference and leaves the Bundle empty. In the "SessionID"
        // case, "fwHfID" keeps whatever value the preferences already held.
        if (fetchType != null) {
            if (fetchType.equals("UserID")) {
                prefs.setString("fwHfID", userId);
                prefs.setString("fwHfIDssn", "UserID");
                bundle.putString("fwHfID", userId);
                bundle.putString("fwHfIDssn", "UserID");
            } else {
                prefs.setString("fwHfIDssn", "SessionID");
                bundle.putString("fwHfIDssn", "SessionID");
            }
        }
        // One Bundle instance serves as the arguments of both fragments, and it is set before the
        // adapter adds them.
        followingFragment.setArguments(bundle);
        hashtagFragment.setArguments(bundle);
        vPagrUeFw = findViewById(R.id.vPagrUeFw);
        tabLtUeFw = findViewById(R.id.tabLtUeFw);
        // With only two pages, a limit of 2 keeps both fragments alive while either is shown.
        vPagrUeFw.setOffscreenPageLimit(2);
        tabLtUeFw.setupWithViewPager(vPagrUeFw);
        vPagrUeFw.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Jumps without animation to the page that was just selected.
                vPagrUeFw.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(followingFragment, "FOLLOWING");
        viewPagerAdapter.addFragment(hashtagFragment, "HASTAG (Following)");
        // Tab titles come from the adapter's page titles, so the order of the addFragment calls
        // gives the tab order: following first, hashtags second.
        vPagrUeFw.setAdapter(viewPagerAdapter);
        vPagrUeFw.setCurrentItem(0);
    }
}
