/*
 * Opens a link in a custom tab when an installed app offers the custom tabs service, otherwise
 * passes it to the fallback; if no such app exists and the fallback is null, nothing opens.
 */
package wbon.live.socialfame.libraries.chrome_intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import java.util.List;

/** Opens a page in a custom tab when a browser offers one, else through the fallback. */
public class CustomTabActivityHelperContext {

    public interface CustomTabFallback {
        void openUri(Context context, Uri uri);
    }

    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        // Lists the apps that expose the custom tabs service; the first one returned is the one
        // used.
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
        if (services.isEmpty()) {
            if (fallback != null) fallback.openUri(context, uri);
        } else {
            customTabsIntent.intent.setPackage(services.get(0).serviceInfo.packageName);
            // This flag is needed because the context passed in may not be an activity.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(context, uri);
        }
    }
}
