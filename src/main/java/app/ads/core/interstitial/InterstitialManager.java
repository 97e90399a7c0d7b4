package app.ads.core.interstitial;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

import photovideo.magicbits.withmusic.MyApplication;

/**
 * Holds the one Audience Network interstitial that the option and preview screens show.
 */
public class InterstitialManager {
    public static InterstitialAd interstitialAd;

    public static void loadAd(Context context) {
        interstitialAd = new InterstitialAd(context, MyApplication.fbBig1Id);
        interstitialAd.loadAd();
    }
}
