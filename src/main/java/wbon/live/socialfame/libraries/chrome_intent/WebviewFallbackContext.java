package wbon.live.socialfame.libraries.chrome_intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Without a custom tab, the page opens in whatever app views it. */
public class WebviewFallbackContext implements CustomTabActivityHelperContext.CustomTabFallback {

    @Override
    public void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
