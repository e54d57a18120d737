package wbon.live.socialfame.libraries;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A row of bars, one per story: the current story's bar fills over the story duration, then the
 * listener hears onNext and the next bar fills, and after the last one onComplete. Time runs only
 * while the view is shown on the current page of every pager it sits in, and not while paused.
 */
public class StoryProgressView extends LinearLayout {

    private static final long TICK = 50L;

    private StoriesListener storiesListener;
    private int storiesCount;
    private long storyDuration = 5000L;
    private int current = -1;
    private long elapsed;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused && isOnShownPage()) {
                elapsed += TICK;
                setBar(current, (int) Math.min(1000L, elapsed * 1000L / Math.max(storyDuration, 1L)));
                if (elapsed >= storyDuration) {
                    if (current + 1 < storiesCount) {
                        current++;
                        elapsed = 0;
                        if (storiesListener != null) storiesListener.onNext();
                    } else {
                        current = -1;
                        if (storiesListener != null) storiesListener.onComplete();
                        return;
                    }
                }
            }
            postDelayed(this, TICK);
        }
    };

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    public StoryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    public void setStoriesCount(int storiesCount) {
        this.storiesCount = storiesCount;
        removeAllViews();
        for (int i = 0; i < storiesCount; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(1000);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(2, 0, 2, 0);
            addView(bar, params);
        }
        for (int i = 0; i < current; i++) setBar(i, 1000);
    }

    public void setStoryDuration(long storyDuration) {
        this.storyDuration = storyDuration;
    }

    /** Starts timing at story from, the bars before it shown full. */
    public void startStories(int from) {
        removeCallbacks(tick);
        current = from;
        elapsed = 0;
        paused = false;
        for (int i = 0; i < getChildCount(); i++) setBar(i, i < from ? 1000 : 0);
        postDelayed(tick, TICK);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Winds the current story back to its start, so it runs its whole time again. */
    public void reverse() {
        elapsed = 0;
        setBar(current, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (current >= 0) {
            removeCallbacks(tick);
            postDelayed(tick, TICK);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void setBar(int index, int progress) {
        if (index >= 0 && index < getChildCount()) ((ProgressBar) getChildAt(index)).setProgress(progress);
    }

    /** True when shown and every pager above has this view's page as its current page. */
    private boolean isOnShownPage() {
        if (!isShown()) return false;
        View child = this;
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ViewPager) {
                ViewPager pager = (ViewPager) parent;
                int width = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
                if (width <= 0 || child.getLeft() != pager.getPaddingLeft() + pager.getCurrentItem() * (width + pager.getPageMargin())) {
                    return false;
                }
            }
            child = (View) parent;
        }
        return true;
    }
}
