/*
 * Runs the sticker and theme stores against a local StoreServer that serves stubs/store/packs,
 * reached through MyApplication.baseUrl. await idles the main looper until a condition holds or 20
 * seconds pass. pick waits for the list, checks the pack names in order, taps the first pack and
 * returns the "result" extra once the screen has finished. The first test downloads a sticker pack
 * and then a theme opened from the effect screen. The second stops the server before either store
 * loads.
 */
package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.video.maker.util.AppStorageDirs;
import photovideo.magicbits.withmusic.Activity.SelectEffectActivity;
import photovideo.magicbits.withmusic.Activity.StickerStoreActivity;
import photovideo.magicbits.withmusic.Activity.StoreActivity;
import store.StoreServer;

/** The sticker and theme stores against the store server stand-in serving stubs/store/packs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back from the bound
        // address.
        server = StoreServer.start(0, new File("stubs/store/packs"));
        MyApplication.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Idles the main looper until the worker thread's answer has been handled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks every 20 ms and fails with a message once the 20-second deadline passes.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("no answer from the store", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the list, checks it names the packs, taps the first and returns its name once the screen finished. */
    private static String pick(Activity store, RecyclerView list, String... packs) throws InterruptedException {
        // A row count equal to the number of expected names means the list has loaded.
        await(() -> list.getChildCount() == packs.length);
        for (int i = 0; i < packs.length; i++) {
            assertEquals(packs[i], ((TextView) list.getChildAt(i).findViewById(R.id.storeName)).getText().toString());
        }
        list.getChildAt(0).performClick();
        // The tap starts the download, and the screen finishes only after it completes.
        await(store::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        return shadowOf(store).getResultIntent().getStringExtra("result");
    }

    @Test
    public void stickerPackIsDownloadedUnzippedAndReturned() throws Exception {
        serve();
        StickerStoreActivity stickers = Robolectric.buildActivity(StickerStoreActivity.class).setup().get();
        assertEquals("circles", pick(stickers, stickers.storeRecyclerView, "circles", "squares"));
        assertFalse(stickers.progressDialog.isShowing());
        String[] files = new File(AppStorageDirs.stickersDir(stickers), "circles").list();
        // File.list gives no order, so the names are sorted before comparing.
        Arrays.sort(files);
        assertEquals("[c1.png, c2.png, c3.png, thumb.png]", Arrays.toString(files));

        // the theme store, opened from the effect screen, which then highlights the new theme
        TestSupport.realMediaDurations();
        File photo = TestSupport.photo(new File(stickers.getFilesDir(), "photo.jpg"), Color.RED);
        // Reuses SinglePhotoTest.open so the effect screen has its default music before the store
        // is opened.
        SelectEffectActivity effect = SinglePhotoTest.open(new Intent(stickers, SelectEffectActivity.class).putExtra("processedImagePath", photo.getPath()));
        effect.findViewById(R.id.imgStore).performClick();
        Intent storeIntent = shadowOf(effect).getNextStartedActivityForResult().intent;
        StoreActivity themes = Robolectric.buildActivity(StoreActivity.class, storeIntent).setup().get();
        assertEquals("bluedot", pick(themes, themes.storeRecyclerView, "bluedot", "redborder"));
        // The theme pack was unpacked under its name in the themes directory.
        assertTrue(new File(AppStorageDirs.themesDir(themes), "bluedot/d200.png").isFile());
        shadowOf(effect).receiveResult(storeIntent, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
        // The returned theme becomes the selected one and its row item is marked selected.
        assertEquals("bluedot", effect.themes.get(effect.selectedTheme).name);
        ViewGroup row = effect.findViewById(R.id.effectLayout);
        assertTrue(row.getChildAt(effect.selectedTheme).findViewById(R.id.effectItem).isSelected());
        assertEquals(10, effect.videoDuration);
    }

    @Test
    public void serverDownShowsNoDataAndHidesTheDialog() throws Exception {
        serve();
        // baseUrl still points at the closed port, so both stores' requests fail; setting the
        // field to null stops @After from stopping the server twice.
        server.stop(0);
        server = null;
        StickerStoreActivity stickers = Robolectric.buildActivity(StickerStoreActivity.class).setup().get();
        StoreActivity themes = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Both loading dialogs must be hidden before the no-data layouts are checked.
        await(() -> !stickers.progressDialog.isShowing() && !themes.progressDialog.isShowing());
        assertEquals(View.VISIBLE, stickers.noDataLayout.getVisibility());
        assertEquals(View.VISIBLE, themes.noDataLayout.getVisibility());
        assertEquals(0, stickers.storeRecyclerView.getChildCount());
    }
}
