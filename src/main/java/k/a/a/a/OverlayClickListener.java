/*
 * Handles a tap on the overlay tab of the effect screen. It resets the tabs, makes the theme panel
 * visible and colours the overlay icon and label blue, all through the activity's public fields.
 */
package k.a.a.a;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Overlay tab: shows the theme thumbnails and marks the tab blue.
 */
public class OverlayClickListener implements View.OnClickListener {
    public SelectEffectActivity activity;

    public OverlayClickListener(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTabs();
        activity.selectEffectLayout.setVisibility(View.VISIBLE);
        activity.overlayButton.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.overlayLabel.setTextColor(activity.getResources().getColor(R.color.blue));
    }
}
