package k.a.a.a;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;

/**
 * A tap on the preview pauses it, or plays it again when paused.
 */
public class PreviewClickListener implements View.OnClickListener {
    public SelectEffectActivity activity;

    public PreviewClickListener(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playbackController.controlsHidden) {
            activity.playbackController.hideControls();
        } else {
            activity.playbackController.showControls();
        }
    }
}
