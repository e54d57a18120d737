/*
 * Paints a ring over the image, with one colour for each Status; a new view starts as UNCLICKED,
 * and setStatus triggers a redraw.
 */
package wbon.live.socialfame.libraries;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A story's round image with a ring that tells its state: unseen, seen, or loading.
 */
public class SyLeVwCr extends AppCompatImageView {

    public enum Status {
        CLICKED, UNCLICKED, LOADING
    }

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Status status = Status.UNCLICKED;

    public SyLeVwCr(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is a sixteenth of the shorter side: a 64 px view gets a 4 px stroke.
        float w = Math.min(getWidth(), getHeight()) / 16f;
        ring.setStrokeWidth(w);
        ring.setColor(status == Status.UNCLICKED ? Color.rgb(0xC2, 0x18, 0x5B)
                : status == Status.LOADING ? Color.rgb(0x15, 0x65, 0xC0) : Color.rgb(0xBD, 0xBD, 0xBD));
        // The radius is half the shorter side minus the whole stroke width, so the ring sits
        // inside the edge: at 64 px the radius is 28, the ring covers 26 to 30, and 2 px are left
        // free at the border.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - w, ring);
    }
}
