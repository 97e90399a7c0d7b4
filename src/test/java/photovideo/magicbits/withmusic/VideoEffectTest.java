/*
 * Checks the video path: picking a clip through the option screen's chooser, then rendering it in
 * VideoPreviewActivity with ffmpeg. setUp makes a 2.5-second test clip with sound on external
 * storage before each test. pick grants the storage permission, feeds a Uri back as the chooser
 * result and returns the "path" extra passed to the preview screen. render builds that screen and
 * runs all queued ffmpeg work, so the outcome can be checked right after it returns.
 */
package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import photovideo.magicbits.withmusic.Activity.SelectOptionActivity;
import photovideo.magicbits.withmusic.Activity.VideoPreviewActivity;
import photovideo.magicbits.withmusic.Activity.VideoViewActivity;

/** Pick a video, render its square blurred version, open it. */
@RunWith(RobolectricTestRunner.class)
public class VideoEffectTest {
    Application app;
    File clip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.realMediaDurations();
        // A 320x240 test pattern at 15 fps with a sine tone, both 2.5 seconds; -shortest ends the
        // file with the shorter stream.
        clip = TestSupport.make(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), "ffmpeg", "-y", "-v", "error",
                "-f", "lavfi", "-i", "testsrc=size=320x240:rate=15:duration=2.5", "-f", "lavfi", "-i", "sine=duration=2.5",
                "-pix_fmt", "yuv420p", "-shortest", new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4").getPath());
    }

    /** Taps the video button and returns the picked Uri for request 444: the path VideoPreviewActivity gets. */
    String pick(Uri picked) {
        // With the permission granted, the video tap opens the chooser directly instead of asking
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectOptionActivity activity = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();
        activity.findViewById(R.id.videoRL).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chosen Uri goes back as the chooser's result, and this makes the option screen start
        // the preview screen.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("path");
    }

    VideoPreviewActivity render(String path) throws Exception {
        Intent intent = new Intent(app, VideoPreviewActivity.class);
        // A null path leaves the extra out, which the second test uses.
        if (path != null) {
            intent.putExtra("path", path);
        }
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // Returns only after every queued ffmpeg command and the main-looper callbacks it posts
        // have finished.
        TestSupport.finishFfmpeg();
        return activity;
    }


    @Test
    public void pickedVideoIsRenderedSquareAndOpened() throws Exception {
        // Installs the media provider with no rows, so the inserted clip becomes row 1.
        TestSupport.MediaStoreProvider.install();
        ContentValues row = new ContentValues();
        row.put("_data", clip.getPath());
        // insert returns the collection Uri with the row id appended; the provider matches that
        // Uri back to the row, whose _data is the clip path.
        Uri content = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        assertEquals(clip.getPath(), pick(content));
        // A file Uri gives the same path as the content Uri.
        assertEquals(clip.getPath(), pick(Uri.fromFile(clip)));

        VideoPreviewActivity activity = render(clip.getPath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        // Strips the percent sign; the last progress shown must be between 90 and 100.
        int percent = Integer.parseInt(activity.tvPercentage.getText().toString().replace("%", ""));
        assertTrue("percent " + percent, percent >= 90 && percent <= 100);

        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), view.getComponent().getClassName());
        File out = new File(view.getStringExtra("filepath"));
        assertEquals("Temp_Video.mp4", out.getName());
        // The 320x240 clip comes out 400x400, with its length kept within 0.15 s of 2.5.
        assertEquals("400x400", TestSupport.probe(out, "stream=width,height"));
        double seconds = Double.parseDouble(TestSupport.probe(out, "format=duration"));
        assertTrue("length " + seconds, Math.abs(seconds - 2.5) < 0.15);
    }

    @Test
    public void corruptInputFailsAndNoPathRendersNothing() throws Exception {
        File bad = new File(clip.getParentFile(), "bad.mp4");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a video".getBytes());
        }
        VideoPreviewActivity activity = render(bad.getPath());
        // On failure the dialog is dismissed, a toast is shown and nothing is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Video rendering failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The failed render leaves no temporary output file.
        assertFalse(new File(activity.tempVideoPath).exists());

        // Clears the recorded dialogs so the null checks below only see what the next render
        // creates.
        ShadowDialog.reset();
        activity = render(null);
        // Without a path, no dialog is created and no output file is written.
        assertNull(activity.hideDialog);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(activity.tempVideoPath).exists());
    }
}
