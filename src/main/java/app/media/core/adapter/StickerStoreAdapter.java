/*
 * Lists the store packs and turns a tap into a download. Binding decodes each item's base64
 * thumbnail and sets its name, and a tap queues a PackDownloadRequest for the item's zip. The
 * adapter serves as both Volley listener and error listener. On success it hands the folder name
 * back to the host screen and closes it; on failure it logs, shows a toast and leaves the list
 * open for another try.
 */
package app.media.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.media.core.callback.PackDownloadRequest;
import app.media.core.model.StickerItem;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import photovideo.magicbits.withmusic.R;

// The store list: a tap downloads that pack into destDir and returns its folder name as "result".
public class StickerStoreAdapter extends RecyclerView.Adapter<StickerStoreAdapter.Holder> implements Response.Listener<String>, Response.ErrorListener {
    public final Activity activity;
    public final ArrayList<StickerItem> items;
    public final String destDir;

    public StickerStoreAdapter(Activity activity, ArrayList<StickerItem> items, String destDir) {
        this.activity = activity;
        this.items = items;
        this.destDir = destDir;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.store_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final StickerItem item = items.get(position);
        // A thumb that is not valid base64 makes Base64.decode throw, and bytes that are not an
        // image make decodeByteArray return null, which leaves the cell blank.
        byte[] png = Base64.decode(item.thumb, Base64.DEFAULT);
        holder.thumb.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
        holder.name.setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds its own request queue, and the folder is named after the item,
                // so a pack named "cats" unzips into destDir/cats.
                Volley.newRequestQueue(activity).add(new PackDownloadRequest(item.zip, new File(destDir, item.name), StickerStoreAdapter.this, StickerStoreAdapter.this));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onResponse(String folderName) {
        // The preview screen started this store for request 444 and reads the folder name from the
        // "result" extra.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", folderName));
        activity.finish();
    }

    @Override
    public void onErrorResponse(Exception error) {
        error.printStackTrace();
        Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public Holder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.storeThumb);
            name = (TextView) view.findViewById(R.id.storeName);
        }
    }
}
