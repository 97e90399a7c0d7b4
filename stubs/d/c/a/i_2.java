// Stand-in for Glide's RequestManager: starts requests for a Bitmap or an image view.
package d.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class i_2 {
    private final Context context;

    public i_2(Context context) {
        this.context = context;
    }

    /** A request that gives a Drawable. */
    public h_2<Drawable> j() {
        return new h_2<>(context, false);
    }

    /** A request that gives a Bitmap. */
    public h_2<Bitmap> i() {
        return new h_2<>(context, true);
    }

    public h_2<Drawable> m(String path) {
        h_2<Drawable> request = j();
        request.G = path;
        request.K = true;
        return request;
    }
}
