/*
 * Starts capped at three lines; each toggle switches between that cap and no cap, measures the
 * height the new cap needs, and animates the layout height from the old height to the new one
 * using the interpolator for that direction. When the animation ends the height goes back to wrap
 * content, so later text changes resize the view. isExpanded reports the state set by the last
 * toggle, even while the animation is still running.
 */
package wbon.live.socialfame.libraries.LinkTextView;

import android.animation.ValueAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * A text that shows its first lines and expands to the whole text on toggle, animating its height.
 */
public class LkVwTx1598 extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;
    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();

    public LkVwTx1598(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
        collapseInterpolator = interpolator;
    }

    public void setExpandInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
    }

    public void setCollapseInterpolator(TimeInterpolator interpolator) {
        collapseInterpolator = interpolator;
    }

    public void toggle() {
        // The height is read before the line cap changes because it is where the animation starts.
        final int from = getHeight();
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        // Measuring at the current width with an unbounded height gives the height the new cap
        // needs at once, without waiting for a layout pass.
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = ValueAnimator.ofInt(from, getMeasuredHeight());
        animator.setInterpolator(expanded ? expandInterpolator : collapseInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Each frame writes the animated value into the layout params, and setLayoutParams
                // asks for a new layout so the parent picks up the height.
                params.height = (int) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // The fixed height is kept until the end so the view cannot snap to its final size
                // partway through the animation.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
            }
        });
        animator.start();
    }
}
