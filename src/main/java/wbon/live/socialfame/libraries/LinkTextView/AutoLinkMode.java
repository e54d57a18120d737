package wbon.live.socialfame.libraries.LinkTextView;

import java.util.regex.Pattern;

/**
 * The kinds of text an AutoLinkTextView marks: @mentions, #hashtags and web links.
 */
public enum AutoLinkMode {
    MODE_MENTION("@[\\p{L}0-9._]+"),
    MODE_HASHTAG("#[\\p{L}0-9_]+"),
    MODE_URL("https?://\\S+");

    final Pattern pattern;

    AutoLinkMode(String regex) {
        pattern = Pattern.compile(regex);
    }
}
