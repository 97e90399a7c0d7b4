package photovideo.magicbits.withmusic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import app.video.maker.model.ImageItem;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;

// Shows the picked images in order; Up and Down move one; Next opens the preview, or in edit mode
// (request 4444 from PreviewActivity) returns RESULT_OK.
public class ArrangeActivity extends AppCompatActivity implements View.OnClickListener {
    // A copy, so that PreviewActivity can compare its old list with the new order.
    public ArrayList<ImageItem> images;
    // The picked files in the same order, so that a gallery opened from the preview keeps it.
    public ArrayList<String> paths;
    public LinearLayout listLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_arrange);
        this.images = new ArrayList<>(MyApplication.instance.selectedImages);
        this.paths = new ArrayList<>(MyApplication.selectedPaths);
        this.listLayout = (LinearLayout) findViewById(R.id.llArrange);
        for (int i = 0; i < this.images.size(); i++) {
            View row = getLayoutInflater().inflate(R.layout.item_arrange, this.listLayout, false);
            row.findViewById(R.id.btnUp).setTag(i);
            row.findViewById(R.id.btnUp).setOnClickListener(this);
            row.findViewById(R.id.btnDown).setTag(i);
            row.findViewById(R.id.btnDown).setOnClickListener(this);
            this.listLayout.addView(row);
            bindRow(i);
        }
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    public void bindRow(int position) {
        View row = this.listLayout.getChildAt(position);
        ((TextView) row.findViewById(R.id.tvIndex)).setText(String.valueOf(position + 1));
        Glide.with(this).load(this.images.get(position).path).into((ImageView) row.findViewById(R.id.ivThumb));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext) {
            MyApplication.instance.selectedImages = this.images;
            MyApplication.selectedPaths = this.paths;
            if (MyApplication.isEditMode) {
                setResult(RESULT_OK);
                finish();
            } else {
                startActivity(new Intent(this, PreviewActivity.class));
            }
            return;
        }
        int from = (Integer) v.getTag();
        int to = v.getId() == R.id.btnUp ? from - 1 : from + 1;
        if (to >= 0 && to < this.images.size()) {
            Collections.swap(this.images, from, to);
            Collections.swap(this.paths, from, to);
            bindRow(from);
            bindRow(to);
        }
    }
}
