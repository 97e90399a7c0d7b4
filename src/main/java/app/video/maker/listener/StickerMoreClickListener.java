/*
 * Opens the sticker store from the preview. With a network connection it pauses playback and
 * starts StickerStoreActivity for a result; without one it only shows a toast and leaves playback
 * running.
 */
package app.video.maker.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.Activity.StickerStoreActivity;

/**
 * Opens the sticker store; the downloaded pack's folder name comes back to request 444.
 */
public class StickerMoreClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public StickerMoreClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isNetworkAvailable(activity)) {
            activity.playback.pausePlayback();
            // The return skips the toast. Request 444 differs from the 4444 used by the Photo and
            // Edit tabs.
            activity.startActivityForResult(new Intent(activity, StickerStoreActivity.class), 444);
            return;
        }
        Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
    }
}
