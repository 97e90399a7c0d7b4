package k.a.a.a;

import android.util.Log;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;

import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;

/**
 * The audio join before the render: audio.mp3 is ready for the render queued after it.
 */
public class JoinAudioCallback implements FFcommandExecuteResponseHandler {
    public JoinAudioCallback(SelectEffectActivity activity) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String line) {
    }

    @Override
    public void onSuccess(String output) {
        Log.e("joinAudio", "audio joined");
    }

    @Override
    public void onFailure(String output) {
        Log.e("joinAudio", output);
    }

    @Override
    public void onFinish() {
    }
}
