/*
 * Handles a tap on the sticker tab of the effect screen. It resets the tabs, then makes the
 * sticker panel visible and tints this tab's icon and label blue, working only through the
 * activity's public fields.
 */
package k.a.a.a;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Sticker tab: shows the sticker categories and grid and marks the tab blue.
 */
public class AddStickersClickListener implements View.OnClickListener {
    public SelectEffectActivity activity;

    public AddStickersClickListener(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTabs();
        activity.stickerLayout.setVisibility(View.VISIBLE);
        activity.stickerButton.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.stickerLabel.setTextColor(activity.getResources().getColor(R.color.blue));
    }
}
