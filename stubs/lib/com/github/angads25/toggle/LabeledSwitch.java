/*
 * Stand-in for the toggle library's labelled switch (the library is not served). A tap first runs
 * the click listener, which still sees the old state, then flips and tells the toggled listener
 * the new state.
 */
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class LabeledSwitch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean on;
    private String labelOn = "ON", labelOff = "OFF";
    private OnToggledListener toggledListener;

    /**
     * The library reads its own XML attributes here (starting state, labels, colours); this stub
     * passes attrs only to View, so they are ignored and the switch starts off with fixed colours
     * and labels.
     */
    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setLabelOn(String label) {
        labelOn = label;
        invalidate();
    }

    public void setLabelOff(String label) {
        labelOff = label;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener listener) {
        toggledListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!isEnabled()) return handled;
        setOn(!on);
        if (toggledListener != null) toggledListener.onSwitched(this, on);
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (64 * d), widthSpec), resolveSize((int) (28 * d), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(on ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0x9E, 0x9E, 0x9E));
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
        paint.setTextSize(h / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(on ? labelOn : labelOff, getWidth() / 2f, h * 0.65f, paint);
    }
}
