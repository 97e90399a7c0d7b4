package app.video.maker.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;

/**
 * Logs each frame file that the media scanner has handled.
 */
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanCompletedListener(PreviewActivity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.e("onScanCompleted", path);
    }
}
