package wbon.live.socialfame.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.PfIo2489;
import wbon.live.socialfame.fragments.FrWingAv;
import wbon.live.socialfame.fragments.FwingAvFH;
import wbon.live.socialfame.libraries.ViewPagerAdapter;

public class UeFlwgIo extends AppCompatActivity {
    TabLayout tabLtUeFw;
    ViewPager vPagrUeFw;
    String actID, fTpe;
    FrWingAv frWingAv = new FrWingAv();
    FwingAvFH frWingAvFh = new FwingAvFH();
    PfIo2489 prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_flowing_vw_ue);
        Intent params = getIntent();
        prefs = new PfIo2489(this);
        actID = params.getStringExtra("id");
        fTpe = params.getStringExtra("fetchType");
        Bundle bundle = new Bundle();
        // With no "fetchType" extra, the bundle stays empty and no preference is written. Any
        // value other than "UserID" is stored as "SessionID".
        if (fTpe != null) {
            if (fTpe.equals("UserID")) {
                prefs.setString("fwHfID", actID);
                prefs.setString("fwHfIDssn", "UserID");
                bundle.putString("fwHfID", actID);
                bundle.putString("fwHfIDssn", "UserID");
            } else {
                prefs.setString("fwHfIDssn", "SessionID");
                bundle.putString("fwHfIDssn", "SessionID");
            }
        }
        // Both fragments get the same Bundle instance. Arguments must be set before the fragments
        // are attached, so before the adapter is set.
        frWingAv.setArguments(bundle);
        frWingAvFh.setArguments(bundle);
        vPagrUeFw = findViewById(R.id.vPagrUeFw);
        tabLtUeFw = findViewById(R.id.tabLtUeFw);
        // A limit of 2 covers both pages, so neither tab's fragment is torn down when switching.
        vPagrUeFw.setOffscreenPageLimit(2);
        tabLtUeFw.setupWithViewPager(vPagrUeFw);
        vPagrUeFw.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                vPagrUeFw.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes the tab order. Index 0, selected below, is "FOLLOWING".
        viewPagerAdapter.addFragment(frWingAv, "FOLLOWING");
        viewPagerAdapter.addFragment(frWingAvFh, "HASTAG (Following)");
        vPagrUeFw.setAdapter(viewPagerAdapter);
        vPagrUeFw.setCurrentItem(0);
    }
}
