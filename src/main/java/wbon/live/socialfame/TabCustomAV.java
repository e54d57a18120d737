package wbon.live.socialfame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import wbon.live.socialfame.controller.MiNwIaFe;
import wbon.live.socialfame.fragments.FollowingTabsFragment;
import wbon.live.socialfame.fragments.HashtagFragment;
import wbon.live.socialfame.libraries.ViewPagerAdapter;
import wbon.live.socialfame.model.MainPostsModel;

/**
 * The main screen a signed-in user lands on: its tab bar and the tabs' hosts. Sets each tab's
 * listeners before its view is made.
 */
public class TabCustomAV extends AppCompatActivity {

    FollowingTabsFragment homeFragment = new FollowingTabsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_mn_tab);

        homeFragment.setPostListener(new FollowingTabsFragment.PostClickListener() {
            @Override
            public void onPostClick(View view, MainPostsModel model, int position) {
            }

            @Override
            public void onVoteClick(View view, String vote, MainPostsModel model, int position) {
            }

            @Override
            public void onWebClick(View view, MainPostsModel model, String link, int position) {
                openWebLink(link);
            }

            @Override
            public void onWebLongClick(View view, MainPostsModel model, String link, int position) {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onNewPostClick() {
                MiNwIaFe.TwCvlItCn(TabCustomAV.this, 0);
            }

            @Override
            public void onProfileClick(String userId, String prof, String fullName) {
                new MiNwIaFe(TabCustomAV.this).stAvPfVwMe(TabCustomAV.this, userId);
            }

            @Override
            public void onRepoLr(View view, String type, String id) {
                report(type, id);
            }
        });
        homeFragment.setOpenWebListener(new FollowingTabsFragment.OpenWebListener() {
            @Override
            public void onItemClick(View view, MainPostsModel model, String link, int position) {
                openWebLink(link);
            }
        });

        ViewPager pager = findViewById(R.id.mnVwPgr);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(homeFragment, "HOME");
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.mnTbLt)).setupWithViewPager(pager);
    }

    private void openWebLink(String link) {
        if (link != null && !link.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    /** Reports of a post, a story or a profile ("Post", "Story", "PfUser") go through the hashtag page's report dialog. */
    void report(String type, String id) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HashtagFragment) {
                ((HashtagFragment) fragment).handleReportClick(type, id);
            }
        }
    }
}
