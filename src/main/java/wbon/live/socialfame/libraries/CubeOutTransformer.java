/*
 * Rotates each page about an outer edge by ten degrees per page of offset, so pages turn like cube
 * faces.
 */
package wbon.live.socialfame.libraries;

import android.view.View;

public class CubeOutTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // Left pages pivot on their right edge and right pages on their left, keeping the fold at
        // the shared edge.
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(10f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
