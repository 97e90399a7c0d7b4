// Stand-in for the seek-bar listener of AudioWife's player, under its shortened name g.b.a.f: dragging the bar seeks the track.
package g.b.a;

import android.widget.SeekBar;

import nl.changer.audiowife.AudioWife;

public class f_2 implements SeekBar.OnSeekBarChangeListener {
    public AudioWife player;

    public f_2(AudioWife player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && player.mMediaPlayer != null) {
            player.mMediaPlayer.seekTo(progress);
            player.updateRuntime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
