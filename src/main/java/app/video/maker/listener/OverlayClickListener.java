/*
 * Opens the Overlay tab. After resetToolIcons it shows overlayLayout, the theme thumbnails, and
 * colours the tab's icon and label blue.
 */
package app.video.maker.listener;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Overlay tab: shows the theme thumbnails and marks the tab blue.
 */
public class OverlayClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public OverlayClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is called first, so the marking below is applied after it.
        activity.resetToolIcons();
        activity.overlayLayout.setVisibility(View.VISIBLE);
        activity.overlayIcon.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.overlayLabel.setTextColor(activity.getResources().getColor(R.color.blue));
    }
}
