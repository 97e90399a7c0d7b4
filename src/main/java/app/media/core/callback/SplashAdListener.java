/*
 * Sends the user on from the splash screen once its interstitial is done. onAdClosed and
 * onAdFailedToLoad both call openDashboard, which starts DashboardActivity from the task's
 * SplashActivity and finishes the splash, so Back does not return to it.
 */
package app.media.core.callback;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import photovideo.magicbits.withmusic.Activity.DashboardActivity;
import photovideo.magicbits.withmusic.Activity.SplashActivity;

// The splash interstitial's listener: when the ad closes or fails to load, the dashboard opens.
public class SplashAdListener extends AdListener {
    public SplashActivity.AdsFetchTask task;

    public SplashAdListener(SplashActivity.AdsFetchTask task) {
        this.task = task;
    }

    @Override
    public void onAdClosed() {
        openDashboard();
    }

    @Override
    public void onAdFailedToLoad(int code) {
        openDashboard();
    }

    public void openDashboard() {
        SplashActivity activity = this.task.activity;
        activity.startActivity(new Intent(activity, DashboardActivity.class));
        activity.finish();
    }
}
