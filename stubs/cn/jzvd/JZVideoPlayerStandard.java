// Stand-in for the JZ video player view: shows the video's still in its thumbnail view; plays nothing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.LinkedHashMap;

public class JZVideoPlayerStandard extends FrameLayout {
    /** The thumbnail. */
    public ImageView thumbImageView;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets up the player with its URL map ("URL_KEY_DEFAULT" -> the video). */
    public void setUp(LinkedHashMap urlMap, int defaultIndex, int screen, Object... objects) {
        JZVideoPlayer.current = urlMap;
    }
}
