package wbon.live.socialfame.libraries.vPanel;

import android.view.View;

/** Minimizes the top view by scaling it about its lower right corner. */
public class ScaleTransformer extends Transformer {

    public ScaleTransformer(View view, View parent) {
        super(view, parent);
    }

    @Override
    public void maximize() {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationY(0);
    }

    @Override
    public void minimize() {
        view.setPivotX(view.getWidth());
        view.setPivotY(view.getHeight());
        view.setScaleX(MINIMIZED);
        view.setScaleY(MINIMIZED);
        view.setTranslationY(parent.getHeight() - view.getHeight());
    }
}
