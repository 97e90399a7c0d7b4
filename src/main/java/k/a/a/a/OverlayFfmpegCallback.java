/*
 * Receives ffmpeg's outcome for the watermark pass started from the effect screen. Whether the
 * pass succeeds or fails it closes the activity's progress dialog, then it either opens the player
 * on the output file or shows a failure toast.
 */
package k.a.a.a;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;

import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;
import photovideo.magicbits.withmusic.Activity.VideoViewActivity;

/**
 * The watermark pass: on success the merged video opens in VideoViewActivity.
 */
public class OverlayFfmpegCallback implements FFcommandExecuteResponseHandler {
    public SelectEffectActivity activity;
    public String outputPath;

    public OverlayFfmpegCallback(SelectEffectActivity activity, String[] command, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String line) {
    }

    @Override
    public void onSuccess(String output) {
        activity.progressDialog.dismiss();
        Intent intent = new Intent(activity, VideoViewActivity.class);
        // The player gets the file under the "filepath" extra, so outputPath must name the file
        // the ffmpeg command wrote.
        intent.putExtra("filepath", outputPath);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(String output) {
        Log.e("overlay", output);
        // The dialog is dismissed on failure too, so the screen is not left blocked behind it.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Failed to create video", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
