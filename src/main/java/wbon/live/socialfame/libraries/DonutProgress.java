/*
 * Draws a white anti-aliased ring four density-independent pixels thick, fitted to the view's
 * width and height, so a view that is not square gets an ellipse.
 */
package wbon.live.socialfame.libraries;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A white ring drawn inside the view's bounds.
 */
public class DonutProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the shape's edge, so insetting the bounds by half the stroke
        // keeps the ring inside the view; at density 2 the stroke is 8 px and the inset is 4 px.
        float inset = paint.getStrokeWidth() / 2f;
        canvas.drawOval(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
