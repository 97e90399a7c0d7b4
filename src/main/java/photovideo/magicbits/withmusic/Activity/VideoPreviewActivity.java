/*
 * Converts the video passed in the "path" extra into a square clip with FFmpeg as soon as the
 * screen is created, then lets the user dress the preview with themes, sticker categories and text
 * stickers. The video's length is read with MediaPlayer and fed into one FFmpeg command that
 * writes a temporary file. Progress goes to FfmpegExecuteListener and is shown in a dialog that
 * cannot be cancelled. Theme and sticker lists are rebuilt from folders under the app's storage
 * dirs, and results returned from other screens reload them and select the matching entry. Text
 * stickers are appended to the static StickerState list.
 */
package photovideo.magicbits.withmusic.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import nl.bravobit.ffmpeg.FFmpeg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.video.maker.adapter.EffectController;
import app.video.maker.adapter.FrameAdapter;
import video.editor.lib.listener.FfmpegExecuteListener;
import video.editor.lib.listener.StickerClickListener;
import app.video.maker.model.StickerCategory;
import app.video.maker.model.ThemeItem;
import app.video.maker.sticker.StickerEntry;
import app.video.maker.sticker.StickerTag;
import app.video.maker.util.AppPaths;
import app.video.maker.util.AppStorageDirs;
import app.video.maker.util.StickerState;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;
import photovideo.magicbits.withmusic.TextStrickers.ClgSingleFingerView;

/**
 * Receives frame picks from FrameAdapter; the theme, sticker and text results arrive through
 * onActivityResult under the three request codes below.
 */
public class VideoPreviewActivity extends AppCompatActivity implements FrameAdapter.FrameSelectionListener {

    /**
     * Request codes compared in onActivityResult: 444 for a sticker category, 5555 for the text
     * editor, 100 for a theme.
     */
    private static final int EXTERNAL_IMAGE_REQUEST_CODE = 444;
    private static final int LAUNCH_IMAGE_EDITOR = 5555;
    private static final int THEME_POST = 100;

    public FrameLayout container_sticker;
    public LinearLayout category_pnl;
    public LinearLayout sticker_pnl;
    public LinearLayout layout_textSettings;
    public RecyclerView stickerRecycler;
    public RecyclerView categoryRecycler;
    public RecyclerView rv_theme;
    public ImageView imgBlurredBG;
    public StickerCategoryAdapter stickerAdapter;
    public LayoutInflater inflater;
    public ClgSingleFingerView tempFingerView;
    public ClgSingleFingerView singleSticker;
    public LinearLayout ll_image;
    public LinearLayout ll_marvesh;
    public LinearLayout ll_theme;
    public LinearLayout ll_gallery;
    public ImageView iv_stickerTab;
    public ImageView iv_musicfileTab;
    public ImageView iv_themeTab;
    public ImageView iv_galleryTab;
    public TextView tv_menuText1;
    public TextView tv_menuText2;
    public TextView tv_menuText3;
    public TextView tv_menuText4;
    /**
     * Folder name, relative to the stickers dir, that loadStickers last read.
     */
    public String currCategory;
    public EffectController effectController;
    public ImageView imgPreview;
    public int width;
    /**
     * Whole seconds of the input video, truncated from milliseconds.
     */
    public int duration;
    /**
     * FFmpeg output file inside .Tempvideos; that folder is emptied each time onCreate runs.
     */
    public String tempVideoPath;
    /**
     * Absolute path of overlay.png in the base path; it is the second FFmpeg input, mapped as
     * [1:v].
     */
    public String overlayPath;
    public TextView tvPercentage;
    public TextView tv_saveTheme;
    public VideoView previewVideo;
    public RelativeLayout rl_player;
    public String inputVideoPath;
    public ImageView iv_mainsound;
    public Dialog hideDialog;
    public ImageView imgOverlay;
    public Dialog nextProDialog;
    public View overlayView;
    public RelativeLayout rl_layout;
    public Bitmap bitmapWaterMark;
    public String waterMarkPath;
    /**
     * Becomes true 15 seconds after onCreate, through displayContentRunnable.
     */
    public boolean canDisplayContent;
    /**
     * One entry per child of the themes dir, in listFiles order; selectedTheme and the thumbnail
     * strip index into it.
     */
    public ArrayList<ThemeItem> theme;
    /**
     * Sorted absolute paths of the chosen theme's files, leaving out any path that contains
     * "thumb".
     */
    public ArrayList<String> themeFrames;
    public String strColor;
    public ImageView iv_frame;
    public LinearLayout toolbar;
    public Handler previewHandler = new Handler();
    public PreviewOverlayTask previewTask = new PreviewOverlayTask();
    /**
     * Multiplied by 30 and rounded to get the repost delay of previewTask, which is 75 ms for 2.5.
     */
    public float overlaySeconds = 2.5F;
    /**
     * Backs StickerCategoryAdapter; only one entry is meant to have selected set at a time.
     */
    public ArrayList<StickerCategory> stickerCatgs = new ArrayList<>();
    /**
     * The same list object is handed to EffectController in onCreate, and loadStickers refills it
     * in place before the controller is notified.
     */
    public ArrayList<String> stickerFiles = new ArrayList<>();
    public Handler contentHandler = new Handler();
    public String selectedText = "";
    public String fontName = "";
    /**
     * Index into theme; populateThemeList marks the thumbnail at this position as selected when it
     * builds the strip.
     */
    public int selectedTheme = 0;
    public boolean firstTime = false;
    // Marks the content as displayable once the delay posted in onCreate has passed
    public Runnable displayContentRunnable = new Runnable() {
        @Override
        public void run() {
            canDisplayContent = true;
        }
    };

    @Override
    public void onFrameSelected(int position, Bitmap bitmap) {
        if (position == 0) {
            showPreviewBitmap(null);
        } else {
            showPreviewBitmap(bitmap);
        }

    }

    /**
     * Clears theme and adds one ThemeItem per child of the themes dir: the folder name, its
     * thumb.png path and the folder path. If the dir is not a directory, theme stays empty.
     */
    public final void loadThemes() {
        theme.clear();
        File dir = new File(AppStorageDirs.themesDir(this));
        if (dir.isDirectory()) {
            for (final File file : dir.listFiles()) {
                theme.add(new ThemeItem(file.getAbsoluteFile().getName(), file.getAbsoluteFile() + "/thumb.png", file.getAbsoluteFile() + ""));
                for (int i = 0; i < theme.size(); i++) {
                    Log.e("loadThemes name = " + i, theme.get(i).name);
                    Log.e("loadThemes icon = " + i, theme.get(i).iconPath);
                    Log.e("loadThemes zip = " + i, theme.get(i).folderPath);
                }

            }
        }
    }

    /**
     * Needs loadThemes to have filled theme first, and pos must be a valid index. The collected
     * paths are sorted by case-insensitive string order, so d1.png, d10.png, d2.png come out in
     * that order, not in numeric order.
     */
    public void loadTheme(int pos) {
        selectedTheme = pos;
        themeFrames = new ArrayList<>();
        File dir = new File(theme.get(pos).folderPath);
        for (final File file : dir.listFiles()) {
            if (!file.getAbsolutePath().contains("thumb")) {
                themeFrames.add(file.getAbsolutePath());
            }
        }

        Collections.sort(themeFrames, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((String) o1).compareToIgnoreCase((String) o2);
            }
        });

        ArrayList<String> frames = new ArrayList<>();
        for (int i = 1; i < themeFrames.size(); i++) {
            frames.add(dir.getAbsolutePath() + "/d" + i + ".png");
        }
    }

    /**
     * Null clears the image. Any other bitmap is stretched to exactly 400x400 with no filtering,
     * whatever its aspect, so an 800x400 frame is squeezed to half its width.
     */
    public final void showPreviewBitmap(Bitmap next) {
        if (next == null) {
            imgPreview.setImageBitmap(null);
            return;
        }
        int w = MyApplication.screenWidth;
        int h = MyApplication.screenHeight;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(next, 400, 400, false);
        imgPreview.setImageBitmap(scaledBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == THEME_POST) {

                // Reloading first makes a theme folder added by the other screen findable. The
                // result is lower-cased and then compared case-insensitively with each folder
                // name.
                loadThemes();
                String result = data.getStringExtra("result").toLowerCase();


                // For each name that matches, the thumbnail strip is rebuilt, the theme's frames
                // are loaded and the preview restarts.
                for (int i = 0; i < theme.size(); i++) {
                    if (theme.get(i).name.equalsIgnoreCase(result)) {
                        populateThemeList();
                        loadTheme(i);
                        previewTask.hideOverlay();
                    }
                }

            } else if (requestCode == EXTERNAL_IMAGE_REQUEST_CODE) {
                // Categories are reloaded, then matched by thumb path containing the result. The
                // match is marked selected after all flags are cleared, and the result is used as
                // the folder name for loadStickers.
                loadStickerCategories();

                String result = data.getStringExtra("result");

                for (int i = 0; i < stickerCatgs.size(); i++) {
                    if (stickerCatgs.get(i).thumbPath.contains(result)) {

                        for (int j = 0; j < stickerCatgs.size(); j++) {
                            stickerCatgs.get(j).selected = false;
                        }
                        stickerCatgs.get(i).selected = true;

                        loadStickers(result);
                        effectController.notifyDataSetChanged();
                        stickerAdapter.notifyDataSetChanged();
                    }
                }

            } else if (requestCode == LAUNCH_IMAGE_EDITOR) {

                // Adds the edited text bitmap as a new sticker
                FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.raw_image_sticker, container_sticker);
                // inflate with a root attaches the layout to container_sticker and returns the
                // container, so its last child is the sticker just added.
                singleSticker = (ClgSingleFingerView) layout.getChildAt(layout.getChildCount() - 1);
                // Tag and entry both take the list size before the add, so the first sticker gets
                // index 0 and selectedIndex then points at it.
                singleSticker.setTag(new StickerTag(StickerState.stickers.size(), ""));
                StickerState.stickers.add(new StickerEntry(singleSticker, StickerState.stickers.size()));
                StickerState.selectedIndex = StickerState.stickers.size() - 1;
                // The image comes from the static bitmap held by TextnewActivity.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), TextnewActivity.textBitmap);
                singleSticker.setDrawable(bitmapDrawable);
                singleSticker.setupView();

                // Hides the selection frame on every sticker, the new one included.
                for (int i = 0; i < StickerState.stickers.size(); i++) {
                    StickerState.stickers.get(i).view.hideFrame();
                }
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status bar is hidden while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_preview);

        // Banner ad placed in the bannerfb container and loaded right away.
        AdView adView = new AdView(this, MyApplication.fbBannerId, AdSize.BANNER_HEIGHT_50);

        ((LinearLayout) findViewById(R.id.bannerfb)).addView(adView);
        adView.loadAd();

        // Runs displayContentRunnable after 15 000 ms.
        contentHandler.postDelayed(displayContentRunnable, 15000L);

        inflater = LayoutInflater.from(this);

        // Copies the bundled overlay image to storage when it is not there yet
        File file = new File(AppPaths.basePath, "overlay.png");
        // Set whether or not the copy below succeeds, because the render command always reads this
        // path.
        overlayPath = file.getAbsolutePath();
        if (!file.exists()) {
            AssetManager am = getAssets();
            Bitmap image;
            try {
                InputStream overlayStream = am.open("overlay.png");
                image = BitmapFactory.decodeStream(overlayStream);
                overlayStream.close();
                OutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(file);

                    image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Created here, before any result handler calls loadThemes, which clears and refills it.
        theme = new ArrayList<>();
        // The parts that the theme (100), sticker (444) and text (5555) results refresh.
        container_sticker = (FrameLayout) findViewById(R.id.llContainer);
        overlayView = findViewById(R.id.ivPlayPause);
        effectController = new EffectController(this, stickerFiles, container_sticker);
        stickerAdapter = new StickerCategoryAdapter();
        // With no "path" extra the whole render block is skipped.
        inputVideoPath = getIntent().getStringExtra("path");

        // Creates the folder or deletes its direct children. File.delete leaves any non-empty
        // subfolder in place.
        File tempFolder = new File(AppPaths.basePath, ".Tempvideos");
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        } else if (tempFolder.isDirectory()) {
            String[] children = tempFolder.list();
            for (int i = 0; i < children.length; i++) {
                new File(tempFolder, children[i]).delete();
            }
        }

        tempVideoPath = new File(tempFolder, "Temp_Video.mp4").getAbsolutePath();

        if (this.inputVideoPath != null) {
            // Untitled dialog with a transparent background that the user cannot dismiss while the
            // render runs.
            hideDialog = new Dialog(this);
            hideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            hideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            hideDialog.setContentView(R.layout.dialog_creating_video2);
            hideDialog.setCancelable(false);

            // Progress text, reset to "0%" below before the render starts.
            tvPercentage = (TextView) hideDialog.findViewById(R.id.progressText);
            LottieAnimationView iv_loading = (LottieAnimationView) hideDialog.findViewById(R.id.iv_Loading);
            iv_loading.setAnimation("rander_animation.json");
            iv_loading.playAnimation();

            LinearLayout nativeAdll = (LinearLayout) hideDialog.findViewById(R.id.nativeAdll);

            tvPercentage.setText("0%");


            // Used only to read the duration, then released.
            MediaPlayer player = MediaPlayer.create(this, Uri.parse(inputVideoPath));
            // Duration is truncated to whole seconds for the percent shown, so a 12 900 ms clip
            // gives 12; the render runs to the exact end, "-to 12.9".
            duration = (int) TimeUnit.MILLISECONDS.toSeconds(player.getDuration());
            // Exact end time in seconds with a fraction, so 12 900 ms gives "12.9".
            String endTime = String.valueOf(player.getDuration() / 1000.0);
            player.release();

            // Blurred 400x400 square background with the scaled video centered on it, then the overlay on top
            String[] complexCommand = {
                    "-hwaccel", "auto",
                    "-i", inputVideoPath,
                    "-vsync", "2",
                    "-i", overlayPath,
                    "-ss", "0",
                    "-to", endTime,
                    "-vcodec", "libx264",
                    "-crf", "18",
                    "-b:v", "3500k",
                    "-preset", "ultrafast",
                    "-c:a", "aac",
                    "-b:a", "128k",
                    "-filter_complex", "[0:v]scale='if(gt(iw,ih),-1,400)':'if(gt(iw,ih),400,-1)',split[vo][vs]; [vo]crop=400:400,boxblur=30[bg];[vs]scale=w='if(gte(iw,ih),400,-1)':h='if(gte(iw,ih),-1,400)'[vd];" + "[bg][vd]overlay=" + "(main_w/2)-(overlay_w/2):(main_h/2)-(overlay_h/2)" + selectedText + fontName + "[vm]; [vm][1:v] overlay=0:0[v]",
                    "-map", "[v]",
                    "-map", "0:a?",
                    "-preset", "ultrafast",
                    "-threads", "4",
                    "-copyts",
                    tempVideoPath
            };

            // In the command above, a 1920x1080 input is scaled to about 711x400 and cropped to
            // 400x400 for the blurred background, while the second copy is scaled to 400x225 and
            // placed centered at y 87.5. "0:a?" maps audio only when the input has an audio track.
            System.out.println("GGGGOOOOOOOOOOOO ===>>>>" + tempVideoPath);

            // The dialog is shown before execute. If execute throws, it is dismissed and a toast
            // is shown. Progress and completion go to FfmpegExecuteListener, which is given this
            // activity.
            if (FFmpeg.getInstance(this).isSupported()) {
                try {
                    this.hideDialog.show();

                    FFmpeg.getInstance(this).execute(complexCommand, new FfmpegExecuteListener(this));
                } catch (Exception e) {
                    this.hideDialog.dismiss();
                    Toast.makeText(this, "Video rendering failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Your Device is not Supported", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Greys all four tab icons and labels and hides the category, sticker and text panels.
     */
    public void resetToolbarColors() {
        iv_stickerTab.setColorFilter(getResources().getColor(R.color.main_mini_gray));
        iv_musicfileTab.setColorFilter(getResources().getColor(R.color.main_mini_gray));
        iv_themeTab.setColorFilter(getResources().getColor(R.color.main_mini_gray));
        iv_galleryTab.setColorFilter(getResources().getColor(R.color.main_mini_gray));


        tv_menuText1.setTextColor(getResources().getColor(R.color.main_mini_gray));
        tv_menuText2.setTextColor(getResources().getColor(R.color.main_mini_gray));
        tv_menuText3.setTextColor(getResources().getColor(R.color.main_mini_gray));
        tv_menuText4.setTextColor(getResources().getColor(R.color.main_mini_gray));

        category_pnl.setVisibility(View.GONE);
        sticker_pnl.setVisibility(View.GONE);
        layout_textSettings.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the effectLayout strip from thumb.png in each theme folder. It relies on listFiles
     * giving the same order as in loadThemes, so that a thumbnail's position is its theme index.
     */
    public final void populateThemeList() {

        LinearLayout lv_effectsList = (LinearLayout) findViewById(R.id.effectLayout);
        lv_effectsList.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();

        ArrayList<Bitmap> thumbnails = new ArrayList<>();

        File dir = new File(AppStorageDirs.themesDir(this));
        File[] dirFiles = dir.listFiles();


        BitmapFactory.Options options = new BitmapFactory.Options();
        for (int i = 0; i < dirFiles.length; i++) {
            // decodeFile yields null when a folder has no thumb.png, leaving that thumbnail blank.
            thumbnails.add(BitmapFactory.decodeFile(dirFiles[i].getAbsolutePath() + "/" + "thumb.png", options));
        }

        final List<ImageView> imageViews = new ArrayList<>(thumbnails.size());

        for (int i = 0; i < thumbnails.size(); i++) {

            // Inflated without attaching; only its frameItemLayout child is added to the strip.
            View frameLayout = inflater.inflate(R.layout.item_theme, lv_effectsList, false);

            final ImageView imageView = (ImageView) frameLayout.findViewById(R.id.effectItem);

            imageView.setImageBitmap(thumbnails.get(i));
            final int position = i;

            if (i == selectedTheme)
                imageView.setSelected(true);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // imageViews holds every thumbnail by the time a click happens, so all of them
                    // lose the selected state before this one gets it.
                    for (ImageView imageView : imageViews) {
                        imageView.setSelected(false);
                    }

                    imageView.setSelected(true);

                    loadTheme(position);
                    previewTask.hideOverlay();
                }
            });

            imageViews.add(imageView);
            View itemLayout = frameLayout.findViewById(R.id.frameItemLayout);
            lv_effectsList.addView(itemLayout);
        }
    }

    /**
     * True when any active network info exists; its connected state is not checked.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * One unselected category per child of the stickers dir, each pointing at that child's
     * thumb.png.
     */
    public final void loadStickerCategories() {
        stickerCatgs.clear();
        File localFolder = new File(AppStorageDirs.stickersDir(this));
        for (File category : localFolder.listFiles()) {
            stickerCatgs.add(new StickerCategory(category.getAbsolutePath() + "/thumb.png", false));
            Log.e("loadStickerCategory: ", category.getAbsolutePath() + "/thumb.png");
        }
    }

    /**
     * Clears stickerFiles, then adds every file in the category folder whose path lacks "thumb".
     * If the folder is not a directory, the list stays empty.
     */
    public void loadStickers(String category) {
        currCategory = category;
        stickerFiles.clear();
        File dir = new File(AppStorageDirs.stickersDir(this) + "/" + currCategory);
        if (dir.isDirectory()) {
            for (File sticker : dir.listFiles()) {
                if (!sticker.getAbsolutePath().contains("thumb"))
                    stickerFiles.add(sticker.getAbsolutePath());
            }
        }
    }

    /**
     * showOverlay pauses the video and sets paused; hideOverlay resumes the video, fades the
     * overlay out and starts the repost chain. run keeps reposting itself every 75 ms until paused
     * is set.
     */
    public class PreviewOverlayTask implements Runnable {
        public boolean paused = false;

        public void showOverlay() {
            if (previewVideo != null) previewVideo.pause();
            paused = true;
            // Despite its name, this animation fades overlayView in from 0 to full alpha over 500
            // ms, and fillAfter keeps it opaque.
            Animation fadeout = new AlphaAnimation(0.0f, 1.0f);
            fadeout.setDuration(500);
            fadeout.setFillAfter(true);
            overlayView.startAnimation(fadeout);
            fadeout.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    overlayView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }

        public void hideOverlay() {
            if (previewVideo != null) previewVideo.start();
            paused = false;
            // Math.round(2.5 * 30) is 75, so run is first posted after 75 ms.
            previewHandler.postDelayed(previewTask, Math.round(overlaySeconds * 30));
            Animation fadeout = new AlphaAnimation(1.0f, 0.0f);
            fadeout.setDuration(500);
            fadeout.setFillAfter(true);
            fadeout.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    overlayView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // After the 500 ms fade the overlay is made invisible.
                    overlayView.setVisibility(View.INVISIBLE);
                }
            });
            overlayView.startAnimation(fadeout);
        }

        @Override
        public void run() {
            // Once paused is true the chain stops, because nothing is reposted.
            if (!paused)
                previewHandler.postDelayed(previewTask, Math.round(overlaySeconds * 30));
        }

    }

    /**
     * Shows one thumbnail per sticker category, with a white background on the selected one.
     * Clicks go to StickerClickListener with this adapter and the position.
     */
    public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.StickerViewHolder> {

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.stickercat_list_item, viewGroup, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, final int position) {

            File file = new File(stickerCatgs.get(position).thumbPath);
            // The thumbnail is decoded from disk on every bind.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            holder.iconView.setImageBitmap(bitmap);
            // Holders are recycled, so the background is reset before the selected check sets it
            // again.
            holder.iconView.setBackgroundColor(Color.TRANSPARENT);

            holder.itemView.setOnClickListener(new StickerClickListener(this, position));

            if (stickerCatgs.get(position).selected) {
                holder.iconView.setBackgroundColor(Color.WHITE);
            } else {
                holder.iconView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        @Override
        public int getItemCount() {
            // Follows stickerCatgs, so callers call notifyDataSetChanged after
            // loadStickerCategories or any selection change.
            return stickerCatgs.size();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;

            public StickerViewHolder(View itemView) {
                super(itemView);

                // Thumbnail view inside stickercat_list_item.
                this.iconView = (ImageView) itemView.findViewById(R.id.item_sticker_category);
            }
        }
    }
}
