package k.a.a.a;

import android.util.Log;

import g.a.a.c_2;

import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;

/**
 * The audio join before the render: audio.mp3 is ready for the render queued after it.
 */
public class JoinAudioCallback implements c_2 {
    public JoinAudioCallback(SelectEffectActivity activity) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void c(String line) {
    }

    @Override
    public void d(String output) {
        Log.e("joinAudio", "audio joined");
    }

    @Override
    public void a(String output) {
        Log.e("joinAudio", output);
    }

    @Override
    public void b() {
    }
}
