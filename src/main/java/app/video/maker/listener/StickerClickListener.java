/*
 * Opens the Sticker tab. After resetToolIcons it makes both stickerLayout and stickerRecycler
 * visible, then colours the tab's icon and label blue.
 */
package app.video.maker.listener;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Sticker tab: shows the sticker categories and grid and marks the tab blue.
 */
public class StickerClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public StickerClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetToolIcons();
        activity.stickerLayout.setVisibility(View.VISIBLE);
        // Two views are shown here, where the other panel tabs show one each.
        activity.stickerRecycler.setVisibility(View.VISIBLE);
        activity.stickerIcon.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.stickerLabel.setTextColor(activity.getResources().getColor(R.color.blue));
    }
}
