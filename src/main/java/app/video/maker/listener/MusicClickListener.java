/*
 * Handles the Music tab. After resetToolIcons it colours the tab blue and starts the music picker
 * for a result. Unlike the Frame or Style tabs, it shows no panel of the preview screen.
 */
package app.video.maker.listener;

import android.content.Intent;
import android.view.View;

import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.R;
import photovideo.magicbits.withmusic.music.Audio_activity_tab;

/**
 * Music tab: opens the music picker; the chosen track comes back to request 101.
 */
public class MusicClickListener implements View.OnClickListener {
    public PreviewActivity activity;

    public MusicClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetToolIcons();
        activity.musicIcon.setColorFilter(activity.getResources().getColor(R.color.blue));
        activity.musicLabel.setTextColor(activity.getResources().getColor(R.color.blue));
        // Playback is not paused before leaving, unlike the store buttons.
        activity.startActivityForResult(new Intent(activity, Audio_activity_tab.class), 101);
    }
}
