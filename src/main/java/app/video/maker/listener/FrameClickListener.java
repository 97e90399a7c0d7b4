/*
 * Opens the Frame tab. After resetToolIcons it shows frameLayout, the border list, and colours the
 * tab's icon and label blue.
 */
package app.video.maker.listener;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Frame tab: shows the border list and marks the tab blue.
 */
public class FrameClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public FrameClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is called before the panel is shown and the tab is coloured, as in the other tab
        // listeners.
        activity.resetToolIcons();
        activity.frameLayout.setVisibility(View.VISIBLE);
        activity.frameIcon.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.frameLabel.setTextColor(activity.getResources().getColor(R.color.blue));
    }
}
