/*
 * Keeps one Volley request queue for the whole process, built the first time getInstance is
 * called; addTorequestque only adds a request to that queue.
 */
package wbon.live.socialfame.helper;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The Volley queue of the screens' form posts. */
public class Mysingleton {

    private static Mysingleton mInstance;
    private final RequestQueue requestQueue;

    private Mysingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized Mysingleton getInstance(Context context) {
        if (mInstance == null) {
            // The application context is stored rather than the caller's, so the queue does not
            // keep an activity alive.
            mInstance = new Mysingleton(context.getApplicationContext());
        }
        return mInstance;
    }

    public <T> void addTorequestque(Request<T> request) {
        requestQueue.add(request);
    }
}
