// Stand-in for Glide's RequestBuilder: decodes the model (a path or file Uri; an asset; a video's
// first frame) with BitmapFactory and hands it to an ImageView or target on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Executors;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Executor;

public class RequestBuilder<T> {
    private static final String ASSETS = "file:///android_asset/";
    private final Context context;
    private final boolean asBitmap;
    private RequestOptions options;
    /** The model: a path or Uri. */
    public Object model;
    /** Whether the model is set. */
    public boolean isModelSet;
    /** The thumbnail request, shown when the model gives no image. */
    public RequestBuilder<T> thumbnailBuilder;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        // Decodes on the calling thread and only posts the result, unlike Glide, which decodes in
        // the background and throws if into(ImageView) is called off the main thread.
        final Bitmap bitmap = load();
        Executors.mainThreadExecutor().execute(() -> view.setImageBitmap(bitmap));
    }

    public void into(final SimpleTarget target, Object listener, RequestBuilder builder, Executor executor) {
        Bitmap bitmap = load();
        // A failed load tells the target nothing here, while Glide would call its onLoadFailed.
        if (bitmap == null) {
            return;
        }
        final Object resource = asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
        executor.execute(() -> target.onResourceReady(resource, null));
    }

    private Bitmap load() {
        Bitmap bitmap = isModelSet ? decode(model) : null;
        if (bitmap == null && thumbnailBuilder != null) {
            bitmap = thumbnailBuilder.load();
        }
        if (bitmap != null && options != null && options.width > 0 && options.height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
        }
        return bitmap;
    }

    private Bitmap decode(Object model) {
        if (model == null) {
            return null;
        }
        String path = model.toString();
        try {
            if (path.startsWith(ASSETS)) {
                try (InputStream in = context.getAssets().open(path.substring(ASSETS.length()))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            if (path.startsWith("file:")) {
                path = Uri.parse(path).getPath();
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null && new File(path).isFile()) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    bitmap = retriever.getFrameAtTime(0);
                } finally {
                    retriever.release();
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
