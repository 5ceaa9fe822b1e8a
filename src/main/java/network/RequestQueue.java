/*
 * Holds one Volley queue for the whole process behind a static accessor. Callers queue requests
 * with addToRequestQueue and drop them by tag with cancelAll.
 */
package network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on first use from the application context.
 */
public class RequestQueue {

    private static RequestQueue instance;
    private final com.android.volley.RequestQueue queue;

    /**
     * Built from the application context, so the process-wide queue holds no reference to the
     * calling screen.
     */
    private RequestQueue(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling at once cannot create two queues.
     */
    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        queue.add(request);
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}
