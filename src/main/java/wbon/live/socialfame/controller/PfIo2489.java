package wbon.live.socialfame.controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the session token and the screens' small values, in one store. Keys that
 * nobody writes fall back to the defaults their readers need.
 */
public class PfIo2489 {

    private static final String PREF_NAME = "socialFamePrefs";
    private static final String KEY_FIRST_LAUNCH = "firstLaunch";
    /** Refresh period of an open chat, in ms (the chat list polls at the same rate). */
    private static final String CHAT_LOAD_TIME = "2500";

    private final SharedPreferences pref;

    public PfIo2489(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return pref.getString(key, "chLoadTime".equals(key) ? CHAT_LOAD_TIME : null);
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public void setFirstLaunch(boolean firstLaunch) {
        pref.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /** The API base for "MnApLkCe" (all actions and Retrofit) and "MnApCeIv" (uploads). */
    public String fcApCe(String key) {
        return pref.getString(key, RtMr4859.BASE_URL);
    }
}
