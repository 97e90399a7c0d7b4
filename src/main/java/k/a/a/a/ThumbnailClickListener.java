package k.a.a.a;

import android.view.View;

import k.a.a.t.SelectedImage;

import photovideo.magicbits.withmusic.Activity.GalleryActivity;
import photovideo.magicbits.withmusic.MyApplication;

/**
 * A tap on a picked photo in the strip removes that pick and lowers its count in its folder.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public GalleryActivity.ImageStripAdapter adapter;
    public int position;

    public ThumbnailClickListener(GalleryActivity.ImageStripAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GalleryActivity activity = (GalleryActivity) v.getContext();
        try {
            // The picks and their paths are kept in step, one entry each per tap.
            SelectedImage removed = activity.selectedImages.remove(position);
            MyApplication.selectedPaths.remove(position);
            activity.countText.setText("(" + activity.selectedImages.size() + ")");
            adapter.notifyDataSetChanged();
            activity.folders.get(removed.folderIndex).items.get(removed.position).selectCount--;
            activity.imageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
