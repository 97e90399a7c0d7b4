/*
 * Robolectric tests of the music picker Audio_activity_tab and of the Crop_cutteraudio_activity it
 * starts. Before each test, setUp clears MyApplication's chosen music and installs TestSupport's
 * media duration and MediaStore helpers. It also writes a 5-second 440 Hz tone with the ffmpeg
 * command line under external storage's Music folder. One test picks that file in the File Manager
 * tab, crops two seconds and passes the crop's result back to the picker. The other lists the file
 * in the Music tab and checks that Add with nothing picked, and Back, leave no track.
 */
package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.video.maker.model.AudioTrack;
import photovideo.magicbits.withmusic.music.Audio_activity_tab;

/** Choose a track in the music picker, crop a part of it, and use it as the music. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    Application app;
    File tone;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MyApplication.instance.musicData = null;
        MyApplication.instance.isMusicSelected = false;
        TestSupport.realMediaDurations();
        TestSupport.MediaStoreProvider.install();
        tone = new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3");
        // The 5-second sine gives known numbers: the picker's right pointer reads 00:05 and the
        // crop screen measures about 5000 ms.
        TestSupport.make(tone, "ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=5", tone.getPath());
    }

    /** Opens the picker with the intent of PreviewActivity's MusicClickListener (for result 101). */
    Audio_activity_tab openPicker() {
        return Robolectric.buildActivity(Audio_activity_tab.class, new Intent(app, Audio_activity_tab.class)).setup().get();
    }

    static void tap(ListView list, String text) {
        // The main looper is idled first so rows loaded in the background are posted. Then the
        // first row whose item text equals the text is clicked, and a list with no such row fails
        // the test.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /**
     * A tap is a DOWN and an UP at the given fraction of the view's width, at y = 10. Taps at 0.2
     * and 0.6 of a 5000 ms track are expected to set bounds 0.4 × 5000 = 2000 ms apart.
     */
    static void touch(View view, float fraction) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fraction * view.getWidth(), 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, fraction * view.getWidth(), 10, 0));
    }


    @Test
    public void pickInFileManagerCropTwoSecondsAndUseIt() throws Exception {
        Audio_activity_tab picker = openPicker();
        ((ViewGroup) picker.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        ListView files = picker.fileManagerFragment.getView().findViewById(R.id.list_audio);
        tap(files, "Music/");
        picker.onBackPressed(); // in File Manager, Back steps up a folder and keeps the screen
        assertFalse(picker.isFinishing());
        // Back left the listing at the parent folder, so Music/ is entered again before the tone
        // is tapped.
        tap(files, "Music/");
        tap(files, "tone.mp3");
        assertEquals(tone.getAbsolutePath(), picker.selectedPath);
        assertEquals("00:05", picker.rightPointer.getText().toString());

        picker.addMusicCard.performClick();
        // Add starts the crop screen for a result with the file name as an extra, and the same
        // intent is reused below to hand the crop's result back.
        Intent cropIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("tone.mp3", cropIntent.getStringExtra("name"));
        Crop_cutteraudio_activity crop = Robolectric.buildActivity(Crop_cutteraudio_activity.class, cropIntent).setup().get();
        // The duration is only checked after the pending FFmpeg work has been run to its end.
        TestSupport.finishFfmpeg();
        assertEquals(5000, crop.durationMs, 100);
        touch(crop.waveformView, 0.2f);
        touch(crop.waveformView, 0.6f);
        assertEquals(2000, crop.endMs - crop.startMs, 50);
        crop.findViewById(R.id.btn_crop_save).performClick();
        // Saving runs a second FFmpeg command. After it, the cropped file of about two seconds is
        // the chosen music in MyApplication, and the crop screen has set RESULT_OK with
        // result=true.
        TestSupport.finishFfmpeg();

        AudioTrack track = MyApplication.instance.musicData;
        assertTrue(MyApplication.instance.isMusicSelected);
        assertTrue(new File(track.path).exists());
        assertEquals(2.0, TestSupport.seconds(new File(track.path)), 0.1);
        assertEquals(2000, track.duration, 50);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(shadowOf(crop).getResultIntent().getBooleanExtra("result", false));

        // Feeding the crop's result to the picker makes the picker finish with RESULT_OK and
        // result=true in turn.
        shadowOf(picker).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("result", false));
    }

    @Test
    public void musicTabListsMediaStoreAudioAndNothingPickedOrBackGivesNoTrack() throws Exception {
        // A MediaStore audio row pointing at the tone and titled Tone is what the Music tab is
        // expected to list.
        ContentValues row = new ContentValues();
        row.put("_data", tone.getAbsolutePath());
        row.put("title", "Tone");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        Audio_activity_tab picker = openPicker();

        // Add with nothing picked only shows a toast and starts nothing.
        picker.addMusicCard.performClick();
        assertEquals("Please Select Audio File", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        tap(picker.musicFragment.getView().findViewById(R.id.list_audio), "Tone");
        assertEquals(tone.getAbsolutePath(), picker.selectedPath);

        // Back finishes the picker with result=false and leaves musicData null, even though a
        // track was selected.
        picker.findViewById(R.id.btnBack).performClick();
        assertTrue(picker.isFinishing());
        assertFalse(shadowOf(picker).getResultIntent().getBooleanExtra("result", true));
        assertNull(MyApplication.instance.musicData);
    }
}
