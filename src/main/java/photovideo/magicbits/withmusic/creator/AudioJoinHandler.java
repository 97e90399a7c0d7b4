/*
 * Answers each callback of an FFmpeg run by writing a line to the error log under the tag
 * joinAudio: start, failure with its message, each progress line, success and finish. No other
 * action is taken on any outcome.
 */
package photovideo.magicbits.withmusic.creator;

import android.util.Log;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;

import photovideo.magicbits.withmusic.service.CreateVideoService;

/**
 * Reports the join of the music copies into audio.mp3; the render that follows reads that file.
 */
public class AudioJoinHandler implements FFcommandExecuteResponseHandler {
    public CreateVideoService service;

    public AudioJoinHandler(CreateVideoService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
        Log.e("joinAudio", "start");
    }

    @Override
    public void onFailure(String message) {
        Log.e("joinAudio", "failed: " + message);
    }

    @Override
    public void onFinish() {
        Log.e("joinAudio", "finish");
    }

    @Override
    public void onProgress(String message) {
        // Each raw output line from FFmpeg is logged as it arrives.
        Log.e("joinAudio", message);
    }

    @Override
    public void onSuccess(String message) {
        Log.e("joinAudio", "success");
    }
}
