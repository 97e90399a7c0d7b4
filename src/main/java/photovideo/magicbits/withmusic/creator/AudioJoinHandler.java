package photovideo.magicbits.withmusic.creator;

import android.util.Log;

import g.a.a.c_2;

import photovideo.magicbits.withmusic.service.CreateVideoService;

/**
 * Reports the join of the music copies into audio.mp3; the render that follows reads that file.
 */
public class AudioJoinHandler implements c_2 {
    public CreateVideoService service;

    public AudioJoinHandler(CreateVideoService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
        Log.e("joinAudio", "start");
    }

    @Override
    public void a(String message) {
        Log.e("joinAudio", "failed: " + message);
    }

    @Override
    public void b() {
        Log.e("joinAudio", "finish");
    }

    @Override
    public void c(String message) {
        Log.e("joinAudio", message);
    }

    @Override
    public void d(String message) {
        Log.e("joinAudio", "success");
    }
}
