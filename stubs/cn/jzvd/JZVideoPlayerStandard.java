// Stand-in for the JZ video player view: shows the video's still in its thumbnail view; plays nothing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.LinkedHashMap;

public class JZVideoPlayerStandard extends FrameLayout {
    /** The thumbnail. */
    public ImageView V;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        V = new ImageView(context);
        V.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(V, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets up the player with its URL map ("URL_KEY_DEFAULT" -> the video). */
    public void w(LinkedHashMap urlMap, int defaultIndex, int screen, Object... objects) {
        c.a.d_2.current = urlMap;
    }
}
