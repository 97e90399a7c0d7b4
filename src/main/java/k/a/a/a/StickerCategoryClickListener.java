package k.a.a.a;

import android.view.View;

import java.io.File;

import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;

/**
 * Selects the tapped sticker category (white background) and shows its stickers in the grid.
 */
public class StickerCategoryClickListener implements View.OnClickListener {
    public SelectEffectActivity.StickerAdapter adapter;
    public int position;

    public StickerCategoryClickListener(SelectEffectActivity.StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cell was inflated with the screen's inflater, so its context is the screen.
        SelectEffectActivity activity = (SelectEffectActivity) v.getContext();
        for (int i = 0; i < activity.stickerCategories.size(); i++) {
            activity.stickerCategories.get(i).selected = false;
        }
        activity.stickerCategories.get(position).selected = true;
        // The category path is folder/thumb.png; its folder name names the category.
        activity.loadStickers(new File(activity.stickerCategories.get(position).thumbPath).getParentFile().getName());
        activity.effectController.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }
}
