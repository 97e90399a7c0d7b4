/*
 * Opens the Duration tab of the preview screen. resetToolIcons runs first, then the duration list
 * is shown and the tab's icon and text turn blue.
 */
package app.video.maker.listener;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Duration tab: shows the seconds-per-image list and marks the tab blue.
 */
public class DurationClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public DurationClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetToolIcons();
        activity.durationRecycler.setVisibility(View.VISIBLE);
        // The icon and the label take the same blue, as in the other tab listeners.
        activity.durationIcon.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.durationText.setTextColor(activity.getResources().getColor(R.color.blue));
    }
}
