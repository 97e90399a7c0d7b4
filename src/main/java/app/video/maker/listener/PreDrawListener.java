package app.video.maker.listener;

import android.view.ViewTreeObserver;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;

/**
 * Lets every draw of the preview image go ahead.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public PreDrawListener(PreviewActivity activity) {
    }

    @Override
    public boolean onPreDraw() {
        return true;
    }
}
