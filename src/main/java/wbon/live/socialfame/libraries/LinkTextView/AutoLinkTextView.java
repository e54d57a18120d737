package wbon.live.socialfame.libraries.LinkTextView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * A text that colours the parts matching the modes added to it (mentions in the mention colour,
 * the rest in the link colour), each time its text is set.
 */
public class AutoLinkTextView extends AppCompatTextView {

    private Set<AutoLinkMode> modes;
    private int mentionModeColor;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        modes = EnumSet.noneOf(AutoLinkMode.class);
        mentionModeColor = getLinkTextColors().getDefaultColor();
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        modes.addAll(Arrays.asList(autoLinkModes));
        setText(getText());
    }

    public void setMentionModeColor(int color) {
        mentionModeColor = color;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass constructor sets the text before the modes exist.
        if (modes == null || text == null || modes.isEmpty()) {
            super.setText(text, type);
            return;
        }
        SpannableString marked = new SpannableString(text);
        for (AutoLinkMode mode : modes) {
            int color = mode == AutoLinkMode.MODE_MENTION ? mentionModeColor : getLinkTextColors().getDefaultColor();
            Matcher m = mode.pattern.matcher(text);
            while (m.find()) {
                marked.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(marked, BufferType.SPANNABLE);
    }
}
