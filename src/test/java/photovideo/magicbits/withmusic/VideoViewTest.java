/*
 * Robolectric tests of VideoViewActivity's WhatsApp share, home and back controls, run on a real
 * video file. open() asks TestSupport.make to produce the file from an ffmpeg command line, then
 * launches the activity with that path in the "filepath" extra. The share test first checks the
 * toast shown when WhatsApp does not resolve, then, once it does, checks for a SEND intent
 * carrying a readable content Uri. The navigation test sets the static
 * DashboardActivity.actionType before each open.
 */
package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import photovideo.magicbits.withmusic.Activity.DashboardActivity;
import photovideo.magicbits.withmusic.Activity.VideoViewActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File video;

    private VideoViewActivity open() throws Exception {
        // The share test's expected Uri, files/videos/made.mp4, relies on the file sitting under
        // the app's files dir.
        File out = new File(app.getFilesDir(), "videos/made.mp4");
        // testsrc at 10 frames per second for one second gives a ten-frame 160x120 clip, and -y
        // overwrites any output already there.
        video = TestSupport.make(out, "ffmpeg", "-y", "-v", "error", "-f", "lavfi",
                "-i", "testsrc=size=160x120:rate=10:duration=1", "-pix_fmt", "yuv420p", out.getPath());
        return Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(app, VideoViewActivity.class).putExtra("filepath", video.getPath())).setup().get();
    }

    @Test
    public void whatsAppGetsTheVideoThroughTheFileProvider() throws Exception {
        // With activity checking on, Robolectric rejects a startActivity that no activity resolves
        // instead of recording it, so the first click finds WhatsApp absent.
        shadowOf(app).checkActivities(true);
        VideoViewActivity activity = open();

        activity.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("This App is not installed ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("video/*").setPackage("com.whatsapp"), whatsapp);
        // Clears the first click's toast so the count checked at the end covers only the second
        // click.
        ShadowToast.reset();
        activity.findViewById(R.id.iv_whatsapp).performClick();

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://photovideo.magicbits.withmusic.fileprovider/files/videos/made.mp4", uri.toString());
        // Reading through the content resolver goes to the provider's openFile, so equal bytes
        // show the Uri maps back to the same file.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void homeBackIconAndBackCloseTheScreen() throws Exception {
        DashboardActivity.actionType = 2;
        VideoViewActivity activity = open();
        activity.findViewById(R.id.iv_home).performClick();
        assertTrue(activity.isFinishing());

        DashboardActivity.actionType = 1;
        activity = open();
        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        activity = open();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
