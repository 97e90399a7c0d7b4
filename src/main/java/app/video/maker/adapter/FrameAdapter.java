/*
 * Binds each bitmap of the list into an item_frame cell. On a tap it passes the bound position and
 * the bitmap at that position to the FrameSelectionListener, which decides what the choice means.
 */
package app.video.maker.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photovideo.magicbits.withmusic.R;

/**
 * Lists the Border bitmaps; a tap hands the position and bitmap to the screen. Position 0 is the
 * "no frame" entry, which the screens treat as clearing the frame.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {

    /**
     * Implemented by the screen that shows the frames, and called on the main thread from the
     * cell's click.
     */
    public interface FrameSelectionListener {
        void onFrameSelected(int position, Bitmap bitmap);
    }

    public FrameSelectionListener listener;
    /**
     * This is the caller's list itself, not a copy, so changes to it show once the adapter is
     * notified.
     */
    public ArrayList<Bitmap> bitmaps;

    public FrameAdapter(FrameSelectionListener listener, ArrayList<Bitmap> bitmaps) {
        this.listener = listener;
        this.bitmaps = bitmaps;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, final int position) {
        holder.frameView.setImageBitmap(bitmaps.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is read from the list at tap time, by the position captured at bind.
                listener.onFrameSelected(position, bitmaps.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public class FrameHolder extends RecyclerView.ViewHolder {
        public ImageView frameView;

        public FrameHolder(View itemView) {
            super(itemView);
            frameView = itemView.findViewById(R.id.ivFrameItem);
        }
    }
}
