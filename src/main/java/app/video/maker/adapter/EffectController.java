/*
 * Turns sticker image files into movable stickers on the editing canvas. Binding decodes each path
 * into its cell, and a tap passes that path to addSticker. addSticker inflates a raw_image_sticker
 * view into the shared container, tags it and appends it to the static StickerState.stickers list.
 * It then makes the new sticker the selected one, gives it the image and hides the frame of every
 * sticker.
 */
package app.video.maker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.video.maker.sticker.StickerEntry;
import app.video.maker.sticker.StickerTag;
import app.video.maker.util.StickerState;

import photovideo.magicbits.withmusic.R;
import photovideo.magicbits.withmusic.TextStrickers.ClgSingleFingerView;

/**
 * The sticker grid: one cell per sticker file of the selected category. A tap adds that image as
 * a sticker to the container, registered in StickerState like a text sticker.
 */
public class EffectController extends RecyclerView.Adapter<EffectController.StickerHolder> {
    public Context context;
    public ArrayList<String> stickerPaths;
    public FrameLayout container;

    public EffectController(Context context, ArrayList<String> stickerPaths, FrameLayout container) {
        this.context = context;
        this.stickerPaths = stickerPaths;
        this.container = container;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, final int position) {
        // decodeFile returns null for a file that is not an image, which leaves the cell blank.
        holder.stickerView.setImageBitmap(BitmapFactory.decodeFile(stickerPaths.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSticker(stickerPaths.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerPaths.size();
    }

    public void addSticker(String path) {
        // Inflating into the container attaches the sticker as its last child.
        LayoutInflater.from(context).inflate(R.layout.raw_image_sticker, container);
        // The cast requires the root of raw_image_sticker to be a ClgSingleFingerView.
        ClgSingleFingerView sticker = (ClgSingleFingerView) container.getChildAt(container.getChildCount() - 1);
        // The tag and the entry both take the list size before the add, which is the index the new
        // entry gets. With two stickers placed, both are 2 and selectedIndex becomes 2.
        sticker.setTag(new StickerTag(StickerState.stickers.size(), path));
        StickerState.stickers.add(new StickerEntry(sticker, StickerState.stickers.size()));
        StickerState.selectedIndex = StickerState.stickers.size() - 1;
        sticker.setDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(path)));
        sticker.setupView();
        // The loop includes the new sticker, so no sticker shows its frame after an add.
        for (int i = 0; i < StickerState.stickers.size(); i++) {
            StickerState.stickers.get(i).view.hideFrame();
        }
    }

    public class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView stickerView;

        public StickerHolder(View itemView) {
            super(itemView);
            stickerView = itemView.findViewById(R.id.ivStickerItem);
        }
    }
}
