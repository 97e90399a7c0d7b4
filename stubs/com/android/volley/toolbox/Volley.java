// Stand-in for Volley's toolbox entry point: newRequestQueue hands out the one request queue of the app.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
    private static RequestQueue queue;

    public static synchronized RequestQueue newRequestQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueue();
        }
        return queue;
    }
}
