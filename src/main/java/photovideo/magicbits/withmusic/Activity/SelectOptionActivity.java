/*
 * Lets the user start from one photo, several photos or a video. A single photo is picked through
 * EasyImage and comes back to onActivityResult under a picker code. onImagePicked passes it to
 * setUpImagePickerResult, which opens the uCrop screen under code 69, and the cropped file's path
 * then opens SelectEffectActivity. The several-photos button opens GalleryActivity. The video
 * button opens a system picker under code 444, whose path goes to VideoPreviewActivity. Both photo
 * buttons read and write the static DashboardActivity.adToggle to decide whether an interstitial
 * plays before the action.
 */
package photovideo.magicbits.withmusic.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.yalantis.ucrop.UCropActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import d.f.c.p.p;

import app.ads.core.interstitial.InterstitialManager;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

import app.video.maker.util.ViewHelper;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.EasyImageFiles;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;

public class SelectOptionActivity extends AppCompatActivity {
    /**
     * Name of the crop output file in the cache directory; setUpImagePickerResult writes the same
     * name as a literal.
     */
    public static String cropImageFileName = "CropImage.jpg";
    public ImageView videoImageView;
    public ImageView singleImageView;
    public ImageView multipleImageView;
    /**
     * The photo most recently handed to the cropper, set by onImagePicked before the crop screen
     * starts.
     */
    public File photoFile;
    public ImageView backImageView;
    public ProgressDialog progressDialog;
    /**
     * Built only when a network connection is present in onCreate, so it stays null offline.
     */
    public AdRequest adRequest;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker request codes also come here when cancelled, for the cancel branch below.
        if (resultCode == RESULT_OK || requestCode >= 7457 && requestCode <= 7460) {
            if (requestCode == 69) {
                // The cropped file's URI; when it is missing no screen is opened.
                Uri output = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (output != null) {
                    Intent intent1 = new Intent(this, SelectEffectActivity.class);
                    intent1.putExtra("processedImagePath", output.getPath());
                    startActivity(intent1);
                }
            } else if (requestCode == 444) {
                try {
                    // The string p.o returns for the picked URI is passed on as the video path. A
                    // null result and a URISyntaxException both end in the same toast. Every exit
                    // from this branch returns, so the crop-error check at the end of the method
                    // is skipped for code 444.
                    String imagepath1 = p.o(this, intent.getData());
                    if (imagepath1 != null) {

                        Intent intent1 = new Intent(this, VideoPreviewActivity.class);
                        intent1.putExtra("path", imagepath1);
                        startActivity(intent1);
                        return;
                    }
                    Toast.makeText(this, "Cannot read the selected video", Toast.LENGTH_SHORT).show();
                    return;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Cannot read the selected video", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // One callback object serves every picker branch below, so cancellation and
                // success are handled the same way whichever source the result came from.
                EasyImage.Callbacks callbacks = new EasyImage.Callbacks() {
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // a cancelled camera capture leaves an empty photo file behind
                        if (source == EasyImage.ImageSource.CAMERA) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SelectOptionActivity.this);
                            File file = null;
                            // Reads the camera photo path that EasyImage stored in the default
                            // preferences, and deletes the file only if the path is present and
                            // the file exists.
                            String lastCameraPhotoPath = preferences.getString("pl.aprilapps.easyphotopicker.last_photo", null);
                            if (lastCameraPhotoPath != null) {
                                File lastPhoto = new File(lastCameraPhotoPath);
                                if (lastPhoto.exists()) {
                                    file = lastPhoto;
                                }
                            }
                            if (file != null) {
                                file.delete();
                            }
                        }
                    }

                    public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                        photoFile = file;
                        // Only the first element of the list is used, so a singleton list is
                        // enough.
                        setUpImagePickerResult(SelectOptionActivity.this, Collections.singletonList(file));
                    }
                };
                EasyImage.ImageSource cameraSource = EasyImage.ImageSource.CAMERA;
                EasyImage.ImageSource gallerySource = EasyImage.ImageSource.GALLERY;
                EasyImage.ImageSource documentsSource = EasyImage.ImageSource.DOCUMENTS;
                // image picker request codes
                if (requestCode == 7460 || requestCode == 7458 || requestCode == 7459 || requestCode == 7457) {
                    // On RESULT_OK: 7457 goes to the documents handler, and 7458 builds the file
                    // straight from the gallery URI. 7459, or any other picker code whose intent
                    // has no data, goes to the camera handler, and the rest go to the documents
                    // handler. For example, 7460 with data goes to documents, and 7460 with no
                    // intent goes to camera.
                    if (resultCode == RESULT_OK) {
                        if (requestCode != 7457) {
                            if (requestCode == 7458) {
                                try {
                                    callbacks.onImagePicked(EasyImageFiles.pickedExistingPicture(this, intent.getData()), gallerySource, EasyImage.restoreType(this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The stored type is restored again on failure, then the user
                                    // is told the photo could not be read.
                                    EasyImage.restoreType(this);
                                    e.printStackTrace();
                                    Toast.makeText(this, "Cannot read the selected photo", Toast.LENGTH_SHORT).show();
                                }
                            } else if (requestCode == 7459 || intent == null || intent.getData() == null) {
                                EasyImage.onPictureReturnedFromCamera(this, callbacks);
                            } else {
                                EasyImage.onPictureReturnedFromDocuments(intent, this, callbacks);
                            }
                        } else {
                            EasyImage.onPictureReturnedFromDocuments(intent, this, callbacks);
                        }
                    } else if (requestCode != 7457) {
                        if (requestCode == 7458) {
                            callbacks.onCanceled(gallerySource, EasyImage.restoreType(this));
                        } else if (requestCode == 7459 || intent == null || intent.getData() == null) {
                            callbacks.onCanceled(cameraSource, EasyImage.restoreType(this));
                        } else {
                            callbacks.onCanceled(documentsSource, EasyImage.restoreType(this));
                        }
                    } else {
                        callbacks.onCanceled(documentsSource, EasyImage.restoreType(this));
                    }
                }
            }
        }
        // Runs after the dispatch for any request code that did not return early; the intent must
        // carry the Throwable under the crop error key, whose message is logged.
        if (resultCode == 96) {
            Log.i("Photos to Collage", ((Throwable) intent.getSerializableExtra("com.yalantis.ucrop.Error")).getMessage());
        }
    }



    /**
     * Builds the crop request: input is the first picked file, and output always overwrites the
     * one cache file, so each crop replaces the previous one. The crop is fixed at a 1:1 ratio, at
     * most 1440 px per side and JPEG. A 4000x3000 photo, for example, comes back square and no
     * larger than 1440x1440.
     */
    private void setUpImagePickerResult(Activity activity, List<File> list) {

        Uri fromFile = Uri.fromFile(list.get(0));
        Uri fromFile2 = Uri.fromFile(new File(activity.getCacheDir(), "CropImage.jpg"));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", fromFile);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", fromFile2);
        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
        bundle.putInt("com.yalantis.ucrop.MaxSizeX", 1440);
        bundle.putInt("com.yalantis.ucrop.MaxSizeY", 1440);
        Bundle bundle2 = new Bundle();
        bundle2.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        // The compression format is put in a second bundle and merged in, which leaves the same
        // keys as putting it directly.
        bundle.putAll(bundle2);
        intent.setClass(activity, UCropActivity.class);
        intent.putExtras(bundle);
        // Started from the given activity under code 69, so the result returns to that activity's
        // onActivityResult; the crop branch there opens SelectEffectActivity.
        activity.startActivityForResult(intent, 69);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_option);
        // The progress dialog is only configured here; nothing in this method shows it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("Please Wait");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The banner is skipped entirely when there is no active connection. Any exception while
        // building it is printed, so a failed banner does not stop the screen from opening.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            try {
                this.adRequest = new AdRequest.Builder().build();
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.banner_add);
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                // The banner unit ID is a static that SplashActivity's ad fetch fills from the
                // server response.
                adView.setAdUnitId(MyApplication.admobBannerId);
                adView.loadAd(this.adRequest);
                linearLayout.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.backImageView = (ImageView) findViewById(R.id.ivBack);
        this.singleImageView = (ImageView) findViewById(R.id.ivSingleImage);
        this.singleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 1 the interstitial is due; at 0 the toggle is set to 1 and the gallery opens
                // at once, so the next tap on either photo button may show an ad.
                if (DashboardActivity.adToggle == 1) {
                    final Dialog dialog = new Dialog(SelectOptionActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(17170445);
                    dialog.setContentView(R.layout.dialog_loading);
                    // If no interstitial is loaded, control falls through and opens the gallery
                    // with the toggle left at 1, so the ad is tried again on the next tap.
                    if (InterstitialManager.interstitialAd.isAdLoaded()) {
                        dialog.show();
                        // The loading dialog stays up for 500 ms before the ad is shown; the
                        // dialog is dismissed once the ad reports it is displayed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialManager.interstitialAd.show();
                                // Reset so the next photo-button tap skips the ad.
                                DashboardActivity.adToggle = 0;
                                // This listener replaces any earlier one on the shared ad. The
                                // gallery opens only from onInterstitialDismissed, so the user's
                                // action waits until the ad is closed.
                                InterstitialManager.interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Starts loading the next interstitial before continuing,
                                        // so one may be ready when the toggle comes back to 1.
                                        InterstitialManager.loadAd(SelectOptionActivity.this);
                                        ViewHelper.applyClickEffect(singleImageView);
                                        // Type 0 is passed to EasyImage and read back through
                                        // restoreType when the picker result arrives.
                                        EasyImage.openGallery(SelectOptionActivity.this, 0);
                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                });
                            }
                        }, 500);
                        // Without this return the gallery would open immediately as well as again
                        // after the ad is dismissed.
                        return;
                    }
                } else {
                    DashboardActivity.adToggle = 1;
                }
                // Reached when the toggle was 0 (now 1) or when it was 1 but no ad was loaded.
                ViewHelper.applyClickEffect(singleImageView);
                EasyImage.openGallery(SelectOptionActivity.this, 0);
            }
        });
        this.multipleImageView = (ImageView) findViewById(R.id.multipleRL);
        this.multipleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DashboardActivity.adToggle == 1) {
                    final Dialog dialog = new Dialog(SelectOptionActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(17170445);
                    dialog.setContentView(R.layout.dialog_loading);
                    if (InterstitialManager.interstitialAd.isAdLoaded()) {
                        dialog.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialManager.interstitialAd.show();
                                DashboardActivity.adToggle = 0;
                                InterstitialManager.interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        InterstitialManager.loadAd(SelectOptionActivity.this);
                                        ViewHelper.applyClickEffect(multipleImageView);
                                        // Edit mode is turned off and the app-wide selection is
                                        // set to null before GalleryActivity opens, so that screen
                                        // starts without a previous selection.
                                        MyApplication.isEditMode = false;
                                        MyApplication.instance.setSelection(null);
                                        startActivity(new Intent(SelectOptionActivity.this, GalleryActivity.class));
                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                });
                            }
                        }, 500);
                        return;
                    }
                    // Toggle was 1 but no ad was loaded: the gallery opens directly and the toggle
                    // stays 1.
                    ViewHelper.applyClickEffect(multipleImageView);
                    MyApplication.isEditMode = false;
                    MyApplication.instance.setSelection(null);
                    startActivity(new Intent(SelectOptionActivity.this, GalleryActivity.class));
                } else {
                    // Toggle was 0: it is armed for the next tap, and the gallery opens without an
                    // ad.
                    DashboardActivity.adToggle = 1;
                    ViewHelper.applyClickEffect(multipleImageView);
                    MyApplication.isEditMode = false;
                    MyApplication.instance.setSelection(null);
                    startActivity(new Intent(SelectOptionActivity.this, GalleryActivity.class));
                }
            }
        });
        this.videoImageView = (ImageView) findViewById(R.id.videoRL);
        this.videoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHelper.applyClickEffect(videoImageView);
                // Below API 23 there are no runtime permissions, so the picker opens directly.
                // Above that, a missing storage permission only triggers the request under code 1,
                // and the picker does not open on that tap.
                if (Build.VERSION.SDK_INT < 23) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("video/*");
                    // Code 444 routes the result to the video branch of onActivityResult.
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), 444);
                } else if (ContextCompat.checkSelfPermission(SelectOptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SelectOptionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent intent2 = new Intent(Intent.ACTION_PICK);
                    intent2.setType("video/*");
                    startActivityForResult(Intent.createChooser(intent2, "Select Video"), 444);
                }
            }
        });
        this.backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
