package wbon.live.socialfame.libraries.LinkTextView;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * A text that colours the links of the modes added to it (mentions in the mention colour) each
 * time its text is set.
 */
public class AutoLinkTextView extends AppCompatTextView {

    private final Set<AutoLinkMode> modes = new LinkedHashSet<>();
    private int mentionModeColor = Color.BLUE;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) modes.add(mode);
    }

    public void setMentionModeColor(int color) {
        mentionModeColor = color;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (modes == null || modes.isEmpty() || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString marked = new SpannableString(text);
        for (AutoLinkMode mode : modes) {
            Matcher m = mode.pattern.matcher(marked);
            while (m.find()) {
                marked.setSpan(new ForegroundColorSpan(mentionModeColor), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(marked, BufferType.SPANNABLE);
    }
}
