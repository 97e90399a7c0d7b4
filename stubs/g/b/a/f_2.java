// Stand-in for the seek-bar listener of a music-picker library's player: dragging the bar seeks the track.
package g.b.a;

import android.widget.SeekBar;

public class f_2 implements SeekBar.OnSeekBarChangeListener {
    public a_2 player;

    public f_2(a_2 player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && player.b != null) {
            player.b.seekTo(progress);
            player.i(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
