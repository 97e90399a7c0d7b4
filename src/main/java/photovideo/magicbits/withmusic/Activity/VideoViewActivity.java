/*
 * Plays a finished video full screen with a banner and an interstitial ad, and lets the user share
 * the video file. onCreate reads the path from the launching intent, sets up the player and its
 * thumbnail, clears a temporary folder and wires the buttons. The share buttons go through
 * shareVideo, except the more button, which opens a system chooser. Back, home and the system back
 * press all branch on DashboardActivity.actionType: 1 goes through showAdAndExit and 2 finishes at
 * once. The stopped flag, kept by onStart, onStop and onDestroy, keeps the interstitial from being
 * shown while the activity is not started.
 */
package photovideo.magicbits.withmusic.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZUserAction;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import app.video.maker.util.ViewHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Random;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created and loaded in onCreate, so showAdAndExit must not run before onCreate.
     */
    public InterstitialAd interstitialAd;
    public String videoPath;
    /**
     * 0 while the activity is started, 1 after onStop or onDestroy; read only by showAdAndExit.
     */
    public int stopped = 0;
    public ImageView whatsappButton, facebookButton, instagramButton, moreButton;
    public static boolean adShown = false;

    public VideoViewActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_new);

        AdView adView = new AdView(this, MyApplication.fbBannerId, AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        interstitialAd = new InterstitialAd(VideoViewActivity.this);
        interstitialAd.setAdUnitId(MyApplication.admobInterstitialId2);
        // Loading starts here so the ad may be ready when the user leaves; if it is not loaded by
        // then, showAdAndExit just finishes.
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        // The launching intent must carry a "filepath" extra, because new File(null) throws
        // NullPointerException.
        this.videoPath = new File(getIntent().getStringExtra("filepath")).getAbsolutePath();
        LinearLayout natLay = findViewById(R.id.nativeAdll);
        new Random().nextInt(3);

        whatsappButton = findViewById(R.id.iv_whatsapp);
        facebookButton = findViewById(R.id.iv_facebook);
        instagramButton = findViewById(R.id.iv_instagram);
        moreButton = findViewById(R.id.iv_more);

        this.findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (DashboardActivity.actionType == 1) {
                    showAdAndExit();
                } else if (DashboardActivity.actionType == 2) {
                    finish();
                }
            }
        });
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A policy built with no detections replaces whatever VM policy was active, so no VM-level
        // violations are reported for this process afterwards.
        StrictMode.setVmPolicy(builder.build());

        JZVideoPlayerStandard jzVideoPlayerStandard = findViewById(R.id.video_view_lib);
        LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
        urlMap.put("URL_KEY_DEFAULT", this.videoPath);
        // The single entry under "URL_KEY_DEFAULT" makes the local file the player's only source.
        jzVideoPlayerStandard.setUp(urlMap, 0, 0, new Object[]{""});
        // Glide decodes a frame of the local video to use as the thumbnail shown before playback.
        Glide.with(this).load(this.videoPath).into(jzVideoPlayerStandard.thumbImageView);
        // This is a static setter on the player class, so the listener is not tied to this one
        // view.
        cn.jzvd.JZVideoPlayer.setJzUserAction(new UserActionListener());
        String extStr = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Resolves to <external storage>/<app name>/.Temp_videos.
        File folder = new File(extStr + "/" + this.getString(R.string.app_name), ".Temp_videos");
        if (folder.exists()) {
            File[] deleteFolders = folder.listFiles();
            // listFiles gives null when the folder cannot be read.
            for (int i = 0; deleteFolders != null && i < deleteFolders.length; i++) {
                // The delete result is ignored, and only direct children are removed, so a
                // non-empty subdirectory stays.
                deleteFolders[i].delete();
            }
        }

        int state = ViewHelper.state;

        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        this.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DashboardActivity.actionType == 1) {
                    showAdAndExit();
                } else if (DashboardActivity.actionType == 2) {
                    finish();
                }
            }
        });
    }

    /**
     * Shows the loaded interstitial and finishes when it closes, or finishes at once if no ad is
     * loaded. If an ad is loaded but stopped is 1, nothing happens and the activity stays open.
     */
    public void showAdAndExit() {
        if (interstitialAd.isLoaded()) {
            // stopped is 1 between onStop and the next onStart, so the ad is only shown while the
            // activity is started.
            if (stopped == 0) {
                interstitialAd.show();
            }
        } else {
            finish();
        }

        // The listener is attached after show(); its callbacks come after this method returns, so
        // closing the ad still finishes the activity.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdFailedToLoad(int code) {
                // A failed load also ends the activity, so the user is not left waiting for an ad.
                finish();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    public void shareVideo(File f, String packageName) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        try {
            if (currentapiVersion < Build.VERSION_CODES.N) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("video/*");
                sendIntent.setPackage(packageName);
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Downlaod App :" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(sendIntent);
            } else {
                // The authority string must match the provider declared for this app, or no
                // content URI can be built.
                Uri uri = FileProvider.getPathStrategy(this, "photovideo.magicbits.withmusic.fileprovider").getUriForFile(f);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("video/*");
                sendIntent.setPackage(packageName);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Downlaod App :" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(sendIntent);
            }
        } catch (ActivityNotFoundException exception) {
            // ActivityNotFoundException here means no activity in the named package accepts the
            // intent, usually because that app is missing.
            Toast.makeText(this, "This App is not installed ", Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
        }
    }

    /**
     * Maps each share button to its target package, and the more button to a system chooser.
     */
    @Override
    public void onClick(View v) {
        ViewHelper.applyClickEffect(v);
        File file = new File(videoPath);
        switch (v.getId()) {
            case R.id.iv_whatsapp:
                ViewHelper.applyClickEffect(whatsappButton);
                shareVideo(file, "com.whatsapp");
                break;
            case R.id.iv_facebook:
                ViewHelper.applyClickEffect(facebookButton);
                shareVideo(file, "com.facebook.katana");
                break;
            case R.id.iv_instagram:
                ViewHelper.applyClickEffect(instagramButton);
                shareVideo(file, "com.instagram.android");
                break;
            case R.id.iv_more:
                ViewHelper.applyClickEffect(moreButton);

                int currentapiVersion = Build.VERSION.SDK_INT;
                try {
                    if (currentapiVersion < Build.VERSION_CODES.N) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App :  " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                    } else {
                        Uri uri = FileProvider.getPathStrategy(this, "photovideo.magicbits.withmusic.fileprovider").getUriForFile(file);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        String app_name = getResources().getString(R.string.app_name);
                        // Only the N-and-above branch adds the app name line before the store
                        // link.
                        String text = "\n" + app_name + ", Present Your Creativity" + "\n\n ";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, text + "Download Now :  " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                        startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                    }

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Clicks from any other view do nothing.
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // When actionType is neither 1 nor 2, the back press is swallowed and the activity stays
        // open.
        if (DashboardActivity.actionType == 1) {
            showAdAndExit();
        } else if (DashboardActivity.actionType == 2) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player instance so playback stops whenever the activity loses the
        // foreground.
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Setting stopped to 1 here keeps showAdAndExit from showing the ad while the activity is
        // in the background.
        stopped = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting stopped to 1 again on destroy keeps the ad from showing during teardown.
        stopped = 1;
    }

    /**
     * Passed to the player's static user-action hook in onCreate; it declares no members of its
     * own.
     */
    public class UserActionListener implements JZUserAction {
    }
}
