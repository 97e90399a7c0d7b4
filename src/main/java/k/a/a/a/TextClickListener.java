/*
 * Handles a tap on the text tab of the effect screen. It resets the tabs, tints the text icon and
 * label blue and starts the text editor for a result.
 */
package k.a.a.a;

import android.content.Intent;
import android.view.View;

import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;
import photovideo.magicbits.withmusic.Activity.TextnewActivity;
import photovideo.magicbits.withmusic.R;

/**
 * Text tab: opens the text editor; the rendered text comes back to request 5555.
 */
public class TextClickListener implements View.OnClickListener {
    public SelectEffectActivity activity;

    public TextClickListener(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTabs();
        activity.textButton.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.textLabel.setTextColor(activity.getResources().getColor(R.color.blue));
        // TextnewActivity returns RESULT_OK with no extras, so the drawn text is available only
        // through its static textBitmap field.
        activity.startActivityForResult(new Intent(activity, TextnewActivity.class), 5555);
    }
}
