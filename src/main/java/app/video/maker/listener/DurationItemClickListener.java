package app.video.maker.listener;

import android.view.View;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;

/**
 * A duration row: sets the seconds per image, marks the row and plays the frames again from the
 * start at the new speed.
 */
public class DurationItemClickListener implements View.OnClickListener {
    public PreviewActivity.DurationAdapter adapter;
    public float duration;
    public PreviewActivity.DurationAdapter.DurationHolder holder;

    public DurationItemClickListener(PreviewActivity.DurationAdapter adapter, float duration, PreviewActivity.DurationAdapter.DurationHolder holder) {
        this.adapter = adapter;
        this.duration = duration;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The row was inflated with the screen's inflater, so its context is the screen.
        PreviewActivity activity = (PreviewActivity) holder.itemView.getContext();
        activity.secondsPerImage = duration;
        activity.app.imageDuration = duration;
        adapter.notifyDataSetChanged();
        activity.playback.stopPlayback();
        activity.playback.resumePlayback();
    }
}
