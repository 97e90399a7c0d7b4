/*
 * Runs the single-photo flow from end to end: the option screen picks a photo, uCrop crops it, and
 * SelectEffectActivity previews it with default music and then renders it with ffmpeg. open() is
 * shared with StoreTest. It waits until the effect screen's loading dialog is gone, its player
 * exists and the default music reports a positive duration. The second test covers a missing photo
 * and how the preview's play state holds across a pause, a resume and back.
 */
package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photovideo.magicbits.withmusic.Activity.DashboardActivity;
import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;
import photovideo.magicbits.withmusic.Activity.SelectOptionActivity;
import photovideo.magicbits.withmusic.Activity.VideoViewActivity;

/** One photo, picked and cropped, to a 10-second effect video with the default music. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePhotoTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These static fields outlive a single test, so they are reset before each one.
        DashboardActivity.adToggle = 0;
        MyApplication.instance.musicData = null;
        MyApplication.instance.isMusicSelected = false;
        // Gives the shadow MediaPlayer durations read with ffprobe, so the default music can
        // report the positive duration that open() waits for.
        TestSupport.realMediaDurations();
    }

    /** Builds the effect screen and lets its crop task and default-music thread finish. */
    static SelectEffectActivity open(Intent intent) throws Exception {
        SelectEffectActivity effect = Robolectric.buildActivity(SelectEffectActivity.class, intent).setup().get();
        // Up to 3000 rounds of 10 ms, each followed by a main-looper idle: about thirty seconds
        // before the assertion below reports the failure.
        for (int i = 0; i < 3000 && (effect.loadingDialog.isShowing() || effect.player == null
                || MyApplication.instance.musicData.duration <= 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("default music not ready", effect.player != null && MyApplication.instance.musicData.duration > 0);
        return effect;
    }


    @Test
    public void pickedPhotoIsCroppedAndRenderedWithThemeAndMusic() throws Exception {
        File photo = TestSupport.photo(new File(app.getFilesDir(), "photos/red.jpg"), Color.RED);
        SelectOptionActivity option = Robolectric.buildActivity(SelectOptionActivity.class).setup().get();
        option.singleImageView.performClick();
        Intent pick = shadowOf(option).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file goes back as the pick result, and this makes the option screen start the
        // crop screen.
        shadowOf(option).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent cropIntent = shadowOf(option).getNextStartedActivityForResult().intent;
        // Building UCropActivity with setup performs the crop; its result code and intent are then
        // fed back to the option screen as the system would.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        shadowOf(option).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent effectIntent = shadowOf(option).getNextStartedActivity();
        String cropped = effectIntent.getStringExtra("processedImagePath");
        assertEquals(new File(app.getCacheDir(), "CropImage.jpg").getPath(), cropped);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, size);
        // The 640x480 photo comes back as a 480x480 square, the size of its shorter side.
        assertEquals(480, size.outWidth);
        assertEquals(480, size.outHeight);

        SelectEffectActivity effect = open(effectIntent);
        assertTrue(effect.player.isPlaying());
        // Adds a frame, the first sticker and the white text "Hello"; Color.WHITE in the last
        // assertion looks for that text.
        TestSupport.decorate(effect, R.id.ll_frame_click, R.id.ll_ibAddStrickers, R.id.ll_text_click);
        // The pixel at 64,64 of the first sticker file is the colour the rendered frame must show.
        int sticker = BitmapFactory.decodeFile(effect.stickerFiles.get(0)).getPixel(64, 64);
        List<String> shown = new ArrayList<>();
        // Records every progress text, because only the last one is still visible once rendering
        // ends.
        effect.progressText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // Tapping done stops the preview, as the next assertion checks, before the render runs.
        effect.iv_next_done.performClick();
        assertFalse(effect.player.isPlaying());
        TestSupport.finishFfmpeg();

        // At least one progress text must read "Rendering Video (N%)...".
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("Rendering Video \\(\\d+%\\)\\.\\.\\.")));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), view.getComponent().getClassName());
        File video = new File(view.getStringExtra("filepath"));
        assertTrue(video.getName().endsWith(".mp4"));
        assertEquals(10.0, TestSupport.seconds(video), 0.2);
        // The frame at one second must show the theme, the frame, the sticker and the white text.
        TestSupport.assertShows(video, TestSupport.THEME, TestSupport.FRAME, sticker, Color.WHITE);
    }

    @Test
    public void missingPhotoClosesWithErrorAndAPausedPreviewStaysPausedAndBackLeaves() throws Exception {
        SelectEffectActivity effect = open(new Intent(app, SelectEffectActivity.class)
                .putExtra("processedImagePath", new File(app.getFilesDir(), "none.jpg").getPath()));
        // A missing file ends in this toast and a finishing screen, yet open() still returned
        // because the default music loaded.
        assertEquals("ERROR: Cannot manipulate the selected photo!", ShadowToast.getTextOfLatestToast());
        assertTrue(effect.isFinishing());

        File photo = TestSupport.photo(new File(app.getFilesDir(), "photos/blue.jpg"), Color.BLUE);
        effect = open(new Intent(app, SelectEffectActivity.class).putExtra("processedImagePath", photo.getPath()));
        assertTrue(effect.player.isPlaying());
        assertFalse(effect.isFinishing());
        // This tap pauses the preview, and onPause followed by onResume must not restart it.
        effect.previewLayout.performClick();
        effect.onPause(); // the app leaves the screen and comes back
        effect.onResume();
        assertFalse("a paused preview stays paused", effect.player.isPlaying());
        effect.previewLayout.performClick();
        assertTrue(effect.player.isPlaying());
        // Back stops playback and finishes the screen.
        effect.backButton.performClick();
        assertFalse(effect.player.isPlaying());
        assertTrue(effect.isFinishing());
    }
}
