package wbon.live.socialfame.libraries;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages and titles are kept in parallel lists, so index i in one matches index i in the other.
 * All addFragment calls must come before setAdapter.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> AcvFragList = new ArrayList<>();
    private final List<String> AcvFragTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return AcvFragList.get(position);
    }

    @Override
    public int getCount() {
        return AcvFragList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        AcvFragList.add(fragment);
        AcvFragTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AcvFragTitleList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }
}
