/*
 * Robolectric tests, with native graphics, of the preview's editing tools. They check that the
 * stickers, text, frame and theme chosen in PreviewActivity reach the export, that TextnewActivity
 * refuses empty text, and that ClgSingleFingerView drags under one finger and scales and rotates
 * by its corner handle. The first test resets the static StickerState, AppStorageDirs and
 * MyApplication state itself. It then builds and runs ImageCreatorService by hand from the
 * recorded start intent and polls its imagesReady flag before driving the screen.
 */
package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.ads.core.interstitial.InterstitialManager;
import app.video.maker.model.ImageItem;
import app.video.maker.util.AppStorageDirs;
import app.video.maker.util.StickerState;
import app.video.maker.util.ZipUtil;
import photovideo.magicbits.withmusic.Activity.GalleryActivity;
import photovideo.magicbits.withmusic.Activity.PreviewActivity;
import photovideo.magicbits.withmusic.Activity.ProgressActivity;
import photovideo.magicbits.withmusic.Activity.TextnewActivity;
import photovideo.magicbits.withmusic.TextStrickers.ClgSingleFingerView;
import photovideo.magicbits.withmusic.service.ImageCreatorService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stickerTextFrameAndThemeGoIntoTheExport() throws Exception {
        // These lists and the frame pattern are static, so they are reset and two photos are
        // chosen afresh; the counts asserted below then start from zero.
        StickerState.stickers.clear();
        AppStorageDirs.framePattern = null;
        MyApplication.instance.selectedImages.clear();
        for (int color : new int[]{Color.GRAY, Color.DKGRAY}) {
            ImageItem item = new ImageItem();
            item.path = TestSupport.photo(new File(app.getFilesDir(), color + ".jpg"), color).getPath();
            MyApplication.instance.selectedImages.add(item);
        }
        // The bundled theme1.zip is unpacked under the folder name theme2, which the test later
        // looks up and expects in the export's frame pattern.
        ZipUtil.unzip(app.getAssets().open("theme1.zip"), AppStorageDirs.themesDir(app) + "/theme2");
        GalleryActivity.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialManager.loadAd(app);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // the frames are made and the preview plays, which hides the loader
        Robolectric.buildService(ImageCreatorService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls for up to 600 rounds of 50 ms, about 30 seconds, until the service sets
        // imagesReady; the loop ends as soon as it does.
        for (int i = 0; i < 600 && !ImageCreatorService.imagesReady; i++) Thread.sleep(50);
        // Advancing the main looper one second lets the preview's queued callbacks run, and only
        // then is the loader expected to be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, PreviewActivity.loaderView.getVisibility());

        // After the frame, sticker and text buttons are used, the checks expect three sticker
        // cells, two placed stickers with the text bitmap on the second, and a frame 400 pixels
        // wide.
        TestSupport.decorate(activity, R.id.ll_ivFramerecycle_click, R.id.ibAddStrickers, R.id.ibAddText);
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.rvselect_strickers)).getChildCount());
        assertEquals(2, StickerState.stickers.size());
        // The second sticker's view is llContainer's child at index 1, so stickers sit in the
        // container in the same order as in StickerState.
        assertSame(((ViewGroup) activity.findViewById(R.id.llContainer)).getChildAt(1), StickerState.stickers.get(1).view);
        assertSame(TextnewActivity.textBitmap, ((BitmapDrawable) StickerState.stickers.get(1).view.drawable).getBitmap());
        ImageView frameView = activity.findViewById(R.id.mIvFrame);
        assertEquals(400, ((BitmapDrawable) frameView.getDrawable()).getBitmap().getWidth());
        ((ViewGroup) activity.findViewById(R.id.recyclerFrameEffect)).getChildAt(0).performClick();
        assertNull(((BitmapDrawable) frameView.getDrawable()).getBitmap());

        activity.findViewById(R.id.ll_ivoverlay_click).performClick();
        // The theme list's order is not assumed: the index of theme2 is looked up so the right
        // cell is tapped.
        int theme2 = activity.themeFolders.get(0).name.equals("theme2") ? 0 : 1;
        ((ViewGroup) activity.findViewById(R.id.effectLayout)).getChildAt(theme2).findViewById(R.id.effectItem).performClick();

        // the grid's sticker is touched, so it is selected and shows its frame on screen
        ClgSingleFingerView selected = StickerState.stickers.get(0).view;
        // A touch at the sticker's centre must be consumed and show its selection frame, so the
        // export check below proves that frame is left out of the image.
        assertTrue(touch(selected, MotionEvent.ACTION_DOWN, selected.centerX, selected.centerY) && selected.frameShown);
        activity.findViewById(R.id.iv_next_done).performClick();
        assertEquals(ProgressActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The export reads frames from the chosen theme's folder through this d%d.png pattern.
        assertEquals(AppStorageDirs.themesDir(app) + "/theme2/d%d.png", AppStorageDirs.framePattern);
        // No pixel within a tolerance of 24 of the blue colour may appear in the export bitmap,
        // even though a sticker was shown selected on screen.
        assertEquals("selection frame", 0, TestSupport.pixelsNear(PreviewActivity.exportBitmap, activity.getResources().getColor(R.color.blue), 24));
    }

    @Test
    public void emptyTextSaysSoAndStays() {
        TextnewActivity text = Robolectric.buildActivity(TextnewActivity.class).setup().get();
        ((EditText) text.findViewById(R.id.etText)).setText("  ");
        // Text made only of spaces counts as empty, so Done shows a toast and the screen stays
        // open.
        text.findViewById(R.id.btnDone).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void oneFingerDragsAndTheCornerHandleScalesAndRotates() {
        ClgSingleFingerView sticker = new ClgSingleFingerView(app, null);
        // The view is laid out at 400×400 with a 100×100 bitmap and drawn once before any touch,
        // as it would be on screen.
        sticker.layout(0, 0, 400, 400);
        sticker.setDrawable(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        sticker.setupView();
        sticker.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertFalse("outside the sticker", touch(sticker, MotionEvent.ACTION_DOWN, 10, 10));

        // A drag by (50, 30) from the centre (200, 200) moves the centre by the same amount, to
        // (250, 230).
        touch(sticker, MotionEvent.ACTION_DOWN, 200, 200);
        touch(sticker, MotionEvent.ACTION_MOVE, 250, 230);
        assertEquals(250, sticker.centerX, 0.01);
        assertEquals(230, sticker.centerY, 0.01);

        // the handle at the lower right corner, pulled a quarter turn round and twice as far out
        touch(sticker, MotionEvent.ACTION_DOWN, 300, 280);
        // The handle at (300, 280) is (50, 50) from the centre (250, 230), and (150, 330) is
        // (-100, 100) from it, twice as long at 135° instead of 45°; that gives scale 2 and
        // rotation 90 while the centre stays put.
        touch(sticker, MotionEvent.ACTION_MOVE, 150, 330);
        assertEquals(2, sticker.scale, 0.01);
        assertEquals(90, sticker.rotation, 0.01);
        assertEquals(250, sticker.centerX, 0.01);
    }

    /**
     * Sends one synthetic event at (x, y) through dispatchTouchEvent and returns whether the view
     * consumed it; callers send DOWN and MOVE separately, with no UP.
     */
    private static boolean touch(ClgSingleFingerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
