/*
 * Fetches the theme list with one Volley request when the screen is created, and keeps a progress
 * dialog up until either the response or an error arrives. The activity itself is both the success
 * listener and the error listener. A response is parsed into items and given to a
 * StickerStoreAdapter together with the themes folder, which that adapter uses as its download
 * target. An empty list or any error reveals the no-data layout.
 */
package photovideo.magicbits.withmusic.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import app.media.core.adapter.StickerStoreAdapter;
import app.media.core.callback.StickerStoreRequest;
import app.media.core.callback.StickerStoreResponseListener;
import app.media.core.model.StickerItem;
import app.video.maker.util.AppStorageDirs;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;

// The theme store: lists the themes of MyApplication.baseUrl; a tap downloads one into the themes folder and returns its name.
public class StoreActivity extends AppCompatActivity implements Response.Listener<String>, Response.ErrorListener {

    public ProgressDialog progressDialog;
    public RecyclerView storeRecyclerView;
    public RelativeLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker_store);
        ((TextView) findViewById(R.id.storeTitle)).setText("Theme Store");
        noDataLayout = (RelativeLayout) findViewById(R.id.nodatafound);
        storeRecyclerView = (RecyclerView) findViewById(R.id.storeRecyclerview);
        // The grid has one column, vertical orientation (1) and is not reversed, so it lays out as
        // a plain list.
        storeRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, 1, false));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // The endpoint is baseUrl with Get_Theme appended directly, so baseUrl must already end
        // where the endpoint name begins. A new request queue is created each time the screen is
        // created.
        Volley.newRequestQueue(this).add(new StickerStoreRequest(this, 1, MyApplication.baseUrl + "Get_Theme", this, this));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        ArrayList<StickerItem> themes = StickerStoreResponseListener.parse(response);
        // The adapter is set even for an empty list, and the check below then shows the no-data
        // layout for that case.
        storeRecyclerView.setAdapter(new StickerStoreAdapter(this, themes, AppStorageDirs.themesDir(this)));
        if (themes.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorResponse(Exception error) {
        error.printStackTrace();
        progressDialog.dismiss();
        // After an error the grid is left without an adapter and the no-data layout is shown in
        // its place.
        noDataLayout.setVisibility(View.VISIBLE);
    }
}
