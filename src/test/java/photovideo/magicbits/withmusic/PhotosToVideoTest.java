/*
 * End-to-end Robolectric tests of turning photos into a video. Three solid red, green and blue
 * JPEGs are written and inserted into TestSupport's MediaStore provider. They are then picked in
 * GalleryActivity, ordered in ArrangeActivity and turned into frames by ImageCreatorService for
 * PreviewActivity, and CreateVideoService renders them into an MP4. Robolectric only records
 * started activities and services, so each step takes the recorded intent, checks its target with
 * to and builds it with open or buildService. until polls for state set by background work while
 * advancing the main looper. setUp resets static state in MyApplication, GalleryActivity and
 * ImageCreatorService, and tearDown restores the default locale.
 */
package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.ads.core.interstitial.InterstitialManager;
import app.video.maker.util.AppPaths;
import photovideo.magicbits.withmusic.Activity.ArrangeActivity;
import photovideo.magicbits.withmusic.Activity.GalleryActivity;
import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.Activity.ProgressActivity;
import photovideo.magicbits.withmusic.Activity.VideoViewActivity;
import photovideo.magicbits.withmusic.service.CreateVideoService;
import photovideo.magicbits.withmusic.service.ImageCreatorService;

/** Three photos from the media store, picked, arranged, previewed and exported as an MP4. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosToVideoTest {
    final Application app = RuntimeEnvironment.getApplication();
    final String[] photos = new String[3];
    /**
     * The locale is saved because the main test switches it to German, and tearDown puts it back.
     */
    final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // These fields are static, so each test starts with no picks, edit mode off, the ad
        // counter at zero and no frames marked ready.
        MyApplication.selectedPaths.clear();
        MyApplication.isEditMode = false;
        GalleryActivity.adCounter = 0;
        ImageCreatorService.imagesReady = false;
        InterstitialManager.loadAd(app); // as the dashboard does
        TestSupport.realMediaDurations();
        TestSupport.MediaStoreProvider.install();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            // Each photo is a single colour, so picks, copies and video frames can be matched to
            // it; its path is kept in photos at the same index as its colour.
            photos[i] = TestSupport.photo(new File(app.getExternalFilesDir(null), "DCIM/p" + i + ".jpg"), colors[i]).getPath();
            ContentValues row = new ContentValues();
            row.put("_data", photos[i]);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /**
     * Checks done up to 3000 times, each round sleeping 10 ms and advancing the main looper by 10
     * ms, so it waits about 30 seconds at most. The message names the condition that was never
     * met.
     */
    static void until(String what, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Fails unless the intent targets cls, then returns it, so a start can be checked and followed
     * in one expression.
     */
    static Intent to(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds what the intent starts, as the system would. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, to(cls, intent)).setup().get();
    }

    /** Opens the gallery, waits for the media store's folder, and taps these images of it. */
    GalleryActivity gallery(Intent intent, int... taps) throws Exception {
        // until waits for imageAdapter, which is only set once the gallery has read the media
        // store's folder, so the taps below find their cells.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        until("folders loaded", () -> gallery.imageAdapter != null);
        for (int tap : taps) {
            // Each tap builds the grid cell for that position and clicks it, as a user tap on the
            // grid would.
            gallery.imageAdapter.getView(tap, null, gallery.imageGrid).performClick();
        }
        return gallery;
    }

    @Test
    public void threePhotosBecomeAnMp4() throws Exception {
        GalleryActivity gallery = gallery(new Intent(app, GalleryActivity.class), 0, 1, 2);
        gallery.nextButton.performClick();
        // Next copies the picks under .SelectedImage with numbered names in pick order, so the
        // third pick becomes img02.jpg.
        assertEquals(new File(AppPaths.basePath, ".SelectedImage/img02.jpg").getPath(), MyApplication.instance.selectedImages.get(2).path);
        ArrangeActivity arrange = open(ArrangeActivity.class, shadowOf(gallery).getNextStartedActivity());
        arrange.findViewById(R.id.btnNext).performClick();
        PreviewActivity preview = open(PreviewActivity.class, shadowOf(arrange).getNextStartedActivity());
        Robolectric.buildService(ImageCreatorService.class, to(ImageCreatorService.class, shadowOf(app).getNextStartedService()))
                .create().startCommand(0, 1);
        until("frames written", () -> ImageCreatorService.imagesReady);
        // Three photos give 90 frames, 30 for each photo.
        assertEquals(90, MyApplication.instance.videoImages.size());
        // The default music counts as ready only once musicData exists with a positive duration.
        until("default music ready", () -> MyApplication.instance.musicData != null && MyApplication.instance.musicData.duration > 0);
        until("a frame shows", () -> PreviewActivity.loaderView.getVisibility() == View.GONE);
        View theme = ((ViewGroup) preview.findViewById(R.id.effectLayout)).getChildAt(0).findViewById(R.id.effectItem);
        theme.performClick();
        theme.performClick();
        preview.playPosition = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        // After two taps on the first theme and the position reset, 750 ms of main-looper time may
        // move playPosition by at most 11. One frame each 75 ms gives 750 / 75 = 10, and the limit
        // allows one more.
        assertTrue("one frame each 75 ms after theme taps: " + preview.playPosition, preview.playPosition <= 11);
        // 4 s an image: 90 frames over 12 s are 7.5 a second, written "7,5" in German
        Locale.setDefault(Locale.GERMANY);
        ((ViewGroup) preview.findViewById(R.id.rvDuration)).getChildAt(5).findViewById(R.id.text1_chechk).performClick();
        TestSupport.decorate(preview, R.id.ll_ivFramerecycle_click, R.id.ibAddStrickers, R.id.ibAddText);
        // The colour at pixel (64, 64) of the first sticker file is read so assertShows can look
        // for it in the video.
        int sticker = BitmapFactory.decodeFile(preview.stickerPaths.get(0)).getPixel(64, 64);

        preview.doneLayout.performClick();
        ProgressActivity progress = open(ProgressActivity.class, shadowOf(preview).getNextStartedActivity());
        CreateVideoService service = Robolectric.buildService(CreateVideoService.class,
                to(CreateVideoService.class, shadowOf(app).getNextStartedService())).create().startCommand(0, 1).get();
        // CreateVideoService stops itself once the render is queued, and finishFfmpeg then runs
        // that FFmpeg command to its end.
        until("render queued", () -> shadowOf(service).isStoppedBySelf());
        TestSupport.finishFfmpeg();

        // The finished render opens VideoViewActivity with the video's path under the filepath
        // extra.
        Intent view = to(VideoViewActivity.class, shadowOf(app).getNextStartedActivity());
        File video = new File(view.getStringExtra("filepath"));
        assertEquals(new File(AppPaths.basePath, ".lastvideos"), video.getParentFile());
        // Three photos at 4 seconds each give 12 seconds, within 0.2 seconds.
        assertEquals(12, TestSupport.seconds(video), 0.2);
        // The video must show the theme colour, the frame colour, the sticker's sampled colour and
        // white.
        TestSupport.assertShows(video, TestSupport.THEME, TestSupport.FRAME, sticker, Color.WHITE);
        // The temporary bitmap_temp.png must be gone after the export.
        assertFalse(new File(AppPaths.basePath, "bitmap_temp.png").exists());
        assertTrue(progress.isFinishing());
        // The progress label must end as Creating Video (n%)... with a whole-number percent.
        assertTrue(ProgressActivity.processText.getText().toString().matches("Creating Video \\(\\d+%\\)\\.\\.\\."));
        System.out.println("PhotosToVideoTest: " + view.getExtras() + " " + video.length() + " bytes");
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void anEmptyMediaStoreShowsNoFolderAndProgressWithoutAPictureCloses() throws Exception {
        // Clearing the provider's rows leaves the media store with no images, so the folder grid
        // is empty and the title stays Gallery.
        TestSupport.MediaStoreProvider.rows.clear();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        until("media store read", () -> gallery.folderAdapter != null);
        assertEquals(0, gallery.folderGrid.getCount());
        assertEquals("Gallery", gallery.titleText.getText().toString());

        // as after the process was ended on this screen
        PreviewActivity.exportBitmap = null;
        // With exportBitmap null, the progress screen finishes at once and starts no service.
        assertTrue(Robolectric.buildActivity(ProgressActivity.class).setup().get().isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void nextNeedsTwoToFiftyPicks() throws Exception {
        GalleryActivity gallery = gallery(new Intent(app, GalleryActivity.class), 0);
        gallery.nextButton.performClick();
        // One pick is refused with a toast.
        assertEquals("Please Add atleast 2 Images", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 50; i++) {
            // 50 taps on the same cell raise the picks to 51, since a cell can be picked
            // repeatedly, so Next then gives the Max 50 toast and starts nothing.
            gallery.imageAdapter.getView(1, null, gallery.imageGrid).performClick();
        }
        gallery.nextButton.performClick();
        assertEquals("Max 50 Images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void stripTapRemovesThatPickAndPhotoTabGetsTheRestBack() throws Exception {
        GalleryActivity gallery = gallery(new Intent(app, GalleryActivity.class).putExtra("onActivity", true), 0, 1, 2);
        // Tapping the middle thumbnail in the strip removes that pick. The count then reads (2),
        // the paths keep red and blue, and the second cell's selectCount drops back to 0.
        gallery.recyclerView.getChildAt(1).findViewById(R.id.imageview).performClick();
        assertEquals("(2)", gallery.countText.getText().toString());
        assertEquals(Arrays.asList(photos[0], photos[2]), MyApplication.selectedPaths);
        assertEquals(0, gallery.folders.get(0).items.get(1).selectCount);

        // With onActivity, Next returns RESULT_OK and finishes instead of opening ArrangeActivity.
        // The copied picks are renumbered, so blue is now img01.jpg.
        gallery.nextButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
        File picks = new File(AppPaths.basePath, ".SelectedImage");
        assertEquals(2, picks.list().length);
        assertArrayEquals(Files.readAllBytes(Paths.get(photos[2])), Files.readAllBytes(Paths.get(picks + "/img01.jpg")));
    }

    @Test
    public void arrangedOrderStaysWhenPhotosAreAddedAndAbandonedPicksGo() throws Exception {
        GalleryActivity abandoned = gallery(new Intent(app, GalleryActivity.class), 0, 1);
        // Two Back presses close the gallery and drop its picks from selectedPaths.
        abandoned.backButton.performClick();
        abandoned.backButton.performClick();
        assertTrue(abandoned.isFinishing());
        assertTrue(MyApplication.selectedPaths.isEmpty());

        gallery(new Intent(app, GalleryActivity.class), 0, 1, 2).nextButton.performClick();
        ArrangeActivity arrange = Robolectric.buildActivity(ArrangeActivity.class).setup().get();
        // Up on rows 2, 1 and then 0 turns red, green, blue into red, blue, green and then blue,
        // red, green; Up on the top row changes nothing.
        arrange.listLayout.getChildAt(2).findViewById(R.id.btnUp).performClick();
        arrange.listLayout.getChildAt(1).findViewById(R.id.btnUp).performClick();
        arrange.listLayout.getChildAt(0).findViewById(R.id.btnUp).performClick();
        arrange.findViewById(R.id.btnNext).performClick();
        to(PreviewActivity.class, shadowOf(arrange).getNextStartedActivity());

        // the preview's "Photo" opens the gallery with "onActivity": a green left with Back, then one more red
        GalleryActivity left = gallery(new Intent(app, GalleryActivity.class).putExtra("onActivity", true), 1);
        left.backButton.performClick();
        left.backButton.performClick();
        assertTrue(left.isFinishing());
        // The new red pick is appended after the arranged order, giving blue, red, green, red, and
        // the green pick abandoned with Back is not added.
        GalleryActivity more = gallery(new Intent(app, GalleryActivity.class).putExtra("onActivity", true), 0);
        more.nextButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        int[] order = {2, 0, 1, 0};
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(Files.readAllBytes(Paths.get(photos[order[i]])), Files.readAllBytes(Paths.get(MyApplication.instance.selectedImages.get(i).path)));
        }

        // In edit mode, Next in ArrangeActivity returns RESULT_OK and finishes rather than
        // starting the preview.
        MyApplication.isEditMode = true;
        arrange = Robolectric.buildActivity(ArrangeActivity.class).setup().get();
        arrange.findViewById(R.id.btnNext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(arrange).getResultCode());
        assertTrue(arrange.isFinishing());
    }
}
