/*
 * Keeps one instance of the app reachable from code that has no Context, and lazily builds one
 * Volley request queue that every request added through it shares. The static network check also
 * goes through that stored instance.
 */
package wbon.live.socialfame.controller;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import wbon.live.socialfame.helper.Utility;

/**
 * The application: holds the Volley queue that login and registration use, and answers whether a
 * network is up for the Retrofit cache interceptors.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context so the queue outlives any single screen, and
            // built only on first use.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public static boolean hasNetwork() {
        return Utility.isNetworkAvailable(mInstance);
    }
}
