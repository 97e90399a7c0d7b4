/*
 * Drives FireMsgService with push messages and checks which of them end up as posted
 * notifications. Each test delivers two messages built by deliver, which differ only in icon,
 * title and package, and then reads what posted() collected. A message without an app title, or
 * one for an installed package, must post nothing. A message whose icon file is missing must still
 * post, with no large icon.
 */
package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import photovideo.magicbits.withmusic.Vieww.FireMsgService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {
    /**
     * Prefix of the app_url extra; the first test expects the notification's tap intent to carry
     * this same prefix plus the package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(String icon, String title, String pkg) {
        // Every extra except app_title is always set, so a caller controls only the icon, whether
        // a title is present and the package.
        Intent message = new Intent().putExtra("icon_url", icon).putExtra("short_desc", "Make clips fast")
                .putExtra("long_desc", "Trim, join and share your clips.").putExtra("app_feature", "Free")
                .putExtra("app_url", STORE + pkg).putExtra("from", "/topics/promo");
        // A null title leaves the key out entirely, which is the case the first test expects to be
        // dropped.
        if (title != null) {
            message.putExtra("app_title", title);
        }
        // startCommand runs the service's message handling; the icon load finishes off the test
        // thread, which is why posted() has to poll.
        Robolectric.buildService(FireMsgService.class, message).create().startCommand(0, 1);
    }

    /** The notifications posted once the icon loads of the delivered messages are done. */
    private List<Notification> posted() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Polls up to 100 times at 50 ms, about five seconds, and stops at the first notification.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300); // a message that wrongly posts too would be in by now
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageWithEveryKeyPostsThePromotionAndOneWithoutTitleNothing() throws Exception {
        File png = new File(app.getCacheDir(), "icon.png");
        TestSupport.make(png, "ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=48x48", "-frames:v", "1", png.getPath());
        deliver("file://" + png.getPath(), null, "com.example.untitled");
        deliver("file://" + png.getPath(), "Clip Maker", "com.example.clips");

        List<Notification> posted = posted();
        // Two messages went in, so a count of one means the untitled message posted nothing.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Clip Maker", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Make clips fast", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Trim, join and share your clips.", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Free", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // The 48x48 PNG made above was loaded as the large icon at full width.
        assertEquals(48, n.getLargeIcon().getBitmap().getWidth());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(STORE + "com.example.clips", tap.getDataString());
    }

    @Test
    public void installedAppPostsNothingAndAFailedIconStillPosts() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Registers the package with the shadow package manager so the service sees it as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        deliver("file:///nowhere/icon.png", "Installed", "com.example.installed");
        deliver("file:///nowhere/icon.png", "No icon", "com.example.noicon");

        List<Notification> posted = posted();
        assertEquals(1, posted.size());
        assertEquals("No icon", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The icon path does not exist, yet the notification still carries a tap intent.
        assertNull(posted.get(0).getLargeIcon());
        assertTrue(posted.get(0).contentIntent != null);
    }
}
