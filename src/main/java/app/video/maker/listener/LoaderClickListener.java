package app.video.maker.listener;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;

/**
 * Takes the taps on the loader shown while the first frames are made, so they do not reach the
 * preview below it.
 */
public class LoaderClickListener implements View.OnClickListener {
    public LoaderClickListener(PreviewActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
