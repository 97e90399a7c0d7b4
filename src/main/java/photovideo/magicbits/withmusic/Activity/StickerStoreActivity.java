/*
 * Sticker store screen that shows a progress dialog and queues one Volley request for baseUrl plus
 * Get_Sticker. The request, its response listener and its error listener each receive this
 * activity. The activity's public fields hold the dialog, the list view, its adapter, the sticker
 * list and the no-data layout.
 */
package photovideo.magicbits.withmusic.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import app.media.core.adapter.StickerStoreAdapter;
import app.media.core.callback.StickerStoreErrorListener;
import app.media.core.callback.StickerStoreRequest;
import app.media.core.callback.StickerStoreResponseListener;
import app.media.core.model.StickerItem;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;

public class StickerStoreActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public RecyclerView storeRecyclerView;
    public StickerStoreAdapter stickerAdapter;
    public ImageView backButton;
    public ArrayList<StickerItem> stickers;
    public RelativeLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker_store);
        noDataLayout = (RelativeLayout) findViewById(R.id.nodatafound);
        storeRecyclerView = (RecyclerView) findViewById(R.id.storeRecyclerview);
        // One span, so the grid lays items out as a single list.
        storeRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, 1, false));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        RequestQueue requestQueue = Volley.newRequestQueue(StickerStoreActivity.this);
        // The dialog is shown before the request is queued, so it is already up when either
        // listener runs.
        progressDialog.show();
        // The URL is MyApplication.baseUrl with Get_Sticker appended directly, so baseUrl must
        // already end with its separator.
        requestQueue.add(new StickerStoreRequest(this, 1, new StringBuilder().append(MyApplication.baseUrl).append("Get_Sticker").toString(), new StickerStoreResponseListener(this), new StickerStoreErrorListener(this)));
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the store; any request still in the queue is not cancelled by this
                // handler.
                finish();
            }
        });
    }
}
