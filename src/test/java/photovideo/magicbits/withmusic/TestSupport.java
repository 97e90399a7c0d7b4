package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photovideo.magicbits.withmusic.Activity.TextnewActivity;

/** What a device and its system do for a run: media store rows, media durations, the ffmpeg queue. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Lets MediaPlayer know each file's real duration, read with ffprobe. */
    public static void realMediaDurations() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field field = DataSource.class.getDeclaredField("dataSource");
                field.setAccessible(true);
                File file = new File(((String) field.get(source)).replaceFirst("^file://", ""));
                return new ShadowMediaPlayer.MediaInfo((int) (seconds(file) * 1000), 0);
            } catch (Exception e) {
                return new ShadowMediaPlayer.MediaInfo(0, 0);
            }
        });
    }

    /** What ffprobe says of a file's first video stream or its format, e.g. "stream=width,height" gives "400x400". */
    public static String probe(File file, String entries) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries,
                "-of", "csv=p=0:s=x", file.getPath()).start();
        return new BufferedReader(new InputStreamReader(p.getInputStream())).readLine().trim();
    }

    /** A media file's length in seconds. */
    public static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** Runs the queued ffmpeg commands and the main-looper callbacks they post, until both are done. */
    public static void finishFfmpeg() throws InterruptedException {
        do {
            assertTrue(nl.bravobit.ffmpeg.FFmpeg.awaitIdle(300_000));
            shadowOf(Looper.getMainLooper()).idle();
        } while (!nl.bravobit.ffmpeg.FFmpeg.awaitIdle(0));
    }

    /** Runs a command (ffmpeg to make test media) and fails the test when it fails. */
    public static File make(File out, String... command) throws Exception {
        out.getParentFile().mkdirs();
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        assertTrue(out + " not made", process.waitFor() == 0 && out.exists());
        return out;
    }

    /** A JPEG photo of one colour with a darker square, real pixels (native graphics mode). */
    public static File photo(File out, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out;
    }

    /** The theme's square (theme1 and its copies) and the last frame of the list (Border/frame3.png). */
    public static final int THEME = 0xffed4e, FRAME = 0x8e24aa;

    /** Adds on an editor what a user adds there: the last frame of the list, the grid's first sticker and a white text. */
    public static void decorate(Activity editor, int frameTab, int stickerTab, int textTab) {
        editor.findViewById(frameTab).performClick();
        ((ViewGroup) editor.findViewById(R.id.recyclerFrameEffect)).getChildAt(3).performClick();
        editor.findViewById(stickerTab).performClick();
        ((ViewGroup) editor.findViewById(R.id.rvselect_strickers)).getChildAt(0).performClick();
        editor.findViewById(textTab).performClick();
        Intent textIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        TextnewActivity text = Robolectric.buildActivity(TextnewActivity.class, textIntent).setup().get();
        ((EditText) text.findViewById(R.id.etText)).setText("Hello");
        text.findViewById(R.id.btnDone).performClick();
        shadowOf(editor).receiveResult(textIntent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails unless the picture of the video at one second shows each colour, over 40 pixels of it. */
    public static void assertShows(File video, int... colors) throws Exception {
        File shot = make(new File(video.getParent(), "shot.png"), "ffmpeg", "-v", "error", "-y", "-ss", "1", "-i", video.getPath(),
                "-frames:v", "1", video.getParent() + "/shot.png");
        Bitmap bitmap = BitmapFactory.decodeFile(shot.getPath());
        for (int rgb : colors) {
            int count = pixelsNear(bitmap, rgb, 60);
            assertTrue(String.format("#%06x shows in %s: %d pixels", rgb & 0xffffff, shot, count), count > 40);
        }
    }

    /** How many pixels of a picture are within a distance (the sum over red, green and blue) of a colour. */
    public static int pixelsNear(Bitmap bitmap, int rgb, int distance) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(rgb)) + Math.abs(Color.green(p) - Color.green(rgb)) + Math.abs(Color.blue(p) - Color.blue(rgb)) < distance) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The media store's provider: rows that the run inserts, returned in insertion order (or one by its item Uri). */
    public static class MediaStoreProvider extends ContentProvider {
        public static final List<Object[]> rows = new ArrayList<>();
        public static final String[] columns = {"uri", "_id", "_data", "title", "date_added", "duration"};

        public static void install() {
            rows.clear();
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] names = projection != null ? projection : columns;
            MatrixCursor cursor = new MatrixCursor(names);
            for (Object[] row : rows) {
                if (row[0].equals(uri.toString()) || (row[0] + "/" + row[1]).equals(uri.toString())) {
                    Object[] values = new Object[names.length];
                    for (int i = 0; i < names.length; i++) {
                        int column = Arrays.asList(columns).indexOf(names[i]);
                        values[i] = column < 0 ? null : row[column];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new Object[]{uri.toString(), rows.size() + 1, values.getAsString("_data"), values.getAsString("title"),
                    values.getAsLong("date_added"), values.getAsLong("duration")});
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
