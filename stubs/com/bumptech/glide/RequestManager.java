// Stand-in for Glide's RequestManager: starts requests for a Bitmap or an image view.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    /** A request that gives a Drawable. */
    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(context, false);
    }

    /** A request that gives a Bitmap. */
    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, true);
    }

    public RequestBuilder<Drawable> load(String path) {
        RequestBuilder<Drawable> request = asDrawable();
        request.model = path;
        request.isModelSet = true;
        return request;
    }
}
