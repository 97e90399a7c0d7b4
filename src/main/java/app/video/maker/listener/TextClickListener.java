/*
 * Handles the Text tab. After resetToolIcons it colours the tab blue and starts TextnewActivity
 * for a result; it shows no panel of the preview screen itself.
 */
package app.video.maker.listener;

import android.content.Intent;
import android.view.View;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.Activity.TextnewActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Text tab: opens the text editor; the rendered text comes back to request 5555.
 */
public class TextClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public TextClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetToolIcons();
        activity.textIcon.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.textLabel.setTextColor(activity.getResources().getColor(R.color.blue));
        // Request 5555 differs from the photo, store and music codes, so onActivityResult can
        // route the rendered text by its code.
        activity.startActivityForResult(new Intent(activity, TextnewActivity.class), 5555);
    }
}
