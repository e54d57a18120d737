package wbon.live.socialfame.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import wbon.live.socialfame.libraries.chrome_intent.CustomTabActivityHelperContext;
import wbon.live.socialfame.libraries.chrome_intent.WebviewFallbackContext;

/**
 * The app's preferences: the session token and the screens' small values, in one store. Keys that
 * nobody writes fall back to the defaults their readers need.
 */
public class AppHelper {

    private static final String PREF_NAME = "socialFamePrefs";
    private static final String KEY_FIRST_LAUNCH = "firstLaunch";
    /** Refresh period of an open chat, in ms (the chat list polls at the same rate). */
    private static final String CHAT_LOAD_TIME = "2500";

    private final SharedPreferences pref;

    public AppHelper(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Unset keys read as "", but the chat refresh period and the switches of the hashtag tab and the chat card. */
    public String getString(String key) {
        return pref.getString(key, "chLoadTime".equals(key) ? CHAT_LOAD_TIME
                : "ShowHg".equals(key) || "apChBnSh".equals(key) ? "Show" : "");
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    /** An int value, 0 when unset. */
    public int getInt(String key) {
        return pref.getInt(key, 0);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        pref.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /** The API base for "MnApLkCe" (all actions and Retrofit) and "MnApCeIv" (uploads). */
    public String apiBaseUrl(String key) {
        return pref.getString(key, ApiConfig.BASE_URL);
    }

    /** The image loader's setup: images are kept in memory and on disk. */
    public static ImageLoaderConfiguration getConfig(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        return new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build();
    }

    /** Opens a link in the given app, or in any app that views it when that one is missing. */
    public static void openLinkInApp(Context context, String url, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(appPackage);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        context.startActivity(intent);
    }

    /** Keeps the video's playback position, in ms. */
    public void saveMovieSeekCount(int ms) {
        pref.edit().putInt("movieSeekCount", ms).apply();
    }

    /** A duration as m:ss, or h:mm:ss from an hour on; a remaining time gets a leading "-". */
    public static String getDurationString(long ms, boolean remaining) {
        long s = Math.max(ms, 0) / 1000;
        String time = s >= 3600 ? String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(java.util.Locale.US, "%d:%02d", s / 60, s % 60);
        return remaining ? "-" + time : time;
    }

    /** Opens a link in a custom tab. */
    public static void openLinkInCustomTab(Context context, String url) {
        CustomTabActivityHelperContext.openCustomTab(context, new CustomTabsIntent.Builder().build(), Uri.parse(url), new WebviewFallbackContext());
    }
}
