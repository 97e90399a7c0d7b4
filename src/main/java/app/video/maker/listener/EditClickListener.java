/*
 * Opens the Edit tab. After resetToolIcons it shows the edit panel and colours the tab blue. It
 * then sets the app-wide MyApplication.isEditMode flag and starts ArrangeActivity for a result.
 */
package app.video.maker.listener;

import android.content.Intent;
import android.view.View;

import photovideo.magicbits.withmusic.Activity.ArrangeActivity;
import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;

/**
 * Edit tab: opens ArrangeActivity to reorder the photos; it returns to request 4444.
 */
public class EditClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public EditClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetToolIcons();
        activity.editViewLayout.setVisibility(View.VISIBLE);
        activity.editIcon.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.editLabel.setTextColor(activity.getResources().getColor(R.color.blue));
        // onActivityResult clears edit mode again.
        MyApplication.isEditMode = true;
        // The Photo tab uses the same request code 4444, so onActivityResult cannot tell these two
        // returns apart by code alone.
        activity.startActivityForResult(new Intent(activity, ArrangeActivity.class), 4444);
    }
}
