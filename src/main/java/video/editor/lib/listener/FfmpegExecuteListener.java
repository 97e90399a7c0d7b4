/*
 * Turns FFmpeg callbacks into updates on the VideoPreviewActivity it holds. A progress line with a
 * time= stamp sets the percent label. Success closes the dialog and opens VideoViewActivity on the
 * rendered file, and failure closes it and shows a toast. The activity's tvPercentage, hideDialog
 * and tempVideoPath fields must be set before the command runs.
 */
package video.editor.lib.listener;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import photovideo.magicbits.withmusic.Activity.VideoPreviewActivity;
import photovideo.magicbits.withmusic.Activity.VideoViewActivity;

/**
 * The render of the square video: shows the percent done and opens the result.
 */
public class FfmpegExecuteListener implements FFcommandExecuteResponseHandler {
    public VideoPreviewActivity activity;
    /**
     * Captures hours, minutes and fractional seconds from FFmpeg's progress output, such as
     * time=00:01:02.50.
     */
    public Pattern timePattern = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)");

    public FfmpegExecuteListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String line) {
        Matcher matcher = timePattern.matcher(line);
        // duration is in whole seconds; a clip shorter than one second shows no percent.
        if (matcher.find() && activity.duration != 0) {
            // For time=00:01:02.50 this gives 0*3600 + 1*60 + 2.5 = 62.5 seconds, and against a
            // duration of 125 the next line shows 50%.
            float seconds = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60 + Float.parseFloat(matcher.group(3));
            // The cap keeps the label at 100% when FFmpeg reports a time past the whole-second
            // duration.
            int percent = (int) Math.min(100f, seconds / activity.duration * 100f);
            activity.tvPercentage.setText(percent + "%");
        }
    }

    @Override
    public void onSuccess(String output) {
        activity.hideDialog.dismiss();
        Intent intent = new Intent(activity, VideoViewActivity.class);
        intent.putExtra("filepath", activity.tempVideoPath);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(String output) {
        Log.e("FFMPEG Failed", output);
        activity.hideDialog.dismiss();
        Toast.makeText(activity, "Video rendering failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
