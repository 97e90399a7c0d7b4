/*
 * Handles a tap on the frame tab of the effect screen. After resetting the tabs it makes the frame
 * panel visible and tints the frame icon and label blue, working only through the activity's
 * public fields.
 */
package k.a.a.a;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Frame tab: shows the border list and marks the tab blue.
 */
public class FrameClickListener implements View.OnClickListener {
    public SelectEffectActivity activity;

    public FrameClickListener(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTabs();
        activity.frameLayout.setVisibility(View.VISIBLE);
        activity.frameButton.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.frameLabel.setTextColor(activity.getResources().getColor(R.color.blue));
    }
}
