/*
 * Stand-in for the like-button library's view (the library is not served): a heart that a tap
 * turns on or off; the listener hears the new state after it flipped.
 */
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeButton extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean liked;
    private OnLikeListener listener;

    /**
     * The library reads its XML attributes (liked state, icon, drawables) and animates an icon;
     * this stub ignores those attributes and draws a plain circle.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!isEnabled()) return handled;
        setLiked(!liked);
        if (listener != null) {
            if (liked) listener.liked(this);
            else listener.unLiked(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(liked ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0xBD, 0xBD, 0xBD));
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(getHeight() / 10f);
        float r = Math.min(getWidth(), getHeight()) / 3f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
