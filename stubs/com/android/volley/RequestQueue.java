// Stand-in for Volley's request queue: sends each request with HttpURLConnection on a worker thread and answers on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "volley");
        t.setDaemon(true);
        return t;
    });

    public <T> void add(Request<T> request) {
        worker.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                if (request.method == 1) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.getOutputStream().close();
                }
                int code = connection.getResponseCode();
                // Only 200 counts as success here, while Volley accepts any status from 200 to
                // 299; every other code goes to the error listener.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " from " + request.url);
                }
                T result;
                try (InputStream body = connection.getInputStream()) {
                    result = request.parse(body);
                }
                main.post(() -> request.listener.onResponse(result));
            } catch (Exception e) {
                main.post(() -> request.errorListener.onErrorResponse(e));
            }
        });
    }
}
