package app.video.maker.listener;

import android.view.View;

import java.io.File;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;

/**
 * Selects the tapped sticker category (white background) and shows its stickers in the grid.
 */
public class CategoryClickListener implements View.OnClickListener {
    public PreviewActivity.StickerCategoryAdapter adapter;
    public int position;

    public CategoryClickListener(PreviewActivity.StickerCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cell was inflated with the screen's inflater, so its context is the screen.
        PreviewActivity activity = (PreviewActivity) v.getContext();
        for (int i = 0; i < activity.categoryList.size(); i++) {
            activity.categoryList.get(i).selected = false;
        }
        activity.categoryList.get(position).selected = true;
        // The category path is folder/thumb.png; its folder name names the category.
        activity.loadStickers(new File(activity.categoryList.get(position).thumbPath).getParentFile().getName());
        activity.stickerAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }
}
