/*
 * Handles a failed store-list request on StickerStoreActivity: it logs the error, dismisses the
 * loading dialog and shows the no-data layout, the same layout the success path shows for an empty
 * list.
 */
package app.media.core.callback;

import android.view.View;

import com.android.volley.Response;
import photovideo.magicbits.withmusic.Activity.StickerStoreActivity;

public class StickerStoreErrorListener implements Response.ErrorListener {
    public final StickerStoreActivity activity;

    public StickerStoreErrorListener(StickerStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(Exception error) {
        error.printStackTrace();
        activity.progressDialog.dismiss();
        activity.noDataLayout.setVisibility(View.VISIBLE);
    }
}
