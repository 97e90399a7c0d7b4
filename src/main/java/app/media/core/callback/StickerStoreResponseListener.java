/*
 * Takes the store list's text on success and dismisses the loading dialog. It parses the text into
 * StickerItems kept on StickerStoreActivity and attaches a StickerStoreAdapter that downloads into
 * the app's sticker folder. An empty result shows the no-data layout, as the error path does.
 */
package app.media.core.callback;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.media.core.adapter.StickerStoreAdapter;
import app.media.core.model.StickerItem;
import app.video.maker.util.AppStorageDirs;
import com.android.volley.Response;
import photovideo.magicbits.withmusic.Activity.StickerStoreActivity;

public class StickerStoreResponseListener implements Response.Listener<String> {
    public final StickerStoreActivity activity;

    public StickerStoreResponseListener(StickerStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        activity.stickers = parse(response);
        activity.stickerAdapter = new StickerStoreAdapter(activity, activity.stickers, AppStorageDirs.stickersDir(activity));
        activity.storeRecyclerView.setAdapter(activity.stickerAdapter);
        // Empty covers both an empty "data" array and unparsable JSON, since parse returns
        // whatever it had collected.
        if (activity.stickers.isEmpty()) {
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    // The store's answer: {"data":[{"name":..., "thumb":..., "zip":...}, ...]}.
    public static ArrayList<StickerItem> parse(String response) {
        ArrayList<StickerItem> items = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject pack = data.getJSONObject(i);
                // A pack missing a key throws here and ends the loop. With three packs where the
                // second lacks "zip", only the first is listed.
                items.add(new StickerItem(pack.getString("name"), pack.getString("thumb"), pack.getString("zip")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
