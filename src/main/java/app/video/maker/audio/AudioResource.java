package app.video.maker.audio;

import photovideo.magicbits.withmusic.R;

/**
 * The music bundled with the app, used until the user picks a track.
 */
public class AudioResource {
    public int getRawResId() {
        return R.raw.default_music;
    }
}
