package wbon.live.socialfame.libraries;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text label, used as button, status line and count badge.
 */
public class MlBeTxVw4281 extends AppCompatTextView {

    public MlBeTxVw4281(Context context) {
        super(context);
    }

    public MlBeTxVw4281(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MlBeTxVw4281(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the count as the badge's text. */
    public void setBadgeCount(String count) {
        setText(count);
    }
}
