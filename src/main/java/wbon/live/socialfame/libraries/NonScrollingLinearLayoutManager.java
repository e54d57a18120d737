/*
 * A LinearLayoutManager whose canScrollVertically always returns false, so a RecyclerView using it
 * never scrolls its own content vertically.
 */
package wbon.live.socialfame.libraries;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

// Recycler View Scroll Aid Class
public class NonScrollingLinearLayoutManager extends LinearLayoutManager {


    public NonScrollingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

}
