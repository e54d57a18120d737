package wbon.live.socialfame.libraries;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A page transformer that resets the page before onTransform: with paging enabled the pages keep
 * the pager's sliding, otherwise each page is held in place so onTransform alone moves it.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        page.setRotationY(0f);
        page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
        onTransform(page, position);
    }

    public boolean isPagingEnabled() {
        return false;
    }
}
