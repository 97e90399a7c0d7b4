/*
 * Plays a preview slideshow of the images the shared application object lists in videoImages,
 * which the ImageCreatorService started in onCreate fills in over time, while a MediaPlayer plays
 * the chosen or the default track. PlaybackController posts itself on the main handler every
 * round(secondsPerImage × 30) ms and calls showNextFrame, which loads the next path through Glide,
 * advances playPosition and updates the seek bar and time labels. Tool panels for theme, border
 * frame, stickers, text, music and per-image duration change shared state in MyApplication,
 * AppStorageDirs and StickerState, and some of them restart the service. The done button snapshots
 * the editing area into exportBitmap and opens ProgressActivity, sometimes after an interstitial
 * ad.
 */
package photovideo.magicbits.withmusic.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Executors;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.ads.core.interstitial.InterstitialManager;
import app.video.maker.adapter.EffectController;
import app.video.maker.adapter.FrameAdapter;
import app.video.maker.adapter.ThemeAdapter;
import app.video.maker.audio.AudioResource;
import app.video.maker.config.TimingConfig;
import app.video.maker.listener.CategoryClickListener;
import app.video.maker.listener.DurationClickListener;
import app.video.maker.listener.DurationItemClickListener;
import app.video.maker.listener.EditClickListener;
import app.video.maker.listener.FrameClickListener;
import app.video.maker.listener.LoaderClickListener;
import app.video.maker.listener.MediaScanCompletedListener;
import app.video.maker.listener.MusicClickListener;
import app.video.maker.listener.OverlayClickListener;
import app.video.maker.listener.PhotoClickListener;
import app.video.maker.listener.PreDrawListener;
import app.video.maker.listener.StickerClickListener;
import app.video.maker.listener.StickerMoreClickListener;
import app.video.maker.listener.StoreClickListener;
import app.video.maker.listener.StyleClickListener;
import app.video.maker.listener.TextClickListener;
import app.video.maker.model.AudioTrack;
import app.video.maker.model.ImageItem;
import app.video.maker.model.StickerCategory;
import app.video.maker.model.ThemeItem;
import app.video.maker.sticker.StickerEntry;
import app.video.maker.sticker.StickerTag;
import app.video.maker.util.AppPaths;
import app.video.maker.util.AppStorageDirs;
import app.video.maker.util.StickerState;
import app.video.maker.util.ViewHelper;
import app.video.maker.util.ZipUtil;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;
import photovideo.magicbits.withmusic.TextStrickers.ClgSingleFingerView;
import photovideo.magicbits.withmusic.service.ImageCreatorService;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FrameAdapter.FrameSelectionListener {
    /**
     * Static so other classes can reach it. It stays visible until showNextFrame finds a generated
     * image to show, then it is hidden.
     */
    public static View loaderView;
    /**
     * Square snapshot made by exportPreview. It is static so it outlives this activity, which
     * exportPreview finishes right after setting it.
     */
    public static Bitmap exportBitmap;
    /**
     * Name of the sticker folder most recently loaded by loadStickers.
     */
    public static String selectedCategory;
    public LayoutInflater inflater;
    public Bitmap previewBitmap;
    public LinearLayout doneLayout;
    public View playPauseIcon;
    public ProgressBar saveProgressBar;
    public ImageView previewImageView;
    public ImageView loadingGifView;
    public ImageView frameImageView;
    public LinearLayout editLayout;
    /**
     * Absolute paths of the selected theme folder's files, excluding the thumbnail, sorted by name
     * without regard to case. Rebuilt by each selectTheme call.
     */
    public ArrayList<String> frameFiles;
    public MediaPlayer mediaPlayer;
    /**
     * Index into themeFolders. exportPreview reads it to build the frame pattern, and
     * loadEffectThemes reads it to highlight a thumbnail.
     */
    public int selectedThemeIndex;
    public RecyclerView durationRecycler;
    public ImageView overlayImageView;
    public RecyclerView themeRecycler;
    public ImageView storeImageView;
    public EffectController stickerAdapter;
    public SeekBar playSeekBar;
    public LinearLayout stickerLayout;
    public ThemeAdapter themeAdapter;
    public int pendingPlaybackMode;
    public TextView endTimeText;
    public LinearLayout nativeAdLayout;
    public TextView currentTimeText;
    /**
     * Becomes true 15 seconds after onCreate, through allowAdRunnable posted on adHandler.
     */
    public boolean adDelayPassed;
    public RelativeLayout bitmapLayout;
    public FrameLayout containerLayout;
    /**
     * Position from the last frame chosen in the border list. 0 means no frame, as onFrameSelected
     * and the start mode 2 branch of onCreate both treat it.
     */
    public int pendingImageMode;
    public RecyclerView frameRecycler;
    public Bitmap pendingBitmap;
    public int spareIndex;
    public int tempCounter;
    /**
     * Set by the loop in loadEffectThemes to each thumbnail index in turn, so after that loop it
     * holds the last index. The start mode 1 branch of onCreate selects this theme.
     */
    public int themeIndexToLoad;
    public ClgSingleFingerView imageStickerView;
    /**
     * File decoded into an image sticker when onCreate runs with start mode 3.
     */
    public String pendingImagePath;
    public ClgSingleFingerView activeStickerView;
    public LinearLayout styleThemeLayout;
    public LinearLayout styleClickLayout;
    public LinearLayout editViewLayout;
    public LinearLayout stickerButtonLayout;
    public LinearLayout frameLayout;
    public LinearLayout frameClickLayout;
    public LinearLayout editClickLayout;
    public LinearLayout musicClickLayout;
    public LinearLayout overlayClickLayout;
    public LinearLayout overlayLayout;
    public LinearLayout photoClickLayout;
    public ImageView styleIcon;
    public ImageView frameIcon;
    public ImageView editIcon;
    public ImageView musicIcon;
    public ImageView durationIcon;
    public ImageView textIcon;
    public ImageView stickerIcon;
    public ImageView overlayIcon;
    public RecyclerView categoryRecycler;
    public ImageView photoIcon;
    public ImageView stickerMoreIcon;
    public TextView durationText;
    public TextView textLabel;
    public TextView stickerLabel;
    public StickerCategoryAdapter categoryAdapter;
    public TextView overlayLabel;
    public MyApplication app;
    public TextView styleLabel;
    /**
     * The same list object as app.selectedImages when assigned. Its size drives the total duration
     * label and the seek bar maximum.
     */
    public ArrayList<ImageItem> themeList;
    public TextView musicLabel;
    public TextView frameLabel;
    public RequestManager imageLoader;
    public TextView editLabel;
    public TextView photoLabel;
    public RecyclerView stickerRecycler;
    /**
     * One entry per item in the stickers directory, rebuilt by loadStickerCategories. The selected
     * flag drives the white highlight in StickerCategoryAdapter.
     */
    public ArrayList<StickerCategory> categoryList = new ArrayList<>();
    /**
     * Cleared and refilled in place by loadStickers rather than replaced, so the reference handed
     * to EffectController in onCreate stays this same list object.
     */
    public ArrayList<String> stickerPaths = new ArrayList<>();
    /**
     * Seconds-per-image choices, one DurationAdapter row each. A row shows as checked when its
     * value equals secondsPerImage exactly.
     */
    public Float[] speedOptions = {1.0F, 1.5F, 2.0F, 2.5F, 3.0F, 4.0F};
    /**
     * Created while the activity is constructed, on the main thread, so posted playback ticks and
     * delayed work run on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Index of the next frame to show, counted in generated images. The seek bar progress mirrors
     * it unless the user is dragging.
     */
    public int playPosition = 0;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While set, showNextFrame leaves
     * the seek bar progress alone, and onProgressChanged drives frames and music from the thumb.
     */
    public boolean isSeeking = false;
    public PlaybackController playback = new PlaybackController();
    /**
     * onCreate replaces this default with app.imageDuration. The tick delay is
     * round(secondsPerImage × 30) ms, so 2.5 gives a 75 ms tick.
     */
    public float secondsPerImage = 2.5F;
    /**
     * Filled by loadThemes, one entry per item in the themes directory. selectTheme and
     * exportPreview index into it.
     */
    public ArrayList<ThemeItem> themeFolders = new ArrayList<>();
    public Handler adHandler = new Handler();
    public Runnable allowAdRunnable = new Runnable() {
        @Override
        public void run() {
            PreviewActivity.this.adDelayPassed = true;
        }
    };
    /**
     * Checked once near the end of onCreate: 1 selects a theme, 2 reapplies a border frame, 3 adds
     * an image sticker. It is then reset to 0.
     */
    public int pendingStartMode = 0;

    // Snapshots the editing area, center-crops it into a 400x400 bitmap and opens the progress screen
    public static void exportPreview(PreviewActivity activity) {
        // Sticker selection frames are hidden so their borders and handles do not appear in the
        // snapshot.
        if (activity.activeStickerView != null) {
            activity.activeStickerView.hideFrame();
        }
        if (activity.imageStickerView != null) {
            activity.imageStickerView.hideFrame();
        }

        RelativeLayout canvasLayout = activity.bitmapLayout;
        // The bitmap below uses the measured size from the last layout pass. A width or height of
        // zero would make Bitmap.createBitmap throw IllegalArgumentException.
        canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        Bitmap viewBitmap = Bitmap.createBitmap(
                canvasLayout.getMeasuredWidth(),
                canvasLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas snapshotCanvas = new Canvas(viewBitmap);
        // Drawing the layout onto the canvas renders its whole view tree, including the preview
        // image, frame overlay and stickers.
        canvasLayout.draw(snapshotCanvas);

        int screenWidth = MyApplication.screenWidth;
        int screenHeight = MyApplication.screenHeight;

        int targetSize = 400;
        int srcWidth = viewBitmap.getWidth();
        int srcHeight = viewBitmap.getHeight();

        // The larger ratio makes the image cover the square, and the excess is cut off. Example: a
        // 1080×1350 snapshot gives max(0.370, 0.296) = 0.370, so it scales to 400×500 with offsetY
        // = −50, and 50 px are lost at the top and at the bottom.
        float scale = Math.max(targetSize / (float) srcWidth, targetSize / (float) srcHeight);
        float scaledWidth = srcWidth * scale;
        float scaledHeight = srcHeight * scale;

        float offsetX = (targetSize - scaledWidth) / 2f;
        float offsetY = (targetSize - scaledHeight) / 2f;

        RectF destRect = new RectF(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight);

        Bitmap output = Bitmap.createBitmap(targetSize, targetSize, viewBitmap.getConfig());
        // A null source rectangle draws the whole snapshot into destRect. Anything that falls
        // outside the 400×400 output is clipped.
        new Canvas(output).drawBitmap(viewBitmap, null, destRect, null);

        exportBitmap = output;

        // selectTheme sets this flag, so once a theme is chosen the pattern points at the numbered
        // d files of that theme's folder, as a format string with one integer slot.
        if (AppStorageDirs.debugEnabled) {
            AppStorageDirs.framePattern =
                    activity.themeFolders.get(activity.selectedThemeIndex).folderPath + "/d%d.png";
            Log.e("spiderloadProgress: ", AppStorageDirs.framePattern);
        }

        // Pending ticks are removed so showNextFrame does not keep running against a finishing
        // activity.
        activity.handler.removeCallbacks(activity.playback);

        Intent intent = new Intent(activity.app, ProgressActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public final void showNextFrame() {
        // Ticks, seek callbacks and lifecycle calls all reach this on the UI thread. The lock
        // serialises any other caller that holds the activity.
        synchronized (this) {
            try {
                // Reaching the maximum ends playback. The position and the thumb go back to 0, and
                // stopPlayback also pauses, stops and re-prepares the music.
                if (playPosition >= playSeekBar.getMax()) {
                    playPosition = 0;
                    playSeekBar.setProgress(0);
                    playback.stopPlayback();
                    return;
                }

                // Music is started only once a frame beyond the first is requested while the
                // loader is still showing, for example after a seek during generation.
                if (playPosition > 0 && loaderView.getVisibility() == View.VISIBLE) {
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }

                // Secondary progress is the number of images generated so far, so the seek bar
                // shows how far the service has got.
                playSeekBar.setSecondaryProgress(app.videoImages.size());
                // If the position has caught up with the generated images, the tick returns
                // without advancing and waits for the service. Because progress is never negative,
                // an empty list always returns here, so the modulo below never divides by zero.
                if (playSeekBar.getProgress() >= playSeekBar.getSecondaryProgress()) {
                    Log.e("displayImage", "displayImage");
                    return;
                }

                loaderView.setVisibility(View.GONE);

                // The modulo keeps the index inside the list even when the seek bar maximum is
                // larger than the number of generated images.
                playPosition %= app.videoImages.size();
                String imagePath = app.videoImages.get(playPosition);

                RequestBuilder bitmapRequest = imageLoader.asBitmap();
                bitmapRequest.model = imagePath;
                bitmapRequest.isModelSet = true;
                // With DATA disk caching and the memory cache skipped, each frame is decoded from
                // source data cached on disk instead of being kept as a decoded bitmap in memory.
                RequestBuilder request = bitmapRequest.apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .skipMemoryCache(true));
                SimpleTarget target = new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Bitmap bitmap = (Bitmap) resource;
                        previewImageView.setImageBitmap(bitmap);
                    }
                };
                // The main-thread executor delivers onResourceReady on the UI thread, where the
                // ImageView may be changed.
                request.into(target, null, request, Executors.mainThreadExecutor());

                // The position advances as soon as the load is queued, not when the bitmap
                // arrives.
                playPosition++;
                if (!isSeeking) {
                    playSeekBar.setProgress(playPosition);
                }

                // The maximum is recomputed on every tick as frameCount × image count × 1.2. With
                // 10 images that is 12 × frameCount.
                playSeekBar.setMax((int) (TimingConfig.frameCount * themeList.size() * 1.2));

                // Elapsed seconds are position ÷ (frameCount + 5) × secondsPerImage. Example: with
                // frameCount + 5 written F, position 2F at 2.5 s per image gives 5, shown as
                // "00:05".
                int elapsed = (int) ((playPosition / (TimingConfig.frameCount + 5.0f)) * secondsPerImage);
                currentTimeText.setText(String.format("%02d:%02d", elapsed / 60, elapsed % 60));

                // Total length is image count × secondsPerImage. Example: 10 images at 2.5 s give
                // 25, shown as "00:25".
                int total = (int) (themeList.size() * secondsPerImage);
                endTimeText.setText(String.format("%02d:%02d", total / 60, total % 60));

            } catch (Exception e) {
                // On any failure the Glide manager is rebuilt. playPosition has not advanced, so
                // the next tick retries the same frame.
                imageLoader = Glide.with(PreviewActivity.this);
            }
        }
    }

    public final void loadThemes() {
        // Each entry records the folder name, its thumb.png path and the folder path. isDirectory
        // guards listFiles, which returns null for a path that is not a directory.
        themeFolders.clear();
        File themesDir = new File(AppStorageDirs.themesDir(PreviewActivity.this));
        if (themesDir.isDirectory()) {
            // Order follows listFiles. loadEffectThemes lists the same directory and passes its
            // click positions to selectTheme as indexes here, so both rely on listFiles giving the
            // same order.
            for (File folder : themesDir.listFiles()) {
                themeFolders.add(new ThemeItem(
                        folder.getAbsoluteFile().getName(),
                        folder.getAbsoluteFile() + "/thumb.png",
                        folder.getAbsoluteFile() + ""));
                for (int i = 0; i < themeFolders.size(); i++) {
                    Log.e("loadThemes name = " + i, themeFolders.get(i).name);
                    Log.e("loadThemes icon = " + i, themeFolders.get(i).iconPath);
                    Log.e("loadThemes zip = " + i, themeFolders.get(i).folderPath);
                }
            }
        }
    }

    public void selectTheme(int themePosition) {
        selectedThemeIndex = themePosition;

        // A fresh list on each call, so frames from an earlier theme never remain.
        this.frameFiles = new ArrayList<>();

        // Get files from selected theme folder
        File themeDir = new File(themeFolders.get(themePosition).folderPath);
        File[] allFiles = themeDir.listFiles();

        // Filter out "thumb" file and add the rest
        for (File file : allFiles) {
            // Skips any path containing "thumb", such as thumb.png, which is the theme's preview
            // icon and not a frame.
            if (!file.getAbsolutePath().contains("thumb")) {
                frameFiles.add(file.getAbsolutePath());
            }
        }

        // Sort the files by name, ignoring case
        Collections.sort(frameFiles, new Comparator() {
            @Override
            public int compare(Object left, Object right) {
                return ((String) left).compareToIgnoreCase((String) right);
            }
        });

        int step = frameFiles.size() / 20;
        ArrayList<String> previewFrames = new ArrayList<>();
        for (int i = 1; i < frameFiles.size(); i++) {
            previewFrames.add(themeDir.getAbsolutePath() + "/d" + i + ".png");
        }

        // From now on exportPreview sets AppStorageDirs.framePattern from the selected theme.
        AppStorageDirs.debugEnabled = true;
    }

    public final void prepareMusic() {
        // Nothing happens while no track is set. AudioLoaderThread stores the default track here
        // once it has been copied.
        AudioTrack selectedTrack = this.app.musicData;
        if (selectedTrack != null) {
            if (this.mediaPlayer != null) {
                // The earlier player is released before it is replaced, so only one player holds
                // audio resources.
                this.mediaPlayer.release();
            }
            this.mediaPlayer = MediaPlayer.create(this, Uri.parse(selectedTrack.path));
            this.mediaPlayer.setLooping(true);
            try {
                // MediaPlayer.create returns a player that is already prepared, so the
                // IllegalStateException that prepare can throw here is caught and only logged.
                this.mediaPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void resetPreview() {
        MyApplication.isNeedRestart = false;
        // The current generated images are handed to the media scanner before the list is emptied.
        MediaScannerConnection.scanFile(this, this.app.videoImages.toArray(new String[this.app.videoImages.size()]), null, new MediaScanCompletedListener(this));
        this.app.videoImages.clear();
        this.app.videoImages = new ArrayList<>();
        // Each cache entry is deleted on its own DeleteThread so the UI thread is not blocked.
        for (File fileToDelete : AppPaths.cacheRoot.listFiles()) {
            new AppPaths.DeleteThread(fileToDelete).start();
        }
        // Marks generation as not finished before the service is started again for the selected
        // theme.
        ImageCreatorService.imagesReady = false;
        Log.e("reset: ", "1111111111112222222222222223333333333333333333");
        Intent intent = new Intent(this.app, ImageCreatorService.class);
        intent.putExtra("selected_theme", this.app.getSelectedTheme());
        this.app.startService(intent);
        this.handler.removeCallbacks(this.playback);
        this.playback.stopPlayback();
        // Glide clears its memory cache on the main thread and its disk cache on a worker thread,
        // since the disk cache must not be cleared on the main thread.
        Glide.get(PreviewActivity.this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(PreviewActivity.this).clearDiskCache();
            }
        }).start();
        this.imageLoader = Glide.with(PreviewActivity.this);

        // Five seconds later the music is restarted or reloaded and the saved border frame is
        // drawn again, giving the service time to produce the first images.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ensureMusicReady();
                showScaledFrame(previewBitmap);
            }
        }, 5000);
    }

    @Override
    public void onFrameSelected(int position, Bitmap frame) {
        this.pendingImageMode = position;
        this.pendingBitmap = frame;

        if (position == 0) {
            setPreviewFrame((Bitmap) null);
        } else {
            setPreviewFrame(frame);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit mode is cleared for every result, even a cancelled one.
        this.app.isEditMode = false;
        if (resultCode == RESULT_OK) {
            // Theme store result. The returned name is matched against folder names without regard
            // to case, after loadThemes has re-read the folders.
            if (requestCode == 100) {
                loadThemes();
                String themeName = data.getStringExtra("result").toLowerCase();
                for (int i = 0; i < this.themeFolders.size(); i++) {
                    if (this.themeFolders.get(i).name.equalsIgnoreCase(themeName)) {
                        // The thumbnails are rebuilt because a theme folder may have just been
                        // added, after the selection, so the new theme is the highlighted one.
                        selectTheme(i);
                        loadEffectThemes();
                        this.playback.resumePlayback();
                    }
                }
            } else if (requestCode == 444) {
                loadStickerCategories();
                String selectedCati = data.getStringExtra("result");
                for (int i3 = 0; i3 < this.categoryList.size(); i3++) {
                    if (this.categoryList.get(i3).thumbPath.contains(selectedCati)) {
                        for (int i4 = 0; i4 < this.categoryList.size(); i4++) {
                            this.categoryList.get(i4).selected = false;
                        }
                        this.categoryList.get(i3).selected = true;
                        loadStickers(selectedCati);
                        this.playback.resumePlayback();
                        this.stickerAdapter.notifyDataSetChanged();
                        this.categoryAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 101) {
                this.app.isMusicSelected = true;
                this.playPosition = 0;
                prepareMusic();
                resetToolIcons();
                this.musicLabel.setTextColor(getResources().getColor(R.color.blue));
                this.musicIcon.setColorFilter(getResources().getColor(R.color.blue));
            } else if (requestCode == 4444) {
                for (int i5 = 0; i5 < this.app.selectedImages.size(); i5++) {
                    Log.e("spider-after", this.app.selectedImages.get(i5).path);
                }
                boolean isNeedRestart = false;
                if (this.themeList.size() <= this.app.selectedImages.size()) {
                    int i6 = 0;
                    while (true) {
                        if (i6 < this.themeList.size()) {
                            if (!this.themeList.get(i6).path.equals(this.app.selectedImages.get(i6).path)) {
                                isNeedRestart = true;
                                MyApplication.isNeedRestart = true;
                                break;
                            }
                            i6++;
                        } else {
                            break;
                        }
                    }
                } else {
                    MyApplication.isNeedRestart = true;
                    isNeedRestart = true;
                    Log.e("isNeedRestart", "isNeedRestart size");
                }
                if (isNeedRestart) {
                    stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                    this.playback.stopPlayback();
                    // The service is stopped at once and started again one second later by
                    // RestartServiceRunnable, with the generated list emptied.
                    this.playSeekBar.postDelayed(new RestartServiceRunnable(), 1000);
                } else if (ImageCreatorService.imagesReady) {
                    MyApplication.isNeedRestart = false;
                    this.app.videoImages.clear();
                    this.app.imageLimit = Integer.MAX_VALUE;
                    Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
                    intent.putExtra("selected_theme", this.app.getSelectedTheme());
                    startService(intent);
                    this.playPosition = 0;
                    this.playSeekBar.setProgress(0);
                }
                // The duration of the new list, as onCreate computes it.
                int duratin = (int) (((float) this.app.selectedImages.size()) * this.secondsPerImage);
                this.themeList = this.app.selectedImages;
                // This maximum is (images − 1) × 30, so 5 images give 120. showNextFrame replaces
                // it with its own formula on its next tick.
                this.playSeekBar.setMax((this.themeList.size() - 1) * 30);
                this.endTimeText.setText(String.format("%02d:%02d", Integer.valueOf(duratin / 60), Integer.valueOf(duratin % 60)));
            } else if (requestCode == 5555) {
                this.playback.stopPlayback();

                // With a root given, inflate attaches the new view and returns the root, so the
                // new sticker is the container's last child.
                FrameLayout rootContainer = (FrameLayout) this.inflater
                        .inflate(R.layout.raw_image_sticker, this.containerLayout);

                this.activeStickerView =
                        (ClgSingleFingerView) rootContainer.getChildAt(rootContainer.getChildCount() - 1);
                // The tag and entry index both equal the number of stickers before this one was
                // added, so the new sticker's index is its position in StickerState.stickers.
                this.activeStickerView.setTag(new StickerTag(StickerState.stickers.size(), ""));

                StickerState.stickers.add(new StickerEntry(activeStickerView, StickerState.stickers.size()));
                StickerState.selectedIndex = StickerState.stickers.size() - 1;

                BitmapDrawable imageDrawable = new BitmapDrawable(this.getResources(), TextnewActivity.textBitmap);
                this.activeStickerView.setDrawable(imageDrawable);
                this.activeStickerView.setupView();

                // Every frame is hidden, the new sticker's included, until the user touches one.
                for (int idx = 0; idx < StickerState.stickers.size(); idx++) {
                    StickerState.stickers.get(idx).view.hideFrame();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (v.getId() == R.id.video_clicker) {
            // The playback area toggles between pause and resume on each tap.
            if (this.playback.isPaused) {
                this.playback.resumePlayback();
            } else {
                this.playback.pausePlayback();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);
        this.app = MyApplication.instance;
        // The list is emptied before the service starts so images from an earlier session are not
        // shown as new.
        this.app.videoImages.clear();
        MyApplication.isNeedRestart = false;
        Context mContext = getApplicationContext();
        Intent intent = new Intent(mContext, ImageCreatorService.class);
        intent.putExtra("selected_theme", this.app.getSelectedTheme());
        startService(intent);

        this.storeImageView = findViewById(R.id.imgStore);
        this.storeImageView.setOnClickListener(new StoreClickListener(this));

        this.containerLayout = findViewById(R.id.llContainer);
        this.bitmapLayout = findViewById(R.id.ll_bitmapSF);
        this.frameImageView = findViewById(R.id.mIvFrame);
        this.frameRecycler = findViewById(R.id.recyclerFrameEffect);
        loaderView = findViewById(R.id.flLoader);
        this.loadingGifView = (ImageView) findViewById(R.id.iv_gifff);
        // A loading spinner that turns once every 500 ms around its own center, without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.loadingGifView.startAnimation(rotateAnimation);
        this.nativeAdLayout = findViewById(R.id.nativeAdll);
        loaderView.setOnClickListener(new LoaderClickListener(this));
        this.previewImageView = findViewById(R.id.previewImageView1);
        this.playSeekBar = findViewById(R.id.sbPlayTime);
        this.endTimeText = findViewById(R.id.tvEndTime);
        this.currentTimeText = findViewById(R.id.tvTime);
        this.editLayout = findViewById(R.id.llEdit);
        this.playPauseIcon = findViewById(R.id.ivPlayPause);
        this.themeRecycler = findViewById(R.id.rvThemes);
        this.durationRecycler = findViewById(R.id.rvDuration);
        // Orientation 0 is horizontal.
        this.frameRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));

        AssetManager assetManager = getAssets();
        final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        try {
            // Each file in the Border assets folder is decoded into a frame bitmap. Any exception
            // stops the loop, and the list keeps the frames decoded before it, possibly none.
            String[] files = assetManager.list("Border");

            for (String files2 : files) {
                InputStream inputStream = assetManager.open("Border" + File.separator + files2);
                Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                bitmaps.add(decodeStream);
            }
        } catch (Exception ignored) {
        }

        FrameAdapter adapter = new FrameAdapter(PreviewActivity.this, bitmaps);
        frameRecycler.setAdapter(adapter);

        frameRecycler.setItemAnimator(new DefaultItemAnimator());
        this.previewImageView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        this.secondsPerImage = this.app.imageDuration;
        this.inflater = LayoutInflater.from(this);
        this.imageLoader = Glide.with(this);

        this.themeList = this.app.selectedImages;
        // Seek bar maximum and end time are computed as in showNextFrame. Example: 8 images at 2.5
        // s give duration 20, shown as "00:20".
        this.playSeekBar.setMax((int) (TimingConfig.frameCount * themeList.size() * 1.2));

        int duration = (int) (((float) this.themeList.size()) * this.secondsPerImage);
        this.endTimeText.setText(String.format("%02d:%02d", duration / 60, duration % 60));
        this.themeAdapter = new ThemeAdapter(this);
        // A single-row grid laid out horizontally.
        this.themeRecycler.setLayoutManager(new GridLayoutManager(this, 1, 0, false));
        this.themeRecycler.setItemAnimator(new DefaultItemAnimator());
        this.themeRecycler.setAdapter(this.themeAdapter);
        this.durationRecycler.setHasFixedSize(true);
        this.durationRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.durationRecycler.setAdapter(new DurationAdapter());
        // The first selected image is shown at once. This needs at least one selected image, since
        // get(0) throws on an empty list.
        this.imageLoader.load(this.app.selectedImages.get(0).path).into(this.previewImageView);
        // Starts the music, or the default-track load, and with it the playback ticks.
        ensureMusicReady();

        findViewById(R.id.video_clicker).setOnClickListener(this);
        this.playSeekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        // After 15 seconds allowAdRunnable sets adDelayPassed.
        this.adHandler.postDelayed(this.allowAdRunnable, 15000);
        if (this.pendingStartMode == 1) {
            selectTheme(themeIndexToLoad);
            this.playback.resumePlayback();
        } else if (this.pendingStartMode == 2) {
            setPreviewFrame(this.pendingImageMode == 0 ? null : this.pendingBitmap);
        } else if (this.pendingStartMode == 3) {
            // Start mode 3 stops playback and adds the image file as a sticker in the same way as
            // the text sticker result in onActivityResult.
            Bitmap imageBitmap = BitmapFactory.decodeFile(new File(this.pendingImagePath).getAbsolutePath());
            this.playback.stopPlayback();

            FrameLayout rootContainer = (FrameLayout) this.inflater
                    .inflate(R.layout.raw_image_sticker, this.containerLayout);

            this.imageStickerView =
                    (ClgSingleFingerView) rootContainer.getChildAt(rootContainer.getChildCount() - 1);
            this.imageStickerView.setTag(new StickerTag(StickerState.stickers.size(), ""));

            StickerState.stickers.add(new StickerEntry(imageStickerView, StickerState.stickers.size()));

            StickerState.selectedIndex = StickerState.stickers.size() - 1;

            Resources res = this.getResources();
            BitmapDrawable imageDrawable = new BitmapDrawable(res, imageBitmap);
            this.imageStickerView.setDrawable(imageDrawable);
            this.imageStickerView.setupView();

            for (int idx = 0; idx < StickerState.stickers.size(); idx++) {
                StickerEntry entry = StickerState.stickers.get(idx);
                entry.view.hideFrame();
            }
        }
        this.pendingStartMode = 0;
        this.stickerLayout = findViewById(R.id.stickerLayout);
        this.stickerRecycler = findViewById(R.id.rvselect_strickers);
        // Stickers are shown five per row.
        this.stickerRecycler.setLayoutManager(new GridLayoutManager(this, 5));

        this.styleThemeLayout = findViewById(R.id.ll_styletheme_layout);
        this.styleClickLayout = findViewById(R.id.ll_ivStyle_theme_click);
        this.styleIcon = findViewById(R.id.ivStyle_theme);
        this.styleLabel = findViewById(R.id.txtStyle);
        this.styleClickLayout.setOnClickListener(new StyleClickListener(this));

        this.frameLayout = findViewById(R.id.ll_frame_layout);
        this.frameClickLayout = findViewById(R.id.ll_ivFramerecycle_click);
        this.frameIcon = findViewById(R.id.ivFramerecycle);
        this.frameLabel = findViewById(R.id.txtFrame);
        this.frameClickLayout.setOnClickListener(new FrameClickListener(this));

        this.overlayClickLayout = findViewById(R.id.ll_ivoverlay_click);
        this.overlayLayout = findViewById(R.id.ll_overlay_layout);
        this.overlayIcon = findViewById(R.id.ivoverlay);
        this.overlayLabel = findViewById(R.id.txtOverlay);
        this.overlayClickLayout.setOnClickListener(new OverlayClickListener(this));

        this.photoClickLayout = findViewById(R.id.ll_ibAddPhoto_click);
        this.photoLabel = findViewById(R.id.txtPhoto);
        this.photoIcon = findViewById(R.id.ibAddPhoto);
        this.photoClickLayout.setOnClickListener(new PhotoClickListener(this));

        this.editViewLayout = findViewById(R.id.ll_edit_view);
        this.editClickLayout = findViewById(R.id.ll_iveditview_click);
        this.editIcon = findViewById(R.id.iveditview);
        this.editLabel = findViewById(R.id.txtEdit);
        this.editClickLayout.setOnClickListener(new EditClickListener(this));

        this.musicClickLayout = findViewById(R.id.ll_ibAddMusic_click);
        this.musicLabel = findViewById(R.id.txtMusic);
        this.musicIcon = findViewById(R.id.ibAddMusic);
        this.musicClickLayout.setOnClickListener(new MusicClickListener(this));

        this.textIcon = findViewById(R.id.ibAddText);
        this.textLabel = findViewById(R.id.txtText);
        this.textIcon.setOnClickListener(new TextClickListener(this));

        this.stickerIcon = findViewById(R.id.ibAddStrickers);
        this.stickerLabel = findViewById(R.id.txtSticker);
        this.stickerButtonLayout = findViewById(R.id.ll_ibAddStrickers);
        this.stickerIcon.setOnClickListener(new StickerClickListener(this));

        this.durationIcon = findViewById(R.id.ibAddDuration);
        this.durationText = findViewById(R.id.txtDuration);
        this.durationIcon.setOnClickListener(new DurationClickListener(this));

        this.doneLayout = findViewById(R.id.iv_next_done);
        this.saveProgressBar = findViewById(R.id.ProgressBarsaveData1);
        this.doneLayout.setVisibility(View.VISIBLE);
        this.saveProgressBar.setVisibility(View.GONE);
        this.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets DashboardActivity.actionType and finishes the gallery screen held in
                // GalleryActivity.currentActivity before exporting.
                DashboardActivity.actionType = 1;
                final Dialog dialog = new Dialog(PreviewActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_loading);
                GalleryActivity.currentActivity.finish();
                // With an interstitial loaded, a loading dialog shows, the ad is shown after 500
                // ms, and the export runs only once the ad is dismissed. A new ad is requested at
                // that point.
                if (InterstitialManager.interstitialAd.isAdLoaded()) {
                    dialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InterstitialManager.interstitialAd.show();
                            InterstitialManager.interstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    // The loading dialog is dismissed once the ad covers the
                                    // screen.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    InterstitialManager.loadAd(PreviewActivity.this);
                                    ViewHelper.disable(doneLayout);
                                    exportPreview(PreviewActivity.this);
                                    doneLayout.setVisibility(View.GONE);
                                    saveProgressBar.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {

                                }

                                @Override
                                public void onAdLoaded(Ad ad) {

                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            });
                        }
                    }, 500);
                } else {
                    GalleryActivity.currentActivity.finish();
                    // Without a loaded ad, the export starts at once. The done button is disabled
                    // and swapped for the progress bar until onResume shows it again.
                    ViewHelper.disable(doneLayout);
                    exportPreview(PreviewActivity.this);
                    doneLayout.setVisibility(View.GONE);
                    saveProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // The bundled theme is unpacked from assets only when its folder is absent, so later
        // launches reuse the files.
        String path = AppStorageDirs.themesDir(PreviewActivity.this) + "/theme1";
        File file = new File(path);
        if (!file.exists()) {
            try {
                ZipUtil.unzip(getAssets().open("theme1.zip"), AppStorageDirs.themesDir(PreviewActivity.this) + "/theme1");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // loadThemes must come first, since loadEffectThemes highlights by selectedThemeIndex and
        // selectTheme(0) indexes themeFolders.
        this.loadThemes();
        this.loadEffectThemes();
        this.selectTheme(0);

        String spiderDir5 = AppStorageDirs.stickersDir(PreviewActivity.this) + "/stiker";
        File f5 = new File(spiderDir5);
        // The bundled sticker set is unpacked in the same way. It also ensures the stickers
        // directory has at least one category for get(0) below.
        if (!f5.exists()) {
            try {
                ZipUtil.unzip(getAssets().open("stiker.zip"), AppStorageDirs.stickersDir(PreviewActivity.this) + "/stiker");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        this.loadStickerCategories();
        this.loadStickers("stiker");
        this.categoryList.get(0).selected = true;
        // The adapter is created after loadStickers, so the list it is given already holds the
        // default category's stickers.
        this.stickerAdapter = new EffectController(this, this.stickerPaths, this.containerLayout);
        this.stickerRecycler.setAdapter(this.stickerAdapter);

        stickerMoreIcon = findViewById(R.id.stickerMore);
        categoryRecycler = findViewById(R.id.rvcat_strickers);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        categoryAdapter = new StickerCategoryAdapter();
        categoryRecycler.setAdapter(this.categoryAdapter);
        this.stickerMoreIcon.setOnClickListener(new StickerMoreClickListener(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The position follows the progress for both user and programmatic changes. Only while the
        // user drags is the thumb held back to the generated count and the frame and music
        // updated.
        this.playPosition = progress;
        if (this.isSeeking) {
            seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
            showNextFrame();
            if (this.mediaPlayer != null) {
                try {
                    // Music position is playPosition ÷ 30 × secondsPerImage seconds, wrapped to
                    // the track length. Example: position 60 at 2.5 s gives 5000 ms, which on a
                    // 3000 ms track seeks to 2000 ms.
                    int seekTime = (int) (((float) this.playPosition) / 30.0f * this.secondsPerImage * 1000.0f) % this.mediaPlayer.getDuration();
                    this.mediaPlayer.seekTo(seekTime);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.isSeeking = false;
    }

    public boolean isNetworkAvailable(Context context) {
        // True when the system reports an active network. This says nothing about actual
        // reachability.
        return ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    public final void loadStickerCategories() {
        // One unselected entry per item in the stickers directory, pointing at that item's
        // thumb.png.
        this.categoryList.clear();
        File dir = new File(AppStorageDirs.stickersDir(PreviewActivity.this));
        for (File folderName : dir.listFiles()) {
            categoryList.add(new StickerCategory(folderName.getAbsolutePath() + "/thumb.png", false));
            Log.e("loadStickerCategory: ", folderName.getAbsolutePath() + "/thumb.png");
        }
    }

    public void loadStickers(String categoryName) {
        // A path that is not a directory leaves stickerPaths empty. Files whose path contains
        // "thumb" are skipped, as in selectTheme.
        selectedCategory = categoryName;
        this.stickerPaths.clear();
        File categoryDir = new File(AppStorageDirs.stickersDir(PreviewActivity.this) + "/" + selectedCategory);
        if (categoryDir.isDirectory()) {
            File[] stickerFiles = categoryDir.listFiles();
            for (File stickerFile : stickerFiles) {
                if (!stickerFile.getAbsolutePath().contains("thumb")) {
                    this.stickerPaths.add(stickerFile.getAbsolutePath());
                }
            }
        }
    }

    public final void resetToolIcons() {
        // Turns every tool icon and label white and hides every tool panel. Callers such as the
        // music result then highlight just their own tool.
        this.photoIcon.setColorFilter(getResources().getColor(R.color.white));
        this.musicIcon.setColorFilter(getResources().getColor(R.color.white));
        this.styleIcon.setColorFilter(getResources().getColor(R.color.white));
        this.styleThemeLayout.setVisibility(View.GONE);
        this.frameIcon.setColorFilter(getResources().getColor(R.color.white));
        this.frameLayout.setVisibility(View.GONE);
        this.editIcon.setColorFilter(getResources().getColor(R.color.white));
        this.editViewLayout.setVisibility(View.GONE);
        this.overlayIcon.setColorFilter(getResources().getColor(R.color.white));
        this.overlayLayout.setVisibility(View.GONE);
        this.overlayLabel.setTextColor(getResources().getColor(R.color.white));
        this.styleLabel.setTextColor(getResources().getColor(R.color.white));
        this.musicLabel.setTextColor(getResources().getColor(R.color.white));
        this.frameLabel.setTextColor(getResources().getColor(R.color.white));
        this.editLabel.setTextColor(getResources().getColor(R.color.white));
        this.photoLabel.setTextColor(getResources().getColor(R.color.white));
        this.stickerLayout.setVisibility(View.GONE);
        this.stickerRecycler.setVisibility(View.GONE);
        this.durationRecycler.setVisibility(View.GONE);
        this.stickerIcon.setColorFilter(getResources().getColor(R.color.white));
        this.textIcon.setColorFilter(getResources().getColor(R.color.white));
        this.durationIcon.setColorFilter(getResources().getColor(R.color.white));
        this.stickerLabel.setTextColor(getResources().getColor(R.color.white));
        this.textLabel.setTextColor(getResources().getColor(R.color.white));
        this.durationText.setTextColor(getResources().getColor(R.color.white));
    }

    public final void loadEffectThemes() {
        ArrayList<ImageView> imageViewArrayList = new ArrayList<>();

        this.overlayImageView = findViewById(R.id.ivOverlay);
        LinearLayout effectLayout = (LinearLayout) findViewById(R.id.effectLayout);
        // Old thumbnails are removed first so repeated calls do not duplicate them.
        effectLayout.removeAllViews();

        LayoutInflater inf = getLayoutInflater();

        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

        // The directory is listed again here, so thumbnail i lines up with themeFolders entry i
        // only when both listings come back in the same order.
        File listdirectory[] = (new File(AppStorageDirs.themesDir(PreviewActivity.this))).listFiles();
        BitmapFactory.Options ops = new BitmapFactory.Options();

        for (int i = 0; i < listdirectory.length; i++) {
            String path = listdirectory[i].getAbsolutePath();

            // decodeFile returns null for a missing thumb.png, which leaves that thumbnail blank.
            bitmaps.add(BitmapFactory.decodeFile(path + "/thumb.png", ops));
        }

        for (int i = 0; i < bitmaps.size(); i++) {
            this.themeIndexToLoad = i;

            View view = inf.inflate(R.layout.item_theme, effectLayout, false);
            final ImageView thumbView = view.findViewById(R.id.effectItem);
            thumbView.setImageBitmap(bitmaps.get(i));

            final int pos = i;
            if (pos == selectedThemeIndex) {
                thumbView.setSelected(true);
            }

            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list holds the thumbnails from this call, which are all the ones now
                    // shown, so selection stays on a single thumbnail.
                    for (ImageView iv : imageViewArrayList) {
                        iv.setSelected(false);
                    }

                    thumbView.setSelected(true);

                    // pos is captured per thumbnail, so each click selects its own theme and
                    // resumes playback.
                    PreviewActivity.this.selectTheme(pos);
                    PreviewActivity.this.playback.resumePlayback();
                }
            });

            imageViewArrayList.add(thumbView);

            View finalView = view.findViewById(R.id.frameItemLayout);
            effectLayout.addView(finalView);
        }
    }

    @Override
    public void onBackPressed() {
        // When the edit panel is hidden, the first back press only restores it. A later press
        // stops the music and the image service and closes the screen.
        if (this.editLayout.getVisibility() != View.VISIBLE) {
            this.editLayout.setVisibility(View.VISIBLE);
            this.app.isEditMode = false;
            return;
        }
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
        finish();
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        // Pausing stops new ticks and pauses the music while the screen is not in the foreground.
        this.playback.pausePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ticks are removed before the player is released so no tick runs against a released
        // player.
        this.handler.removeCallbacks(this.playback);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        // Restores the done button after an export attempt hid it behind the progress bar.
        this.doneLayout.setVisibility(View.VISIBLE);
        this.saveProgressBar.setVisibility(View.GONE);
        super.onResume();
    }

    public class StickerCategoryAdapter extends RecyclerView.Adapter {

        private StickerCategoryAdapter() {
        }

        @Override
        public StickerCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerCategoryHolder(PreviewActivity.this.inflater.inflate(R.layout.stickercat_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            StickerCategoryHolder categoryHolder = (StickerCategoryHolder) holder;
            // The thumbnail is decoded from disk on the UI thread at every bind.
            categoryHolder.thumbnailView.setImageBitmap(BitmapFactory.decodeFile(new File(categoryList.get(position).thumbPath).getAbsolutePath()));

            categoryHolder.itemView.setOnClickListener(new CategoryClickListener(this, position));

            // -1 is opaque white and marks the selected category. 0 is transparent.
            categoryHolder.thumbnailView.setBackgroundColor(PreviewActivity.this.categoryList.get(position).selected ? -1 : 0);
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        public class StickerCategoryHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnailView;

            public StickerCategoryHolder(View itemView) {
                super(itemView);
                thumbnailView = itemView.findViewById(R.id.item_sticker_category);
            }
        }
    }

    public class RestartServiceRunnable implements Runnable {
        @Override
        public void run() {
            // Runs one second after the service was stopped because the image list changed. It
            // restarts generation from an empty list with imageLimit at Integer.MAX_VALUE.
            MyApplication.isNeedRestart = false;
            PreviewActivity.this.app.videoImages.clear();
            PreviewActivity.this.app.imageLimit = Integer.MAX_VALUE;
            Intent intent = new Intent(PreviewActivity.this.getApplicationContext(), ImageCreatorService.class);
            intent.putExtra("selected_theme", PreviewActivity.this.app.getSelectedTheme());
            PreviewActivity.this.startService(intent);
        }
    }

    public class PlaybackController implements Runnable {
        public boolean isPaused = false;

        public PlaybackController() {
            new ArrayList<>();
        }

        @Override
        public void run() {
            PreviewActivity.refreshFrame(PreviewActivity.this);
            if (!this.isPaused) {
                PreviewActivity.this.handler.postDelayed(PreviewActivity.this.playback, (long) Math.round(PreviewActivity.this.secondsPerImage * 30.0f));
            }
        }

        public void pausePlayback() {
            // Pausing sets the flag, pauses the music if it is playing, and fades the play icon in
            // over 500 ms.
            PreviewActivity.noOpHook(PreviewActivity.this);
            this.isPaused = true;
            if (PreviewActivity.this.mediaPlayer != null && PreviewActivity.this.mediaPlayer.isPlaying()) {
                PreviewActivity.this.mediaPlayer.pause();
            }
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            PreviewActivity.this.playPauseIcon.startAnimation(animation);
            animation.setAnimationListener(new ShowAnimationListener());
        }

        public void resumePlayback() {
            // Clears the pause flag, starts the music and fades the play icon out. If the edit
            // panel is hidden, it is shown again and generation is restarted when the service has
            // finished.
            PreviewActivity.noOpHook(PreviewActivity.this);
            this.isPaused = false;
            if (PreviewActivity.this.mediaPlayer != null && !PreviewActivity.this.mediaPlayer.isPlaying()) {
                PreviewActivity.this.mediaPlayer.start();
            }

            // A tick already queued is dropped, so only one chain of ticks runs.
            PreviewActivity.this.handler.removeCallbacks(PreviewActivity.this.playback);
            PreviewActivity.this.handler.postDelayed(PreviewActivity.this.playback, (long) Math.round(PreviewActivity.this.secondsPerImage * 30.0f));
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setAnimationListener(new HideAnimationListener());
            PreviewActivity.this.playPauseIcon.startAnimation(animation);

            if (PreviewActivity.this.editLayout.getVisibility() != View.VISIBLE) {
                PreviewActivity.this.editLayout.setVisibility(View.VISIBLE);
                PreviewActivity.this.app.isEditMode = false;
                if (ImageCreatorService.imagesReady) {
                    Intent intent = new Intent(PreviewActivity.this.getApplicationContext(), ImageCreatorService.class);
                    intent.putExtra("selected_theme", PreviewActivity.this.app.getSelectedTheme());
                    PreviewActivity.this.startService(intent);
                }
            }
        }

        public void stopPlayback() {
            // Besides pausing, this rewinds to frame 0 and rebuilds the player through
            // prepareMusic, since a stopped MediaPlayer cannot start again without being prepared.
            pausePlayback();
            PreviewActivity.this.playPosition = 0;
            if (PreviewActivity.this.mediaPlayer != null) {
                PreviewActivity.this.mediaPlayer.stop();
            }
            PreviewActivity.this.prepareMusic();
            PreviewActivity.this.currentTimeText.setText(String.format("%02d:%02d", new Object[]{0, 0}));
            PreviewActivity.this.playSeekBar.setProgress(PreviewActivity.this.playPosition);
        }

        public class ShowAnimationListener implements Animation.AnimationListener {
            @Override
            public void onAnimationStart(Animation animation) {
                // The icon is made visible as the fade-in begins. fillAfter keeps it fully opaque
                // afterwards.
                PreviewActivity.this.playPauseIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }

        public class HideAnimationListener implements Animation.AnimationListener {
            @Override
            public void onAnimationStart(Animation animation) {
                PreviewActivity.this.playPauseIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon becomes invisible once it has faded out, so it no longer draws.
                PreviewActivity.this.playPauseIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
    }

    public class DurationAdapter extends RecyclerView.Adapter {
        private DurationAdapter() {
        }

        @Override
        public DurationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DurationHolder(PreviewActivity.this.inflater.inflate(R.layout.duration_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DurationHolder durationHolder = (DurationHolder) holder;
            // Each row shows one option. Example: 1.5 becomes "1.5 Sec.". It is white and checked
            // only when it equals secondsPerImage.
            final float duration = PreviewActivity.this.speedOptions[position].floatValue();
            durationHolder.durationCheck.setText(String.format("%.1f Sec.", new Object[]{Float.valueOf(duration)}));
            boolean check = duration == PreviewActivity.this.secondsPerImage;
            if (!check) {
                durationHolder.durationCheck.setTextColor(PreviewActivity.this.getResources().getColor(R.color.black));
            } else {
                durationHolder.durationCheck.setTextColor(PreviewActivity.this.getResources().getColor(R.color.white));
            }
            durationHolder.durationCheck.setChecked(check);
            durationHolder.durationCheck.setOnClickListener(new DurationItemClickListener(this, duration, durationHolder));
        }

        @Override
        public int getItemCount() {
            return PreviewActivity.this.speedOptions.length;
        }

        public class DurationHolder extends RecyclerView.ViewHolder {
            public CheckedTextView durationCheck;

            public DurationHolder(View itemView) {
                super(itemView);
                this.durationCheck = itemView.findViewById(R.id.text1_chechk);
            }
        }
    }

    /**
     * Does nothing. pausePlayback and resumePlayback call it first.
     */
    public static void noOpHook(PreviewActivity activity) {

    }

    /**
     * Static forwarder that PlaybackController uses to reach showNextFrame.
     */
    public static void refreshFrame(PreviewActivity activity) {
        activity.showNextFrame();

    }

    /**
     * Static forwarder that FinishLoadRunnable uses to reach prepareMusic.
     */
    public static void prepareAudio(PreviewActivity activity) {
        activity.prepareMusic();

    }

    // Copies the default raw audio into a temp file and registers it as the selected music
    public class AudioLoaderThread extends Thread {
        @Override
        public void run() {
            AudioResource audio = PreviewActivity.this.app.defaultAudio;
            try {
                AppPaths.tempDir.mkdirs();
                File audioFile = new File(AppPaths.tempDir, "temp.mp3");
                // Any earlier temp.mp3 is removed so the copy starts from an empty file.
                if (audioFile.exists()) {
                    AppPaths.deleteFile(audioFile);
                }
                InputStream rawStream = PreviewActivity.this.getResources().openRawResource(audio.getRawResId());
                FileOutputStream fileStream = new FileOutputStream(audioFile);
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns −1 at the end of the stream.
                while (true) {
                    int read = rawStream.read(buffer);
                    int bytesRead = read;
                    if (read <= 0) {
                        break;
                    }
                    fileStream.write(buffer, 0, bytesRead);
                }
                rawStream.close();
                fileStream.close();
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                mediaPlayer.setAudioStreamType(3);

                AudioTrack track = new AudioTrack();
                track.path = audioFile.getAbsolutePath();
                // The listener is set before prepare, whose prepared event may arrive at once.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The track's duration is recorded, then this probe player is stopped and
                        // released. Playback uses the player that prepareMusic creates.
                        track.duration = mediaPlayer.getDuration();
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                });
                mediaPlayer.prepare();
                // The default track is marked as not chosen by the user, so ensureMusicReady
                // reloads it next time instead of reusing it.
                PreviewActivity.this.app.isMusicSelected = false;
                PreviewActivity.this.app.musicData = track;

            } catch (Exception ex) {
            }
            // The finish step runs on the UI thread because prepareMusic and resumePlayback use
            // the player and views created there.
            PreviewActivity.this.runOnUiThread(new FinishLoadRunnable());
        }

        public class FinishLoadRunnable implements Runnable {
            @Override
            public void run() {
                // Builds the player for the track just registered, then starts the ticks and
                // music.
                prepareAudio(PreviewActivity.this);
                PreviewActivity.this.playback.resumePlayback();
            }
        }
    }

    public void ensureMusicReady() {
        // A user-chosen track restarts playback from frame 0 at once. Otherwise the default track
        // is copied on a worker thread, and playback starts when that finishes.
        if (this.app.isMusicSelected) {
            this.playPosition = 0;
            prepareMusic();
            this.playback.resumePlayback();
        } else {
            new AudioLoaderThread().start();
        }
    }

    public final void showScaledFrame(Bitmap src) {
        if (src == null) {
            return;
        }

        int screenWidth = MyApplication.screenWidth;
        int screenHeight = MyApplication.screenHeight;
        int targetSize = 400;

        // Scales to exactly 400×400 without filtering, whatever the source proportions. An 800×600
        // frame is squeezed horizontally.
        Bitmap scaled = Bitmap.createScaledBitmap(src, targetSize, targetSize, false);

        frameImageView.setImageBitmap(scaled);
    }

    public final void setPreviewFrame(Bitmap previewFrame) {
        // null clears the overlay and leaves previewBitmap unchanged. Any other bitmap is kept in
        // previewBitmap, then shown scaled.
        if (previewFrame == null) {
            frameImageView.setImageBitmap(null);
            return;
        }
        previewBitmap = previewFrame;
        showScaledFrame(previewBitmap);
    }
}
