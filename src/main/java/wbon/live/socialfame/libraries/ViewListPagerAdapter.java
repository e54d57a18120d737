/*
 * Serves a fixed, growing list of page views with titles to a ViewPager. addFragment appends a
 * view and its title and notifies the pager. instantiateItem attaches the stored view at a
 * position and returns that view as the page key, and destroyItem detaches it again. No fragment
 * is ever created or shown, so getItem returns null and the fragment hooks are left empty.
 */
package wbon.live.socialfame.libraries;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are plain views, not fragments; instantiateItem, destroyItem and setPrimaryItem are
 * replaced so the fragment handling is bypassed.
 */
public class ViewListPagerAdapter extends FragmentPagerAdapter {

    private final List<View> viewList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public ViewListPagerAdapter(FragmentManager manager) {
        super(manager);
    }


    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {

        View view = viewList.get(position);
        // The view must have no parent here, since the same stored object is reattached each time
        // the page is recreated.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       // Looks the view up by position instead of using object, which is safe only because the
       // list never shrinks.
       View view = viewList.get(position);
        container.removeView(view);
    }

    /**
     * Left empty so the base class's fragment menu and visibility handling does not run.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Not called by the pager, because instantiateItem above no longer asks for a fragment.
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches instantiateItem returning the view itself as the page key.
        return view == object;
    }

    // adds a page view with its title
    public void addFragment(View view, String title) {
        viewList.add(view);
        // viewList and titleList grow together, so one position indexes both.
        titleList.add(title);
        this.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The default result is POSITION_UNCHANGED, so notifying the pager adds new pages but
        // never moves or drops existing ones.
        return super.getItemPosition(object);
    }
}
