package wbon.live.socialfame.libraries.LinkTextView;

import java.util.regex.Pattern;

/**
 * The kinds of link an AutoLinkTextView marks in its text, each with the pattern that finds it.
 */
public enum AutoLinkMode {

    MODE_MENTION(Pattern.compile("@[\\p{L}0-9._]+"));

    final Pattern pattern;

    AutoLinkMode(Pattern pattern) {
        this.pattern = pattern;
    }
}
