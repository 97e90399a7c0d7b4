package k.a.a.a;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import photovideo.magicbits.withmusic.Activity.GalleryActivity;

/**
 * Logs each copied photo that the media scanner has handled.
 */
public class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanCompletionListener(GalleryActivity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.e("onScanCompleted", path);
    }
}
