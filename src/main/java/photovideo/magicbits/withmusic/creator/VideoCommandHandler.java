package photovideo.magicbits.withmusic.creator;

import android.content.Intent;
import android.util.Log;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import java.io.File;

import app.video.maker.util.AppPaths;
import photovideo.magicbits.withmusic.Activity.ProgressActivity;
import photovideo.magicbits.withmusic.Activity.VideoViewActivity;
import photovideo.magicbits.withmusic.service.CreateVideoService;

/**
 * Follows the render of CreateVideoService: shows its progress on ProgressActivity and, when the
 * video is written, runs a second pass that lays the canvas picture (frame, stickers and text)
 * over it, then opens VideoViewActivity with the merged video and closes the progress screen. The
 * frames folder and the canvas picture are deleted at the end.
 */
public class VideoCommandHandler implements FFcommandExecuteResponseHandler {
    public CreateVideoService service;
    public File tempDir;
    public File file;
    public boolean rendered;
    public boolean merging;

    public VideoCommandHandler(CreateVideoService service, String[] command, File tempDir, File file) {
        this.service = service;
        this.tempDir = tempDir;
        this.file = file;
    }

    @Override
    public void onStart() {
        Log.e("createVideo", "render start");
    }

    @Override
    public void onFailure(String message) {
        Log.e("createVideo", "render failed: " + message);
        ProgressActivity.currentActivity.finish();
    }

    @Override
    public void onFinish() {
        if (rendered && !merging) {
            merging = true;
            // The render moves into the frames folder, and the merged video takes its path.
            File render = new File(tempDir, "render.mp4");
            new File(service.videoPath).renameTo(render);
            FFmpeg.getInstance(service).execute(new String[]{"-i", render.getAbsolutePath(),
                    "-filter_complex", "movie=" + file.getAbsolutePath() + "[watermark];[watermark][0]scale2ref=iw:ih[wm][v];[wm]setsar=1[logo];[v][logo]overlay=0:0",
                    "-c:v", "libx264", "-crf", "24", "-preset", "ultrafast", "-y", service.videoPath}, this);
            return;
        }
        AppPaths.deleteFile(tempDir);
        file.delete();
    }

    @Override
    public void onProgress(String message) {
        ProgressActivity.processText.setText("Creating Video (" + service.parseProgress(message) + "%)...");
    }

    @Override
    public void onSuccess(String message) {
        rendered = true;
        if (!merging) {
            return;
        }
        Intent intent = new Intent(service, VideoViewActivity.class);
        intent.putExtra("filepath", service.videoPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
        ProgressActivity.currentActivity.finish();
    }
}
