/*
 * Opens the Style tab. After resetToolIcons it shows styleThemeLayout, the transition styles, and
 * colours the tab's icon and label blue.
 */
package app.video.maker.listener;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Style tab: shows the transition styles and marks the tab blue.
 */
public class StyleClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public StyleClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is called first, so the marking below is applied after it.
        activity.resetToolIcons();
        activity.styleThemeLayout.setVisibility(View.VISIBLE);
        activity.styleIcon.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.styleLabel.setTextColor(activity.getResources().getColor(R.color.blue));
    }
}
