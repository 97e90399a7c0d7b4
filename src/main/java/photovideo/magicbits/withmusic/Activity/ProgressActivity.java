/*
 * Turns the bitmap left in PreviewActivity.exportBitmap into a PNG file and then starts
 * CreateVideoService, while a Lottie animation plays. The activity closes at once when no bitmap
 * is waiting. Saving happens synchronously in onCreate before the service is started, so the file
 * is written before the service starts. Back presses are ignored while this screen is shown.
 */
package photovideo.magicbits.withmusic.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.video.maker.util.AppPaths;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;
import photovideo.magicbits.withmusic.service.CreateVideoService;

public class ProgressActivity extends AppCompatActivity {
    public static Activity currentActivity;
    public LinearLayout adContainer;
    public Bitmap bitmap;
    /**
     * Static, so it can be reached without a reference to this activity; it is set in onCreate.
     */
    public static TextView processText;
    /**
     * Set to true once the animation starts and the bitmap is about to be saved.
     */
    public boolean rendering = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_progress);
        // Expects PreviewActivity.exportBitmap to be set before this activity starts. Without it,
        // as after the process was ended, there is nothing to render and the screen closes.
        currentActivity =this;
        adContainer = (LinearLayout) findViewById(R.id.nativeAdll);
        if (PreviewActivity.exportBitmap != null) {
            this.bitmap = PreviewActivity.exportBitmap;
        } else {
            finish();
            return;
        }

        processText = (TextView) findViewById(R.id.iv_textprocess);
        int width;
        int height;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.iv_Loading);
        lottieAnimationView.setAnimation("rander_animation.json");
        lottieAnimationView.playAnimation();
        this.rendering = true;

        // The watermark branch is switched off; the bitmap is saved as it is.
        if (true) {
            saveBitmap(this.bitmap);
        } else {
            Bitmap src = this.bitmap;
            width = MyApplication.screenWidth;
            height = MyApplication.screenHeight;
            Bitmap watermark = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.watermark), 90, 19, false);
            int left = 400 - (watermark.getWidth() + 15);
            Bitmap result = Bitmap.createBitmap(400, 400, src.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(src, new Matrix(), new Paint());
            canvas.drawBitmap(watermark, (float) left, 15.0f, new Paint());
            saveBitmap(result);
        }

        // Started only after saveBitmap has returned, so the PNG is already on disk, unless
        // writing it failed and was only printed.
        startService(new Intent(ProgressActivity.this, CreateVideoService.class));

    }

    /**
     * Writes to the fixed name bitmap_temp.png in AppPaths.basePath, deleting any older file
     * first, so only the latest bitmap is kept. PNG is lossless, so the quality value 100 has no
     * effect; a failed open or write is only printed.
     */
    public final void saveBitmap(Bitmap bitmap) {
        File image = new File(AppPaths.basePath, "bitmap_temp.png");
        try {
            if (image.exists()) {
                image.delete();
            }
            OutputStream fOut = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty so the back key cannot close the screen while rendering goes on.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
