package wbon.live.socialfame.libraries.vPanel;

import android.view.View;
import android.view.ViewGroup;

/** Minimizes the top view by laying it out smaller, at the lower right corner. */
public class ResizeTransformer extends Transformer {

    private int width, height;

    public ResizeTransformer(View view, View parent) {
        super(view, parent);
    }

    @Override
    public void maximize() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width != 0) {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    @Override
    public void minimize() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        width = lp.width;
        height = lp.height;
        lp.width = (int) (view.getWidth() * MINIMIZED);
        lp.height = (int) (view.getHeight() * MINIMIZED);
        view.setLayoutParams(lp);
        view.setTranslationX(parent.getWidth() - lp.width);
        view.setTranslationY(parent.getHeight() - lp.height);
    }
}
