/*
 * Turns one processed photo into a short animated video with music on an Android screen. The user
 * picks a theme of numbered overlay frames, a border, stickers, text and a track over a live
 * preview, and a click on iv_next_done renders the result with FFmpeg. onCreate unpacks the
 * bundled theme and sticker zips on first run and lists them into the theme strip and sticker
 * grids. It also starts a background crop of the photo to a 480 by 480 copy, and either loads a
 * default track on a worker thread or, when music is already chosen, calls hideControls. Choices
 * made in other screens come back through onActivityResult and update the same lists, the sticker
 * registry in StickerState and the application's musicData. The iv_next_done click captures the
 * preview as a 400 by 400 PNG, joins a repeated audio list of at least ten seconds, and calls
 * runFfmpeg, which overlays the theme frames on the photo and then lays the captured PNG over that
 * output in a second pass.
 */
package photovideo.magicbits.withmusic.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

import k.a.a.a.AddMusicClickListener;
import k.a.a.a.AddStickersClickListener;
import k.a.a.a.FrameClickListener;
import k.a.a.a.JoinAudioCallback;
import k.a.a.a.OverlayClickListener;
import k.a.a.a.OverlayFfmpegCallback;
import k.a.a.a.PreviewClickListener;
import k.a.a.a.StickerCategoryClickListener;
import k.a.a.a.StoreClickListener;
import k.a.a.a.TextClickListener;
import app.video.maker.adapter.EffectController;
import app.video.maker.adapter.FrameAdapter;
import app.video.maker.util.AppPaths;
import app.video.maker.util.AppStorageDirs;
import app.video.maker.util.StickerState;
import k.a.a.b0.TaskResult;
import app.video.maker.util.ZipUtil;
import app.video.maker.audio.AudioResource;
import app.video.maker.model.AudioTrack;
import app.video.maker.model.StickerCategory;
import app.video.maker.model.ThemeItem;
import app.video.maker.sticker.StickerEntry;
import app.video.maker.sticker.StickerTag;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;
import photovideo.magicbits.withmusic.TextStrickers.ClgSingleFingerView;

public class SelectEffectActivity extends AppCompatActivity implements FrameAdapter.FrameSelectionListener {

    public static final String TAG = SelectEffectActivity.class.getName();
    public MyApplication app;
    public int asset_count;
    public ImageView backButton;
    /**
     * A 400 by 400 snapshot of the preview, made by the iv_next_done click. It is also written to
     * bitmap_temp.png, which the second FFmpeg pass reads.
     */
    public Bitmap capturedBitmap;
    public RelativeLayout captureLayout;
    /**
     * Full-size decode of the incoming photo. ImageCropTask scales it, and a null value makes that
     * task fail and close the screen.
     */
    public Bitmap footageBitmap;
    public ImageView footageView;
    public TextView frameLabel;
    public ImageView frameButton;
    public LinearLayout frameClickLayout;
    public LinearLayout frameLayout;
    public RecyclerView frameList;
    public ImageView framePreview;
    public ArrayList<String> frames;
    public FrameLayout stickerContainer;
    public LayoutInflater inflater;
    public LinearLayout iv_next_done;
    public ClgSingleFingerView imageSticker;
    public ClgSingleFingerView textSticker;
    public TextView musicLabel;
    public LinearLayout musicClickLayout;
    public ImageView musicButton;
    public LinearLayout overlayClickLayout;
    public TextView overlayLabel;
    public ImageView overlayButton;

    /**
     * Output of the audio concat step and its list of input lines. The iv_next_done click deletes
     * both before rebuilding them, so each render starts from an empty list.
     */
    public File audioFile;
    public File audioListFile;

    public ProgressDialog loadingDialog;

    public LinearLayout stickerClickLayout;
    public LinearLayout stickerLayout;
    public EffectController effectController;
    /**
     * Seconds of theme animation at 20 frames per second, set by selectTheme. runFfmpeg divides
     * the encoder's time= value by it to show a percentage.
     */
    public int videoDuration;
    public ImageView overlayView;
    public Dialog progressDialog;
    /**
     * Starts as the path from the launching intent and is replaced by the 480 by 480 copy once
     * ImageCropTask succeeds. The first FFmpeg pass uses it as input 0.
     */
    public String processedImagePath;
    public Bitmap previewBitmap;
    public MediaPlayer player;
    public int previewIndex;
    /**
     * Posted on handler2 fifteen seconds into onCreate. It only raises previewPending, and the
     * next frame selection clears the flag again.
     */
    public Runnable previewTimeout = new Runnable() {
        @Override
        public void run() {
            previewPending = true;
        }
    };
    public boolean previewPending = false;
    public RelativeLayout previewLayout;

    public ImageView stickerButton;
    public TextView stickerLabel;
    public ImageView stickerMoreButton;
    public StickerAdapter stickerAdapter;

    public String stickerCategory;
    public ArrayList<StickerCategory> stickerCategories = new ArrayList<>();
    public RecyclerView stickerCategoryList;

    public ArrayList<String> stickerFiles = new ArrayList<>();
    public RecyclerView stickerList;

    public String outputVideoPath;
    public String[] ffmpegArgs;
    public String savedImagePath;

    public TextView progressText;

    public String tempPicPath;

    public ArrayList<ThemeItem> themes;
    public LinearLayout textClickLayout;
    public ImageView textButton;

    public TextView textLabel;

    public LinearLayout selectEffectLayout;
    public ImageView storeButton;
    public View playPauseView;
    /**
     * Index into themes. loadEffectThumbnails uses the same index to highlight a thumbnail, and
     * the render reads it to pick the frame folder.
     */
    public int selectedTheme = 0;
    /**
     * Set by onSuccess or onFailure of the first FFmpeg pass and read in onFinish to decide
     * whether the second pass runs.
     */
    public boolean videoFinished = false;
    public Handler handler2 = new Handler();
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Deferred step checked in onCreate. The iv_next_done click stores 4 here before showing the
     * interstitial, and branch 4 runs runFfmpeg with the stored ffmpegArgs and outputVideoPath.
     */
    public int pendingAction = 0;

    /**
     * Worker that copies the default raw audio into a temp file, so that later steps can read it
     * through track.path. It then probes the file's length and hands control back to the UI
     * thread.
     */
    public class AudioLoadThread extends Thread {

        @Override
        public void run() {
            AudioResource audioTrack = app.defaultAudio;
            try {
                AppPaths.tempDir.mkdirs();
                File tempFile = new File(AppPaths.tempDir, "temp.mp3");
                if (tempFile.exists()) {
                    AppPaths.deleteFile(tempFile);
                }
                InputStream inputStream = getResources().openRawResource(audioTrack.getRawResId());
                OutputStream output = new FileOutputStream(tempFile);
                // Copies in 1 KB chunks. A return of -1 at end of stream, or of zero, ends the
                // loop.
                byte[] buffer = new byte[1024];
                while (true) {
                    int length = inputStream.read(buffer);
                    if (length <= 0) {
                        break;
                    }
                    output.write(buffer, 0, length);
                }
                inputStream.close();
                output.close();

                MediaPlayer player = new MediaPlayer();
                player.setDataSource(tempFile.getAbsolutePath());
                // 3 is AudioManager.STREAM_MUSIC.
                player.setAudioStreamType(3);
                final AudioTrack track = new AudioTrack();
                track.path = tempFile.getAbsolutePath();
                // The listener is set before prepare, whose prepared event may arrive at once.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Duration in milliseconds. The audio loop in the iv_next_done click
                        // multiplies it against 10000, so it has to be filled in before the user
                        // renders.
                        track.duration = (long) mp.getDuration();
                        // The probe player exists only to read the length. Playback uses a
                        // separate player built by playBackgroundMusic.
                        mp.stop();
                        mp.release();
                    }
                });
                player.prepare();
                // isMusicSelected false marks the default track. onCreate uses this flag to decide
                // whether to load the default again.
                app.isMusicSelected = false;
                app.musicData = track;
            } catch (Exception e) {
            }

            // This runs even if the copy failed. playBackgroundMusic skips the player when
            // musicData is null, and the view animation has to start on the UI thread.
            runOnUiThread(new UiUpdateRunnable());
        }

        public class UiUpdateRunnable implements Runnable {

            @Override
            public void run() {
                // Builds the looping player for the track just stored, then hideControls starts it
                // and begins the preview tick.
                playBackgroundMusic();
                playbackController.hideControls();
            }
        }
    }

    /**
     * Rebuilds themes from the entries of the themes directory: one ThemeItem per entry, holding
     * the folder name, the thumb.png inside it and the folder path. The order is whatever
     * listFiles returns. loadEffectThumbnails lists the same directory and treats index i as the
     * same theme. When the directory does not exist the list stays empty.
     */
    public final void loadThemes() {
        themes.clear();
        File targetDir = new File(AppStorageDirs.themesDir(this));
        if (targetDir.isDirectory()) {
            for (File file : targetDir.listFiles()) {
                themes.add(new ThemeItem(file.getAbsoluteFile().getName(), file.getAbsoluteFile() + "/thumb.png", String.valueOf(file.getAbsoluteFile())));
                // Logs the whole list again after each addition.
                for (int j = 0; j < themes.size(); j++) {
                    Log.e("loadThemes name = " + j, themes.get(j).name);
                    Log.e("loadThemes icon = " + j, themes.get(j).iconPath);
                    Log.e("loadThemes zip = " + j, themes.get(j).folderPath);
                }
            }
        }
    }

    /**
     * Records the choice and collects every file in the theme folder except paths containing
     * thumb, sorted case-insensitively as text, so d10 sorts before d2. Only the count is used
     * here: 200 frames give videoDuration 200 / 20 = 10 seconds. Fewer than 20 frames give 0,
     * which turns off the percentage display in runFfmpeg. The folder needs at least one entry,
     * because files[0] is logged.
     */
    public void selectTheme(int index) {
        this.selectedTheme = index;
        this.frames = new ArrayList<>();
        File targetDir2 = new File(this.themes.get(index).folderPath);
        Log.e("========>>>>>>", targetDir2.getAbsolutePath());
        File[] files = targetDir2.listFiles();
        Log.e("========>>>>>>", files[0].getAbsolutePath());

        for (File file : files) {
            if (!file.getAbsolutePath().contains("thumb")) {
                this.frames.add(file.getAbsolutePath());
            }
        }
        Collections.sort(this.frames, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((String) o1).compareToIgnoreCase((String) o2);
            }
        });

        ArrayList<String> videoImages = new ArrayList<>();
        for (int j = 1; j < this.frames.size(); j++) {
            videoImages.add(targetDir2.getAbsolutePath() + "/d" + j + ".png");
        }
        this.videoDuration = this.frames.size() / 20;
    }

    /**
     * Replaces any current player with a new looping one for musicData's path. Nothing happens
     * when musicData is null. The player is not started here; hideControls and onResume start it.
     */
    public final void playBackgroundMusic() {
        AudioTrack track = this.app.musicData;
        if (track != null) {
            // Releasing the old player first keeps two tracks from playing over each other when
            // the music changes.
            if (this.player != null) {
                this.player.release();
            }
            this.player = MediaPlayer.create(this, Uri.parse(track.path));
            this.player.setLooping(true);
            try {
                this.player.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shows the chosen border scaled to 400 by 400 without filtering, or clears the border when
     * the bitmap is null.
     */
    public final void showPreviewFrame(Bitmap preview) {
        if (preview == null) {
            framePreview.setImageBitmap(null);
            return;
        }
        Bitmap previewCompressed = Bitmap.createScaledBitmap(preview, 400, 400, false);
        framePreview.setImageBitmap(previewCompressed);
    }

    @Override
    public void onFrameSelected(int position, Bitmap bitmap) {
        // FrameAdapter reports the tapped position and its bitmap, and both are kept. Position 0
        // clears the border and any other position shows it. When previewPending is set, the same
        // display happens and the flag is then cleared.
        previewIndex = position;
        previewBitmap = bitmap;
        if (previewPending) {
            if (position == 0) {
                showPreviewFrame(null);
            } else {
                showPreviewFrame(bitmap);
            }
            previewPending = false;
            return;
        }
        if (position == 0) {
            showPreviewFrame(null);
        } else {
            showPreviewFrame(bitmap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled. Code 100 comes from the store button in onCreate. Codes 101,
        // 444 and 5555 are started by the click listener classes wired up in onCreate.
        if(resultCode == RESULT_OK) {
            String string;
            switch(requestCode){
                case 100:
                    // Reloads first, so a theme fetched in the store is in the list. The result
                    // name is lowercased and matched ignoring case. Each match selects the theme,
                    // redraws the strip and restarts playback.
                    loadThemes();
                    string = data.getStringExtra("result").toLowerCase();
                    for(int j = 0; j < themes.size(); j++)
                    {
                        if(themes.get(j).name.equalsIgnoreCase(string))
                        {
                            selectTheme(j);
                            loadEffectThumbnails();
                            playbackController.hideControls();

                        }
                    }
                    break;

                case 101:
                    // The extra only says whether a track was picked. musicData itself has to be
                    // set already, because it is logged and played straight away.
                    app.isMusicSelected = data.getBooleanExtra("result",false);
                    Log.e("onActivityResult: ",app.musicData.path );
                    playBackgroundMusic();
                    // Clears every tab to white and hides the panels, then highlights the music
                    // tab alone.
                    resetTabs();
                    musicLabel.setTextColor(getResources().getColor(R.color.blue));
                    musicButton.setColorFilter(getResources().getColor(R.color.blue));
                    break;
                case 444:
                    // A category matches when its thumbPath contains the returned string. Each
                    // match clears all selection flags, marks itself and loads that folder's
                    // stickers, and then both adapters redraw.
                    loadStickerCategories();
                    string = data.getStringExtra("result");

                    for(int j = 0; j < stickerCategories.size(); j++) {
                        if( stickerCategories.get(j).thumbPath.contains(string)) {
                            for(int i = 0; i < stickerCategories.size(); i ++){
                                stickerCategories.get(i).selected = false;

                            }
                            stickerCategories.get(j).selected = true;
                            loadStickers(string);

                            effectController.notifyDataSetChanged();
                            stickerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 5555:
                    // Inflating with stickerContainer as the root attaches the new sticker and
                    // returns the container, so its last child is the view just added.
                    FrameLayout stickerFrame = (FrameLayout) this.inflater.inflate(R.layout.raw_image_sticker, this.stickerContainer);
                    this.textSticker = (ClgSingleFingerView) stickerFrame.getChildAt(stickerFrame.getChildCount() - 1);
                    // The tag index equals the list size before the add, so it matches the new
                    // StickerEntry's position. selectedIndex then points at this newest sticker.
                    textSticker.setTag(new StickerTag(StickerState.stickers.size(), ""));
                    ArrayList<StickerEntry> arrayList = StickerState.stickers;
                    arrayList.add(new StickerEntry(this.textSticker, arrayList.size()));
                    StickerState.selectedIndex = StickerState.stickers.size()-1;
                    // The image comes from the static TextnewActivity.textBitmap, so the text
                    // screen has to set it before returning.
                    BitmapDrawable d = new BitmapDrawable(getResources(), TextnewActivity.textBitmap);
                    textSticker.setDrawable(d);
                    textSticker.setupView();
                    // Hides the edit frame on every sticker, the new one included.
                    for (int i = 0; i < StickerState.stickers.size(); i++) {
                        StickerState.stickers.get(i).view.hideFrame();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Stops the music and ignores any exception from stop, then calls
        // EditSession.discardStickers before closing the screen.
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditSession.discardStickers();
        finish();
    }

    /**
     * Carries the PlaybackController tick. handler2 is separate and only carries previewTimeout.
     */
    public Handler handler = new Handler();
    /**
     * The tick multiplies this by 30: round(2.5 * 30) = 75 ms between ticks.
     */
    public float previewDelay = 2.5f;
    public PlaybackController playbackController = new PlaybackController();
    /**
     * Keeps the music and the play/pause indicator in step. showControls sets controlsHidden to
     * true, pauses the music and fades the indicator in. hideControls clears the flag, starts the
     * music, fades the indicator out and starts a tick. onResume reads the same flag to decide
     * whether to resume.
     */
    public class PlaybackController implements Runnable {
        public boolean controlsHidden = false;

        public void showControls() {
            this.controlsHidden = true;
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);
            anim.setFillAfter(true);
            playPauseView.startAnimation(anim);
            anim.setAnimationListener(new ShowAnimationListener());
        }

        public void hideControls() {
            this.controlsHidden = false;
            if (player != null && !player.isPlaying()) {
                player.start();

            }
            // Each call posts its own tick chain on handler, and each chain reposts itself every
            // 75 ms until controlsHidden becomes true.
            handler.postDelayed(playbackController, Math.round(previewDelay * 30.0f));
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setAnimationListener(new HideAnimationListener());
            playPauseView.startAnimation(anim);
        }

        /**
         * Pauses through showControls, resets playPosition, and stops the old player. It then
         * builds a fresh one through playBackgroundMusic, which stays unstarted until hideControls
         * runs.
         */
        public void startPreview() {
            showControls();
            playPosition = 0;
            if (player != null) {
                player.stop();
            }
            playBackgroundMusic();
        }

        @Override
        public void run() {
            // Stops rescheduling once showControls has set controlsHidden. The tick does no other
            // work.
            if (!this.controlsHidden) {
                handler.postDelayed(playbackController, Math.round(previewDelay * 30.0f));
            }
        }

        public class ShowAnimationListener implements Animation.AnimationListener {

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        }

        /**
         * Keeps the indicator visible while it fades, then makes it invisible at the end so it
         * does not linger at zero alpha.
         */
        public class HideAnimationListener implements Animation.AnimationListener {

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playPauseView.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Reset to 0 by startPreview.
     */
    public int playPosition;

    public boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_effect);
        // The fifteen-second timeout is posted before any view is bound, since it only sets a
        // flag.
        this.handler2.postDelayed(this.previewTimeout, 15000);
        this.previewPending = false;
        // Branches 1 to 4 replay a deferred step, and the value is cleared to 0 afterwards.
        int i = this.pendingAction;
        if (i == 1) {
            selectTheme(0);
            this.playbackController.hideControls();
        } else if (i == 2) {
            showPreviewFrame(this.previewIndex == 0 ? null : this.previewBitmap);
        } else if (i == 3) {
            // Branch 3 adds the image at savedImagePath as a new sticker, the same way
            // onActivityResult adds text stickers.
            Bitmap myBitmap = BitmapFactory.decodeFile(new File(this.savedImagePath).getAbsolutePath());
            playbackController.startPreview();
            FrameLayout stickerFrame = (FrameLayout) inflater.inflate(R.layout.raw_image_sticker, stickerContainer);
            imageSticker = (ClgSingleFingerView) stickerFrame.getChildAt(stickerFrame.getChildCount() - 1);
            imageSticker.setTag(new StickerTag(StickerState.stickers.size(), ""));
            ArrayList<StickerEntry> arrayList = StickerState.stickers;
            arrayList.add(new StickerEntry(imageSticker, arrayList.size()));
            StickerState.selectedIndex = StickerState.stickers.size() - 1;
            imageSticker.setDrawable(new BitmapDrawable(getResources(), myBitmap));
            imageSticker.setupView();
            for (int j = 0; j < StickerState.stickers.size(); j++) {
                StickerState.stickers.get(j).view.hideFrame();
            }
        } else if (i == 4) {
            System.out.println("GGGGOOOOOOOOOOOO ===>>>>" + this.outputVideoPath);
            runFfmpeg(ffmpegArgs, this.outputVideoPath);
        }
        this.pendingAction = 0;
        // Shown by ImageCropTask while it works, so it has to exist before that task starts below.
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setTitle("Please Wait");
        this.loadingDialog.setProgressStyle(0);
        this.app = MyApplication.instance;
        inflater = LayoutInflater.from(this);
        this.themes = new ArrayList<>();
        // Unpacks the bundled theme1.zip only when its folder is absent, so later runs reuse it. A
        // failed unzip is only logged.
        String staticzipOutputPath = AppStorageDirs.themesDir(this) + "/theme1";
        if (!new File(staticzipOutputPath).exists()) {
            try {
                ZipUtil.unzip(getAssets().open("theme1.zip"), AppStorageDirs.themesDir(this) + "/theme1");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("loadStaticZip: ",e.getMessage() );
            }

        }

        stickerContainer = (FrameLayout) findViewById(R.id.llContainer);
        playPauseView = findViewById(R.id.ivPlayPause);
        overlayClickLayout = (LinearLayout) findViewById(R.id.ll_ivoverlay_click);
        musicClickLayout = (LinearLayout) findViewById(R.id.ll_ibAddMusic_click);
        stickerClickLayout = (LinearLayout) findViewById(R.id.ll_ibAddStrickers);
        textClickLayout = (LinearLayout) findViewById(R.id.ll_text_click);
        frameClickLayout = (LinearLayout) findViewById(R.id.ll_frame_click);
        overlayButton = (ImageView) findViewById(R.id.ivoverlay);
        musicButton = (ImageView) findViewById(R.id.ibAddMusic);
        stickerButton = (ImageView) findViewById(R.id.ibAddStrickers);
        textButton = (ImageView) findViewById(R.id.ivtextview);
        frameButton = (ImageView) findViewById(R.id.ivframeview);
        overlayLabel = (TextView) findViewById(R.id.txtOverlay);
        musicLabel = (TextView) findViewById(R.id.txtMusic);
        stickerLabel = (TextView) findViewById(R.id.txtSticker);
        textLabel = (TextView) findViewById(R.id.txtText);
        frameLabel = (TextView) findViewById(R.id.txtFrame);
        selectEffectLayout = (LinearLayout) findViewById(R.id.selectEffectLayout);
        stickerLayout = (LinearLayout) findViewById(R.id.stickerLayout);
        frameLayout = (LinearLayout) findViewById(R.id.frameLayout);
        stickerCategoryList = (RecyclerView) findViewById(R.id.rvcat_strickers);
        stickerList = (RecyclerView) findViewById(R.id.rvselect_strickers);
        // Stickers of the current category are laid out in a grid of five columns.
        stickerList.setLayoutManager(new GridLayoutManager(this, 5));
        stickerMoreButton = (ImageView) findViewById(R.id.stickerMore);
        frameList = (RecyclerView) findViewById(R.id.recyclerFrameEffect);
        frameList.setLayoutManager(new LinearLayoutManager(0, false));
        ArrayList<Bitmap> frameBitmaps = new ArrayList<>();
        try {
            // Each file under the Border asset folder becomes one frame bitmap, in the order that
            // list returns.
            for (String name : getAssets().list("Border")) {
                frameBitmaps.add(BitmapFactory.decodeStream(getAssets().open("Border" + File.separator + name)));
            }
        } catch (Exception e) {
            // missing or unreadable Border assets leave the frame list as loaded so far
        }
        frameList.setAdapter(new FrameAdapter(SelectEffectActivity.this, frameBitmaps));
        frameList.setItemAnimator(new DefaultItemAnimator());
        framePreview = (ImageView) findViewById(R.id.mIvFrame);
        overlayClickLayout.setOnClickListener(new OverlayClickListener(this));
        musicClickLayout.setOnClickListener(new AddMusicClickListener(this));
        stickerClickLayout.setOnClickListener(new AddStickersClickListener(this));
        textClickLayout.setOnClickListener(new TextClickListener(this));
        frameClickLayout.setOnClickListener(new FrameClickListener(this));
        previewLayout = (RelativeLayout) findViewById(R.id.effectPreviewLayout);
        previewLayout.setOnClickListener(new PreviewClickListener(this));
        // The launching intent has to supply processedImagePath. A path with no file only leaves
        // footageBitmap null, which ImageCropTask then reports.
        this.processedImagePath = getIntent().getStringExtra("processedImagePath");
        File imgFile = new File(this.processedImagePath);
        if (imgFile.exists()) {
            this.footageBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        } else {
            this.footageBitmap = null;
        }
        // Runs after footageBitmap is set, because the task reads it. onPreExecute shows
        // loadingDialog on the calling thread.
        new ImageCropTask().execute(new Void[0]);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A second decode of the same photo, forced to ARGB_8888, used only for the on-screen
        // footage view.
        Bitmap mImgFrame = BitmapFactory.decodeFile(this.processedImagePath, options);
        this.footageView = (ImageView) findViewById(R.id.ivFootage);
        this.footageView.setImageBitmap(mImgFrame);
        this.overlayView = (ImageView) findViewById(R.id.ivOverlay);
        // themes has to be filled before selectTheme and loadEffectThumbnails, which both index
        // into it.
        loadThemes();
        selectTheme(this.selectedTheme);
        loadEffectThumbnails();
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_next_done = (LinearLayout) findViewById(R.id.iv_next_done);
        iv_next_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the sticker edit frames so they do not appear in the capture, then pauses
                // and stops the music before the layout is drawn.
                if (textSticker != null) {
                    textSticker.hideFrame();
                }

                if (imageSticker != null) {
                    imageSticker.hideFrame();
                }

                playbackController.showControls();
                if (player != null) {
                    player.stop();
                }
                // Full-size layout params are set first. The bitmap then takes the layout's
                // measured size from its last measure pass.
                captureLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                Bitmap b = Bitmap.createBitmap(captureLayout.getMeasuredWidth(), captureLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                captureLayout.draw(new Canvas(b));
                int bbitmapSize = 400;

                //*************************compress the bitmap************************

                int w = b.getWidth();
                int h = b.getHeight();
                // Cover scaling, for example a 1080 by 1920 capture: scale = max(400/1080,
                // 400/1920) ≈ 0.370, giving about 400 by 711. yTranslation is then about (400 -
                // 711) / 2 ≈ -155.6, so about 155 pixels are cut from the top and the bottom.
                float scale = (float) bbitmapSize / ((float) w);
                float scale1 = (float) bbitmapSize / ((float) h);
                scale = Math.max(scale, scale1);

                // scaled to cover the square and centered, cropping whatever overflows
                float scaledWidth = ((float) w) * scale;
                float scaledHeight = scale * ((float) h);
                float xTranslation = (((float) bbitmapSize) - scaledWidth) / 2.0f;
                float yTranslation = (((float) bbitmapSize) - scaledHeight) / 2.0f;
                RectF dst = new RectF(xTranslation, yTranslation, scaledWidth + xTranslation, scaledHeight + yTranslation);
                Bitmap bitmap3 = Bitmap.createBitmap(bbitmapSize, bbitmapSize, b.getConfig());
                new Canvas(bitmap3).drawBitmap(b, null, dst, null);
                capturedBitmap = bitmap3;
                // Saved as bitmap_temp.png in the base path, the same file the second FFmpeg pass
                // in runFfmpeg reads as its overlay. A failed write is only logged.
                File path = AppPaths.basePath;
                File file = new File(path, "bitmap_temp.png");
                try {

                    if (file.exists()) {
                        file.delete();
                    }
                    OutputStream out = new FileOutputStream(file);
                    capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                if (capturedBitmap != null) {

                    // The creating-video dialog is dismissed on the failure and error paths in
                    // this click and in runFfmpeg.
                    progressDialog.show();

                    // Both files are deleted so the appends below start from an empty list and no
                    // earlier audio.mp3 is left at the output path.
                    audioListFile = new File(AppPaths.audioDir, "audio.txt");
                    audioFile = new File(AppPaths.basePath, "audio.mp3");
                    audioFile.delete();
                    audioListFile.delete();
                    Log.e("in_joinAudio", String.valueOf(10) + "_in_joinAudio");
                    int i = 0;
                    // repeat the track in the concat list until it covers 10 seconds
                    while (true) {
                        // Each pass appends one concat line for the same track, so the list plays
                        // it back to back. With a 4000 ms track, i = 0, 1 and 2 give 0, 4000 and
                        // 8000. At i = 3 the check sees 12000 and stops, leaving four lines, or 16
                        // seconds of audio.
                        String data = String.format("file '%s'", app.musicData.path);
                        if (!AppPaths.audioDir.exists()) {
                            AppPaths.audioDir.mkdirs();
                        }
                        File listFile = new File(AppPaths.audioDir, "audio.txt");
                        if (!listFile.exists()) {
                            try {
                                listFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            FileWriter fileWriter = new FileWriter(listFile, true);
                            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                            bufferedWriter.append(data);
                            bufferedWriter.newLine();
                            bufferedWriter.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        Log.e("audio", i + " is D  " + 10000.0f + "___" + app.musicData.duration * ((long) i));
                        if (10000.0f <= app.musicData.duration * ((long) i)) {
                            break;
                        }
                        i++;
                    }
                    Log.e("in_joinAudio1", String.valueOf(10) + "in_joinAudio1");
                    if (FFmpeg.getInstance(SelectEffectActivity.this).isSupported()) {
                        try {
                            // Concat demuxer: -safe 0 accepts the absolute paths in the list, and
                            // -c copy joins the track without re-encoding. JoinAudioCallback
                            // receives this command's result.
                            FFmpeg.getInstance(SelectEffectActivity.this).execute(new String[]{"-f", "concat", "-safe", "0", "-i", audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", audioFile.getAbsolutePath()}, new JoinAudioCallback(SelectEffectActivity.this));
                        } catch (Exception e3) {
                            // Without the joined audio there is no video to make.
                            progressDialog.dismiss();
                            return;
                        }
                    } else {
                        // On an unsupported device only a toast is shown, and the steps below
                        // still run.
                        Toast.makeText(SelectEffectActivity.this, "Your Device is not Supported", Toast.LENGTH_SHORT).show();
                    }

                    new File(app.musicData.path);
                    Log.e("spidercommand: ", "imgepath ==" + processedImagePath);
                    // The d%d.png pattern lets FFmpeg read the theme's numbered frames from its
                    // folder. The pattern is shared through AppStorageDirs.framePattern.
                    AppStorageDirs.framePattern = themes.get(selectedTheme).folderPath + "/d%d.png";
                    Log.e("spidercommand: ", "zippath ==" + themes.get(selectedTheme).folderPath + "/d%d.png");
                    Log.e("spidercommand: ", "output==" + AppStorageDirs.getOutputDir(SelectEffectActivity.this));
                    File lastVideosDir = new File(AppPaths.basePath, ".lastvideos");
                    if (!lastVideosDir.exists()) {
                        lastVideosDir.mkdirs();
                    }
                    // Each render gets a timestamped name in the hidden .lastvideos folder under
                    // the base path.
                    String videoName = "LoveAnimation" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".mp4";
                    outputVideoPath = new File(lastVideosDir, videoName).getAbsolutePath();
                    // First pass: input 0 is the photo and input 1 the theme frames at 20 per
                    // second, both looped, and input 2 is the joined audio. The frames are
                    // overlaid on the photo with shortest=1, the audio is mapped from input 2, -y
                    // overwrites an existing file, and -t 10 limits the output to ten seconds.
                    ffmpegArgs = new String[]{"-loop", "1", "-i", processedImagePath, "-loop", "1", "-framerate", "20", "-i", AppStorageDirs.framePattern, "-i", audioFile.getAbsolutePath(), "-filter_complex", "overlay=shortest=1[final_video]", "-y", "-map", "[final_video]", "-map", "2:a", "-t", "10", "-preset", "ultrafast", outputVideoPath};
                    // When an interstitial is loaded, rendering waits: pendingAction 4 is stored
                    // and the click returns. Otherwise runFfmpeg runs straight away.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        pendingAction = 4;
                        interstitialAd.show();
                        return;
                    }
                    runFfmpeg(ffmpegArgs, outputVideoPath);
                }

            }
        });


        // Full-screen, transparent, non-cancelable progress dialog with a looping Lottie
        // animation. runFfmpeg writes its status into progressText.
        this.progressDialog = new Dialog(this,R.style.dailogtheme);
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.progressDialog.setContentView(R.layout.dialog_creating_video);
        LottieAnimationView iv_Loading = (LottieAnimationView) this.progressDialog.findViewById(R.id.iv_Loading);
        iv_Loading.setAnimation("rander_animation.json");
        iv_Loading.playAnimation();
        this.progressDialog.setCancelable(false);
        this.progressText = (TextView) this.progressDialog.findViewById(R.id.iv_textprocess);
        LinearLayout nativeAdll = (LinearLayout) this.progressDialog.findViewById(R.id.nativeAdll);

        storeButton = (ImageView) findViewById(R.id.imgStore);
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store needs a network. The preview is paused before StoreActivity opens with
                // request code 100.
                if (isNetworkAvailable(SelectEffectActivity.this)) {
                    playbackController.showControls();
                    startActivityForResult(new Intent(SelectEffectActivity.this, StoreActivity.class), 100);
                    return;
                }
                Toast.makeText(app, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
            }
        });

        // Unpacks the bundled sticker zip on first run only, the same way as the theme zip above.
        String staticzipOutputPath2 = AppStorageDirs.stickersDir(this) + "/stiker";
        if (!new File(staticzipOutputPath2).exists()) {
            try {
                ZipUtil.unzip(getAssets().open("stiker.zip"), AppStorageDirs.stickersDir(this) + "/stiker");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The first category is marked selected right after listing, so the stickers directory
        // needs at least one entry. The unpacked stiker folder provides one.
        loadStickerCategories();
        loadStickers("stiker");
        this.stickerCategories.get(0).selected = true;
        this.stickerCategoryList.setLayoutManager(new LinearLayoutManager(0, false));
        this.stickerAdapter = new StickerAdapter();
        this.stickerCategoryList.setAdapter(this.stickerAdapter);
        // EffectController gets the same stickerFiles list object, so loadStickers changes its
        // contents in place before notifyDataSetChanged.
        this.effectController = new EffectController(this, this.stickerFiles, this.stickerContainer);
        this.stickerList.setAdapter(this.effectController);
        this.stickerMoreButton.setOnClickListener(new StoreClickListener(this));
        // When music was already chosen elsewhere, playback resumes through hideControls.
        // Otherwise the default track is loaded first, and hideControls runs from AudioLoadThread
        // on the UI thread.
        if (this.app.isMusicSelected) {
            this.playbackController.hideControls();
        } else {
            new AudioLoadThread().start();
        }

        // Bound last. The iv_next_done click reads it only after a click, which cannot arrive
        // before onCreate returns.
        captureLayout = (RelativeLayout) findViewById(R.id.ll_bitmapSF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = this.player;
        // Pauses only a playing player, so onResume can pick up where it left off.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes when a player exists, is not already playing, and the preview was not
        // paused (by the user, or by Done, which also stops the player).
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && !playbackController.controlsHidden) {
            this.player.start();
        }
    }

    /**
     * Writes the bitmap as a full-quality PNG into an app-private directory from getDir, which
     * creates the directory if needed, and returns the file path. Failures are logged and
     * rethrown. The data is PNG whatever the file name says, as with tempPic.jpg.
     */
    public static String saveBitmapToDir(Context context, Bitmap imageToSave, String dirName, String fileName) throws IOException {
        Log.i(TAG, "Start to save image to internal storage (mode private)...");
        File file = new File(new ContextWrapper(context).getDir(dirName, Context.MODE_PRIVATE), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getPath();
        } catch (IOException ioex) {
            Log.e(TAG, "Error while closing file output stream!", ioex);
            throw ioex;
        } catch (Exception ioex2) {
            Log.e(TAG, "Error while saving image to internal storage!", ioex2);
            throw ioex2;
        }
    }

    /**
     * Sets all five tab icons and labels to white and hides the three option panels. Callers then
     * highlight a single tab, as request code 101 does.
     */
    public void resetTabs() {
        overlayButton.setColorFilter(getResources().getColor(R.color.white));
        musicButton.setColorFilter(getResources().getColor(R.color.white));
        stickerButton.setColorFilter(getResources().getColor(R.color.white));
        textButton.setColorFilter(getResources().getColor(R.color.white));
        frameButton.setColorFilter(getResources().getColor(R.color.white));
        overlayLabel.setTextColor(getResources().getColor(R.color.white));
        musicLabel.setTextColor(getResources().getColor(R.color.white));
        stickerLabel.setTextColor(getResources().getColor(R.color.white));
        textLabel.setTextColor(getResources().getColor(R.color.white));
        frameLabel.setTextColor(getResources().getColor(R.color.white));
        selectEffectLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
    }

    /**
     * Runs the first render command and chains the second pass from onFinish. videoFinished
     * carries the outcome from onSuccess or onFailure into onFinish. On an unsupported device only
     * a toast is shown, and an exception from execute dismisses the dialog.
     */
    public void runFfmpeg(final String[] command, final String videoPath) {
        System.out.println("GGGGOOOOOOOOOOOO ===>>>>" + videoPath);
        if (FFmpeg.getInstance(this).isSupported()) {
            try {
                 FFmpeg.getInstance(this).execute(command, new FFcommandExecuteResponseHandler() {
                     @Override
                     public void onStart() {
                         Log.e(" FFMPEG onStart :", "ffmpeg comamnd run");
                     }

                     @Override
                     public void onFailure(String s) {
                         Log.e(" FFMPEG Failed :", s);
                         videoFinished = false;
                         progressDialog.dismiss();
                     }

                     @Override
                     public void onProgress(String s) {
                         Log.e(" FFMPEG onProgress :", s);
                         float percentage_done;

                             // Reads the time=HH:MM:SS.ss value from each progress line. With
                             // time=00:00:05.00 and videoDuration 10: 0 * 3600 + 0 * 60 + 5.00 =
                             // 5, then 5 / 10 * 100 = 50, shown as Rendering Video (50%)....
                             // Values above 100 are held at 100.
                             String time_string = new Scanner(s).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
                             if (time_string != null) {
                                 String[] times = time_string.split(":");
                                 int duration = SelectEffectActivity.this.videoDuration;
                                 if (duration != 0) {
                                     percentage_done = (((((((float) Integer.parseInt(times[0])) * 3600.0f) + (((float) Integer.parseInt(times[1])) * 60.0f)) + Float.parseFloat(times[2])) / ((float) 1)) / ((float) SelectEffectActivity.this.videoDuration)) * 100.0f;
                                     if (percentage_done > 100.0f) {
                                         percentage_done = 100.0f;
                                     }
                                     // The text before the decimal point is the whole percentage,
                                     // for example 50.0 becomes 50.
                                     String progress = String.valueOf(percentage_done);
                                     SelectEffectActivity.this.progressText.setText("Rendering Video (" + progress.substring(0, progress.indexOf(".")) + "%)...");
                                     Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + percentage_done);
                                 }
                             }

                     }

                     @Override
                     public void onSuccess(String s) {
                         Log.d("Success", "Video completed");
                         videoFinished = true;
                     }

                     @Override
                     public void onFinish() {
                         // The second pass only runs after the success handler has set
                         // videoFinished. A failed pass clears it and only dismisses the dialog.
                         if (videoFinished) {
                             Log.d("Finish", "Video finished");
                             progressText.setText("Merging....");
                             // The second pass writes to a timestamped lyrical.status file in its
                             // own folder under the base path.
                             File file = new File(AppPaths.basePath, "Love Effect Video Status Maker");
                             if (!file.exists()) {
                                 file.mkdirs();
                                 file.mkdir();
                             }

                             String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                             File videoPath1 = new File(file, "lyrical.status" + currentDateTime + ".mp4");
                             File mPhoto = new File(AppPaths.basePath, "bitmap_temp.png");

                             System.out.println("GGGGOOOOOOOOOOOO ===>>>>" + videoPath1);
                             // Second pass: movie= loads bitmap_temp.png as a source, and
                             // scale2ref resizes it to the rendered video's width and height.
                             // setsar=1 sets its pixel aspect, and overlay places it at x 1, y
                             // main_h - overlay_h - 1, with an enable expression built on the 10
                             // to 210 second range. The output is re-encoded with libx264 at CRF
                             // 24.
                             String[] command = {"-i",
                                     videoPath,
                                     "-filter_complex", "movie=" + mPhoto.getAbsolutePath() + "[watermark];[watermark][0]scale2ref=iw:ih[wm][v];[wm]setsar=1[logo];[v][logo] overlay=1:main_h-overlay_h-1:enable=not(between'(t," + 10 + ",210)') ", "-c:v", "libx264", "-crf", "24", "-preset", "ultrafast", videoPath1.getAbsolutePath(),};

                             String outputPath = videoPath1.getAbsolutePath();
                             if (FFmpeg.getInstance(SelectEffectActivity.this).isSupported()) {
                                 try {
                                     // OverlayFfmpegCallback is given the command and the output
                                     // path for the steps after this pass.
                                     FFmpeg.getInstance(SelectEffectActivity.this).execute(command, new OverlayFfmpegCallback(SelectEffectActivity.this, command, outputPath));
                                 } catch (Exception e2) {
                                     Log.e("tag", "execFFmpegBinary_overlay: " + e2.getMessage());
                                     progressDialog.dismiss();
                                 }
                             } else {
                                 Toast.makeText(SelectEffectActivity.this, "Your Device is not Supported", Toast.LENGTH_SHORT).show();
                             }

                         }
                     }
                 });

            } catch (Exception e) {
                progressDialog.dismiss();
            }
        } else {
            Toast.makeText(this, "Your Device is not Supported", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Rebuilds the theme strip: one inflated item per entry of the themes directory, showing that
     * entry's decoded thumb.png, with the item at selectedTheme marked selected. An absent thumb
     * decodes to null and shows an empty image.
     */
    public final void loadEffectThumbnails() {
        LinearLayout effectLayout = (LinearLayout) findViewById(R.id.effectLayout);
        effectLayout.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        ArrayList<Bitmap> thumbs = new ArrayList<>();
        File[] files = new File(AppStorageDirs.themesDir(this)).listFiles();
        BitmapFactory.Options options = new BitmapFactory.Options();
        for (int i = 0; i < files.length; i++) {
            Log.e("============>>>>>>>>>", files[i].getAbsolutePath() + "/thumb.png");
            thumbs.add(BitmapFactory.decodeFile(files[i].getAbsolutePath() + "/thumb.png", options));
        }
        // Shared by every click listener below, so a tap can clear the selection on all thumbnails
        // before marking its own.
        final List<ImageView> thumbViews = new ArrayList<>(thumbs.size());
        for (int i = 0; i < thumbs.size(); i++) {
            View view = layoutInflater.inflate(R.layout.item_theme, effectLayout, false);
            final ImageView thumbView = (ImageView) view.findViewById(R.id.effectItem);
            thumbView.setImageBitmap(thumbs.get(i));
            if (i == selectedTheme) {
                thumbView.setSelected(true);
            }
            final int index = i;
            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ImageView other : thumbViews) {
                        other.setSelected(false);
                    }
                    thumbView.setSelected(true);
                    // The captured index is the listing position, which selectTheme uses to index
                    // themes.
                    selectTheme(index);
                    playbackController.hideControls();
                }
            });
            thumbViews.add(thumbView);
            effectLayout.addView(view.findViewById(R.id.frameItemLayout));
        }
    }

    public boolean isNetworkAvailable(Context context) {
        // Treats any active network as available, without testing whether it reaches anything.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Adds one unselected category per entry of the stickers directory, identified by its
     * thumb.png path. Adapter positions and the selection flags follow this order.
     */
    public final void loadStickerCategories() {
        stickerCategories.clear();
        for (File file : new File(AppStorageDirs.stickersDir(this)).listFiles()) {
            stickerCategories.add(new StickerCategory(file.getAbsolutePath() + "/thumb.png", false));
            Log.e("loadStickerCategory: ", file.getAbsolutePath() + "/thumb.png");
        }
    }

    /**
     * Refills the shared stickerFiles list in place with every file of the category folder except
     * paths containing thumb. An absent folder leaves the list empty. Callers have to tell the
     * adapters to redraw afterwards, as onActivityResult does.
     */
    public void loadStickers(String category) {
        this.stickerCategory = category;
        stickerFiles.clear();
        File dir = new File(AppStorageDirs.stickersDir(this) + "/" + this.stickerCategory);
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (!file.getAbsolutePath().contains("thumb")) {
                    stickerFiles.add(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Category strip backed directly by stickerCategories. Each item shows its category thumbnail
     * and passes its position to StickerCategoryClickListener.
     */
    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StickerViewHolder viewHolder = (StickerViewHolder) holder;
            // Decodes the thumbnail on every bind, on the UI thread.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(stickerCategories.get(position).thumbPath).getAbsolutePath());
            viewHolder.image.setImageBitmap(bitmap);
            viewHolder.image.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.itemView.setOnClickListener(new StickerCategoryClickListener(this, position));
            if (stickerCategories.get(position).selected) {
                // White marks the selected category.
                viewHolder.image.setBackgroundColor(Color.WHITE);
            } else {
                viewHolder.image.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(inflater.inflate(R.layout.stickercat_list_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return stickerCategories.size();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public StickerViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.item_sticker_category);
            }
        }
    }

    /**
     * Scales footageBitmap to a 480 by 480 square in the background, stretching it to fit. For
     * example, a 960 by 640 photo gets scaleX 0.5 and scaleY 0.75. The result is saved as
     * tempPic.jpg in the private temp directory.
     */
    public class ImageCropTask extends AsyncTask<Void, Integer, TaskResult> {

        @Override
        public TaskResult doInBackground(Void... voids) {
            TaskResult result = new TaskResult();
            try {
                Bitmap source = footageBitmap;
                Bitmap scaled = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
                float size = 480;
                float scaleX = size / source.getWidth();
                float scaleY = size / source.getHeight();
                Matrix matrix = new Matrix();
                matrix.setScale(scaleX, scaleY, 0.0f, 0.0f);
                Canvas canvas = new Canvas(scaled);
                canvas.setMatrix(matrix);
                canvas.drawBitmap(source, 0.0f, 0.0f, new Paint(Paint.FILTER_BITMAP_FLAG));
                // Any failure above, a null footageBitmap included, is caught and leaves
                // tempPicPath null.
                tempPicPath = saveBitmapToDir(SelectEffectActivity.this, scaled, "temp", "tempPic.jpg");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                // error is set only if publishProgress throws. A failed crop shows up instead as
                // tempPicPath still being null.
                publishProgress(100);
            } catch (Exception e) {
                result.error = e;
                publishProgress(1);
            }
            return result;
        }

        @Override
        public void onPostExecute(TaskResult result) {
            // Success replaces processedImagePath with the square copy. Otherwise the user sees an
            // error toast and the screen closes.
            loadingDialog.dismiss();
            if (result.error == null && tempPicPath != null) {
                processedImagePath = tempPicPath;
                return;
            }
            Toast.makeText(SelectEffectActivity.this, "ERROR: Cannot manipulate the selected photo!", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onPreExecute() {
            // Shows the loading dialog before the background work begins.
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }
    }

}
