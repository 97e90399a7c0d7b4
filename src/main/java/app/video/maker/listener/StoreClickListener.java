/*
 * Opens the theme store from the preview. With a network connection it pauses playback and starts
 * StoreActivity for request 100; otherwise it shows a toast and changes nothing.
 */
package app.video.maker.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.Activity.StoreActivity;

/**
 * Opens the theme store; the downloaded theme's name comes back to request 100.
 */
public class StoreClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public StoreClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isNetworkAvailable(activity)) {
            // Playback is paused before leaving so the preview does not keep running behind the
            // store.
            activity.playback.pausePlayback();
            activity.startActivityForResult(new Intent(activity, StoreActivity.class), 100);
            return;
        }
        Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
    }
}
