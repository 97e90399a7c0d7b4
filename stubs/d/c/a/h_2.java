// Stand-in for Glide's RequestBuilder: decodes the model (a path or file Uri; an asset; a video's
// first frame) with BitmapFactory and hands it to an ImageView or target on the main thread.
package d.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Executor;

public class h_2<T> {
    private static final String ASSETS = "file:///android_asset/";
    private final Context context;
    private final boolean asBitmap;
    private d.c.a.q.e_2 options;
    /** The model: a path or Uri. */
    public Object G;
    /** Whether the model is set. */
    public boolean K;
    /** The thumbnail request, shown when the model gives no image. */
    public h_2<T> I;

    h_2(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public h_2<T> a(d.c.a.q.e_2 options) {
        this.options = options;
        return this;
    }

    public void v(final ImageView view) {
        final Bitmap bitmap = load();
        d.c.a.s.e_2.a.execute(() -> view.setImageBitmap(bitmap));
    }

    public void t(final d.c.a.q.i.g_2 target, Object listener, h_2 builder, Executor executor) {
        Bitmap bitmap = load();
        if (bitmap == null) {
            return;
        }
        final Object resource = asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
        executor.execute(() -> target.b(resource, null));
    }

    private Bitmap load() {
        Bitmap bitmap = K ? decode(G) : null;
        if (bitmap == null && I != null) {
            bitmap = I.load();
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
