/*
 * A Volley request whose parse step reads the whole response stream and decodes it as UTF-8, so
 * StickerStoreResponseListener receives the JSON text.
 */
package app.media.core.callback;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import com.android.volley.Request;
import com.android.volley.Response;

// The store's list request; its answer is the body as text.
public class StickerStoreRequest extends Request<String> {

    public StickerStoreRequest(Context context, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parse(InputStream body) throws IOException {
        // readAllBytes reads to the end of the stream, so the whole body is held in memory at
        // once.
        return new String(body.readAllBytes(), "UTF-8");
    }
}
