/*
 * Handles the Photo tab. After resetToolIcons it colours the tab blue and sets
 * MyApplication.isEditMode. It then opens GalleryActivity for a result with the "onActivity" extra
 * set to true.
 */
package app.video.maker.listener;

import android.content.Intent;
import android.view.View;

import photovideo.magicbits.withmusic.Activity.GalleryActivity;
import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;

/**
 * Photo tab: opens the gallery to change the picked photos; it returns to request 4444.
 */
public class PhotoClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public PhotoClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetToolIcons();
        activity.photoIcon.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.photoLabel.setTextColor(activity.getResources().getColor(R.color.blue));
        // onActivityResult clears edit mode again.
        MyApplication.isEditMode = true;
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("onActivity", true);
        // The Edit tab uses the same request code, so onActivityResult cannot tell the two returns
        // apart by code alone.
        activity.startActivityForResult(intent, 4444);
    }
}
