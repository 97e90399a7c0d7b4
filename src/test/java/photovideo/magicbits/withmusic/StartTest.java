/*
 * Follows the app from launch through the dashboard to the option screen and checks what each of
 * its three entries starts. optionScreen taps the dashboard button and builds the started screen.
 * tap drains the pending started-for-result queue, clicks, idles the main looper and returns only
 * what that click started. The tests also cover the Firebase topic subscriptions made at launch,
 * the storage-permission request in front of the video picker, and an offline splash.
 */
package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import photovideo.magicbits.withmusic.Activity.DashboardActivity;
import photovideo.magicbits.withmusic.Activity.GalleryActivity;
import photovideo.magicbits.withmusic.Activity.SelectOptionActivity;
import photovideo.magicbits.withmusic.Activity.SplashActivity;

/** The splash leads to the dashboard, which opens the option screen and its three ways on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the dashboard's button and builds the screen it starts, as the system would. */
    private Activity optionScreen(Activity dashboard) {
        dashboard.findViewById(R.id.btnStart).performClick();
        // The dashboard starts the option screen through the application, so the application's
        // shadow records it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectOptionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SelectOptionActivity.class, next).setup().get();
    }

    /** What a tap on the view started for result (the shadow hands out the latest first), or null. */
    private IntentForResult tap(Activity screen, int id) {
        // The empty body discards earlier entries, so the read after the click returns only this
        // tap's intent, or null.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
        }
        screen.findViewById(id).performClick();
        // Runs work that the click posts to the main looper before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void splashToDashboardToEachOption() throws Exception {
        // Clears recorded topics so the checks below only see subscriptions made by this launch.
        FirebaseMessaging.getInstance().topics.clear();
        DashboardActivity.adToggle = 0;
        Activity dashboard = AppHost.launch();

        // One launch leaves 1 under this preference key.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app)
                .getInt("Photo_Video_Maker_with_Music(ExampleStudio)", 0));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("Photo_Video_Maker_with_Music_PS"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("test_app"));

        Activity options = optionScreen(dashboard);
        IntentForResult single = tap(options, R.id.ivSingleImage);
        // The single-photo pick is started with request code 7458.
        assertEquals(7458, single.requestCode);
        assertEquals(Intent.ACTION_PICK, single.intent.getAction());
        assertEquals("image/*", single.intent.getType());

        IntentForResult multiple = tap(options, R.id.multipleRL);
        assertEquals(GalleryActivity.class.getName(), multiple.intent.getComponent().getClassName());

        // Without the storage permission, the video tap requests it instead of opening a picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(options, R.id.videoRL).intent.getAction());
        PermissionsRequest asked = shadowOf(options).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(1, asked.requestCode);

        // Once the permission is granted, the same tap opens a chooser that wraps a video pick,
        // under request code 444.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IntentForResult video = tap(options, R.id.videoRL);
        assertEquals(444, video.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, video.intent.getAction());
        Intent pick = video.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
    }

    @Test
    public void offlineTheSplashOpensTheDashboard() {
        // With no active network the splash still goes on to the dashboard and finishes.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The first tap above ran with adToggle 0, the second with 1; here the other way round: no ad, no wait. */
    @Test
    public void withNoAdLoadedEveryTapGoesStraightOn() {
        Activity options = optionScreen(Robolectric.buildActivity(DashboardActivity.class).setup().get());
        DashboardActivity.adToggle = 1;
        // With adToggle 1 the single-photo tap starts its pick at once.
        assertEquals(7458, tap(options, R.id.ivSingleImage).requestCode);

        DashboardActivity.adToggle = 0;
        MyApplication.isEditMode = true;
        IntentForResult multiple = tap(options, R.id.multipleRL);
        assertEquals(GalleryActivity.class.getName(), multiple.intent.getComponent().getClassName());
        // The gallery tap clears isEditMode and leaves adToggle at 1, and no dialog was shown on
        // the way.
        assertFalse(MyApplication.isEditMode);
        assertEquals(1, DashboardActivity.adToggle);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
