package wbon.live.socialfame.libraries.vPanel;

import android.view.View;

/**
 * Moves a DraggablePanel's top view between its whole size and a small one in the lower right
 * corner of the panel.
 */
public abstract class Transformer {

    /** The size of the minimized view against the whole one. */
    static final float MINIMIZED = 0.5f;

    protected final View view, parent;

    Transformer(View view, View parent) {
        this.view = view;
        this.parent = parent;
    }

    public abstract void maximize();

    public abstract void minimize();
}
