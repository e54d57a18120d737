/*
 * Lets finger swiping be switched off. While swipeLocked is set, the pager does not intercept or
 * handle touches and reports that it cannot scroll sideways, but setCurrentItem still changes the
 * page.
 */
package wbon.live.socialfame.libraries;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be locked; while locked it moves only through setCurrentItem.
 */
public class LockableViewPager extends ViewPager {

    private boolean swipeLocked;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because && short-circuits, the superclass never sees the event while the pager is
        // locked, so no drag can start.
        return !swipeLocked && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting no horizontal scroll lets a parent that checks this, such as an outer
        // ViewPager, take the swipe instead.
        return !swipeLocked && super.canScrollHorizontally(direction);
    }
}
