/*
 * Shows one row per entry of ImageCreatorService.STYLES and marks the row that equals the
 * application's selected theme. A tap stores the style through activity.app.setSelection and
 * rebinds every row so only the new choice is marked. It then calls resetPreview, so the preview
 * is rebuilt after the new style is stored.
 */
package app.video.maker.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.R;
import photovideo.magicbits.withmusic.service.ImageCreatorService;

/**
 * The transition styles of the slideshow; a tap picks one and makes the frames again with it.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.StyleHolder> {
    public PreviewActivity activity;

    public ThemeAdapter(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleHolder(activity.getLayoutInflater().inflate(R.layout.item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        final String style = ImageCreatorService.STYLES[position];
        holder.styleText.setText(style);
        // One row is marked only when the selected theme matches a STYLES entry; otherwise no row
        // is.
        holder.styleText.setSelected(style.equals(activity.app.getSelectedTheme()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.app.setSelection(style);
                // All rows must be rebound so that the row selected before is unmarked.
                notifyDataSetChanged();
                activity.resetPreview();
            }
        });
    }

    @Override
    public int getItemCount() {
        return ImageCreatorService.STYLES.length;
    }

    public class StyleHolder extends RecyclerView.ViewHolder {
        public TextView styleText;

        public StyleHolder(View itemView) {
            super(itemView);
            styleText = itemView.findViewById(R.id.tvStyle);
        }
    }
}
