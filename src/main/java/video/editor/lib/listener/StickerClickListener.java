package video.editor.lib.listener;

import android.view.View;

import java.io.File;

import photovideo.magicbits.withmusic.Activity.VideoPreviewActivity;

/**
 * Selects the tapped sticker category (white background) and shows its stickers in the grid.
 */
public class StickerClickListener implements View.OnClickListener {
    public VideoPreviewActivity.StickerCategoryAdapter adapter;
    public int position;

    public StickerClickListener(VideoPreviewActivity.StickerCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cell was inflated with the screen's inflater, so its context is the screen.
        VideoPreviewActivity activity = (VideoPreviewActivity) v.getContext();
        for (int i = 0; i < activity.stickerCatgs.size(); i++) {
            activity.stickerCatgs.get(i).selected = false;
        }
        activity.stickerCatgs.get(position).selected = true;
        // The category path is folder/thumb.png; its folder name names the category.
        activity.loadStickers(new File(activity.stickerCatgs.get(position).thumbPath).getParentFile().getName());
        activity.effectController.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }
}
