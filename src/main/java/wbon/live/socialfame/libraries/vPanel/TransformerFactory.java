/*
 * Returns a ResizeTransformer when isResize is true, otherwise a ScaleTransformer, both built on
 * the same child and header views.
 */
package wbon.live.socialfame.libraries.vPanel;

import android.view.View;

public class TransformerFactory {

    public Transformer getTransformer (boolean isResize, View child, View header) {
        if (isResize){
            return new ResizeTransformer(child, header);
        }else {
            return new ScaleTransformer(child, header);
        }
    }
}
