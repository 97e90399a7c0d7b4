package photovideo.magicbits.withmusic;

import android.app.Application;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.ArrayList;

import app.video.maker.audio.AudioResource;
import app.video.maker.model.AudioTrack;
import app.video.maker.model.ImageItem;
import app.video.maker.util.AppPaths;
import photovideo.magicbits.withmusic.service.ImageCreatorService;

/**
 * Holds what the screens of one video share: the picked images, their frames, the music, the
 * transition style and the time per image.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static String baseUrl;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isEditMode = false;
    /** Set when the frames must be made again; a running ImageCreatorService stops. */
    public static boolean isNeedRestart = false;
    /** The source files of the picked images, in the order they were tapped. */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    // Ad unit ids; AdsFetchTask replaces them with the ones the server lists.
    public static String admobSplashId = "admob_splash";
    public static String admobInterstitialId = "admob_interstitial";
    public static String admobInterstitialId2 = "admob_interstitial_2";
    public static String admobBannerId = "admob_banner";
    public static String admobNativeAdvancedId = "admob_native_advanced";
    public static String fbBannerId = "fb_banner";
    public static String fbNativeId = "fb_native";
    public static String fbBig1Id = "fb_big1";
    public static String fbBig2Id = "fb_big2";
    public static String fbBig3Id = "fb_big3";

    /** The picked images, as copied into ".SelectedImage". */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /** The frames written so far by ImageCreatorService, in play order. */
    public ArrayList<String> videoImages = new ArrayList<>();
    public int imageLimit = Integer.MAX_VALUE;
    public AudioTrack musicData;
    public boolean isMusicSelected = false;
    public AudioResource defaultAudio = new AudioResource();
    /** Seconds each image is shown. */
    public float imageDuration = 2.5f;
    /** The transition style picked, null for the first one. */
    public String selection;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        baseUrl = getString(R.string.store_url);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        AppPaths.setBasePath(new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)));
    }

    public void setSelection(String style) {
        this.selection = style;
    }

    public String getSelectedTheme() {
        return selection == null ? ImageCreatorService.STYLES[0] : selection;
    }

    public void removeItem(int index) {
        selectedImages.remove(index);
    }

    /** Forgets the picked images and the music once a video is made. */
    public void reset() {
        selectedPaths.clear();
        videoImages.clear();
        isMusicSelected = false;
    }
}
