package photovideo.magicbits.withmusic.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import app.video.maker.config.TimingConfig;
import app.video.maker.model.ImageItem;
import app.video.maker.util.AppPaths;
import photovideo.magicbits.withmusic.MyApplication;

/**
 * Writes the frames of the slideshow for the style in "selected_theme": TimingConfig.frameCount
 * JPEGs per picked image, in folder 1, 2, ... under AppPaths.getDirectory(style). Each image is
 * held for the first half of its frames and passes into the next one in the second half. Every
 * frame path is appended to videoImages once written; imagesReady is set when all are there.
 */
public class ImageCreatorService extends IntentService {
    public static final String[] STYLES = {"Fade", "Slide", "Zoom"};
    /** Frames are square, the size of the exported canvas. */
    public static final int SIZE = 400;
    public static volatile boolean imagesReady = false;

    public ImageCreatorService() {
        super(ImageCreatorService.class.getName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        MyApplication app = MyApplication.instance;
        String style = intent.getStringExtra("selected_theme");
        imagesReady = false;
        app.videoImages.clear();
        File styleDir = AppPaths.getDirectory(style);
        for (File old : styleDir.listFiles()) {
            AppPaths.deleteFile(old);
        }
        ArrayList<ImageItem> images = new ArrayList<>(app.selectedImages);
        float half = TimingConfig.frameCount / 2.0f;
        Bitmap next = loadImage(images.get(0).path);
        for (int i = 0; i < images.size(); i++) {
            Bitmap current = next;
            next = i + 1 < images.size() ? loadImage(images.get(i + 1).path) : current;
            File folder = new File(styleDir, String.valueOf(i + 1));
            folder.mkdirs();
            for (int frame = 1; frame <= TimingConfig.frameCount; frame++) {
                // A restart asked for by the preview ends this run; the new one starts over.
                if (MyApplication.isNeedRestart || app.videoImages.size() >= app.imageLimit) {
                    Log.e("ImageCreatorService", "stopped at " + app.videoImages.size());
                    return;
                }
                File file = new File(folder, "img" + frame + ".jpg");
                saveFrame(drawFrame(current, next, style, Math.max(0, frame - half) / half), file);
                app.videoImages.add(file.getAbsolutePath());
            }
        }
        imagesReady = true;
    }

    /** Draws "from" with "to" coming in after the style; progress runs from 0 to 1. */
    public static Bitmap drawFrame(Bitmap from, Bitmap to, String style, float progress) {
        Bitmap frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(from, 0, 0, paint);
        if (progress > 0) {
            if ("Slide".equals(style)) {
                canvas.drawBitmap(to, SIZE * (1 - progress), 0, paint);
            } else if ("Zoom".equals(style)) {
                float offset = SIZE * (1 - progress) / 2;
                canvas.drawBitmap(to, null, new RectF(offset, offset, SIZE - offset, SIZE - offset), paint);
            } else {
                paint.setAlpha((int) (255 * progress));
                canvas.drawBitmap(to, 0, 0, paint);
            }
        }
        return frame;
    }

    /** Decodes the photo and crops its centre to a SIZE x SIZE square. */
    public static Bitmap loadImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        Bitmap square = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        if (source != null) {
            float scale = Math.max(SIZE / (float) source.getWidth(), SIZE / (float) source.getHeight());
            float width = source.getWidth() * scale;
            float height = source.getHeight() * scale;
            RectF dest = new RectF((SIZE - width) / 2, (SIZE - height) / 2, (SIZE + width) / 2, (SIZE + height) / 2);
            new Canvas(square).drawBitmap(source, null, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return square;
    }

    public static void saveFrame(Bitmap frame, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
