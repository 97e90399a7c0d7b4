// Stand-in for Volley's request: method (0 GET, 1 POST), URL, the reading of the answer and its two listeners.
package com.android.volley;

import java.io.IOException;
import java.io.InputStream;

public abstract class Request<T> {
    public final int method;
    public final String url;
    public final Response.Listener<T> listener;
    public final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    // Reads the answer's body; runs on the queue's worker thread.
    protected abstract T parse(InputStream body) throws IOException;
}
