/*
 * Splash screen that starts the app's background setup and then moves on to the dashboard. It
 * requests the Firebase instance ID and, once a non-empty token exists, subscribes to two
 * messaging topics. When online, it may run RegistrationTask and always runs AdsFetchTask, which
 * fills the ad unit IDs in MyApplication. AdsFetchTask then loads a splash interstitial whose
 * listener receives that task. When offline, it opens DashboardActivity at once and finishes.
 */
package photovideo.magicbits.withmusic.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import d.f.b.c.c.m.g.b0;
import d.f.b.c.j.c0;
import d.f.b.c.j.v;
import d.f.b.c.j.x;
import d.f.c.p.f_2;
import d.f.c.p.s;
import d.f.c.p.t;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

import app.media.core.callback.SplashAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photovideo.magicbits.withmusic.MyApplication;
import photovideo.magicbits.withmusic.R;

public class SplashActivity extends AppCompatActivity {
    public InterstitialAd splashAd;
    public String androidId;
    public SharedPreferences prefs;
    public SharedPreferences defaultPrefs;
    /**
     * Number of RegistrationTask runs, stored in the default preferences under the appId key.
     */
    public int launchCount;

    /**
     * Sent as app_id in the registration request and used as the preference key for launchCount.
     */
    public String appId = "Photo_Video_Maker_with_Music(ExampleStudio)";

    /**
     * 0 while the activity is resumed, 1 after onStop or onDestroy.
     */
    public int paused = 0;
    public class RegistrationTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {

            String url = "http://backend.example/GCM/gcm.php?" + "&regID=" + androidId+ "&app_id=" + appId;
            String response = "";
            try {
                URL url1 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        response += line;
                    }
                    in.close();
                }
                conn.disconnect();

            } catch (Exception e) {
                e.printStackTrace();


            }
            return null;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Counts the run even if the request failed. Starting from 0, the task runs on the
            // launches that see 0, 1 and 2, then stops at 3.
            launchCount = defaultPrefs.getInt(appId,0);
            launchCount++;
            SharedPreferences.Editor prefsEditor = defaultPrefs.edit();
            prefsEditor.putInt(appId,launchCount);
            prefsEditor.apply();
        }
    }
    public class AdsFetchTask extends AsyncTask<String, Void, Void> {
        // handed on to SplashAdListener, which opens the dashboard from it
        public SplashActivity activity = SplashActivity.this;

        @Override
        public Void doInBackground(String... params) {
            String response = "";
            try {

                try {

                    String url = "http://backend.example/Ads_id/ps_photo_to_video.php";
                    URL url1 = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setDoInput(true);
                    conn.setRequestMethod("GET");

                    int responseCode = conn.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(
                                        conn.getInputStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            response += line;
                        }
                        in.close();
                    }
                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    try {
                        // If the request failed, response is still empty; that or any non-JSON
                        // body throws JSONException here, which is ignored, leaving the IDs at
                        // their earlier values.
                        JSONObject responseJson = new JSONObject(response);

                        JSONArray adIdsArray = responseJson.getJSONArray("Ads_id");
                        JSONObject adIds = adIdsArray.getJSONObject(0);
                        // Fields are assigned one by one, so a missing key stops partway. If
                        // fb_native were absent, for example, the six IDs before it are updated
                        // and the last four keep their earlier values.
                        MyApplication.admobSplashId = adIds.getString("admob_splash");
                        MyApplication.admobInterstitialId = adIds.getString("admob_intrestial");
                        MyApplication.admobInterstitialId2 = adIds.getString("admob_intrestial_2");
                        MyApplication.admobBannerId = adIds.getString("admob_banner");
                        MyApplication.admobNativeAdvancedId = adIds.getString("admob_nativeadvance");
                        MyApplication.fbBannerId = adIds.getString("fb_banner");
                        MyApplication.fbNativeId = adIds.getString("fb_native");
                        MyApplication.fbBig1Id = adIds.getString("fb_big1");
                        MyApplication.fbBig2Id = adIds.getString("fb_big2");
                        MyApplication.fbBig3Id = adIds.getString("fb_big3");

                    } catch (JSONException e) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the main thread after the fetch, so the splash ad uses whatever splash ID
            // the fetch left in MyApplication.
            splashAd = new InterstitialAd(SplashActivity.this);
            splashAd.setAdUnitId(MyApplication.admobSplashId);
            splashAd.loadAd(new AdRequest.Builder().build());
            splashAd.setAdListener(new SplashAdListener(this));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the activity as no longer in the foreground; onResume sets it back to 0.
        paused = 1;

    }

    @Override
    public void onResume() {
        super.onResume();
        paused = 0;

    }

    @Override
    public void onStop() {
        super.onStop();
        paused = 1;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splsh_activity);
        prefs = getSharedPreferences("my_pref22", MODE_PRIVATE);

        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored for RegistrationTask, which sends it as regID.
        androidId = Settings.Secure.getString(getContentResolver(), "android_id");

        prefs.getInt("check", 0);
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
        OnSuccessListener tokenListener = new OnSuccessListener() {
            @Override
            public void onSuccess(Object instanceIdResult) {
                Log.e("fcmToken", "token received");
                try {
                    // The token is re-read from the instance each time, and the topic work runs
                    // only when it is non-null and non-empty; any exception is logged instead of
                    // thrown.
                    if (FirebaseInstanceId.getInstance() != null && FirebaseInstanceId.getInstance().getToken() != null && FirebaseInstanceId.getInstance().getToken().length() != 0) {
                        // subscribe to the app's messaging topics
                        Task<f_2> topicsTask = FirebaseMessaging.getInstance().c;
                        t appTopicContinuation = new t("Photo_Video_Maker_with_Music_PS");
                        c0 topicsTaskImpl = (c0) topicsTask;
                        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                        c0 appTopicResult = new c0<>();
                        topicsTaskImpl.b_4.b(new x<>(mainExecutor, appTopicContinuation, appTopicResult));
                        topicsTaskImpl.n();
                        // Same queueing steps as the first topic, with the topic name test_app.
                        Task<f_2> testTopicsTask = FirebaseMessaging.getInstance().c;
                        s testTopicContinuation = new s("test_app");
                        c0 testTopicsTaskImpl = (c0) testTopicsTask;
                        Executor testExecutor = TaskExecutors.MAIN_THREAD;
                        c0 testTopicResult = new c0<>();
                        testTopicsTaskImpl.b_4.b(new x<>(testExecutor, testTopicContinuation, testTopicResult));
                        testTopicsTaskImpl.n();
                    }
                } catch (Exception e2) {
                    Log.e("FirebaseMessaging", e2.toString());
                }
            }
        };
        c0 instanceIdTaskImpl = (c0) instanceIdTask;
        // The success listener is queued on the instance ID task with the main-thread executor, so
        // onSuccess runs on the UI thread.
        v successListenerEntry = new v<>(TaskExecutors.MAIN_THREAD, tokenListener);
        instanceIdTaskImpl.b_4.b(successListenerEntry);
        // bind the success listener to this activity so it is dropped when the activity stops
        Preconditions.checkNotNull(this, "Activity must not be null");
        // The helper fragment is looked up first through the weak reference cached for this
        // activity, then by tag. A new one is added only when neither exists or the found one is
        // being removed. commitAllowingStateLoss lets the add go through even after the activity
        // state has been saved.
        WeakReference<b0> reference = b0.Z.get(this);
        b0 lifecycleFragment;
        if (reference == null || (lifecycleFragment = reference.get()) == null) {
            try {
                lifecycleFragment = (b0) getSupportFragmentManager().findFragmentByTag("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                // A fragment under this tag that has another type is treated as a fatal state
                // error.
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            if (lifecycleFragment == null || lifecycleFragment.mRemoving) {
                lifecycleFragment = new b0();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                transaction.doAddOp(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                transaction.commitAllowingStateLoss();
            }
            b0.Z.put(this, new WeakReference<>(lifecycleFragment));
        }
        // An existing callback registered under TaskOnStopCallback is reused. The listener entry
        // is held weakly and added under the lock of the callback's list.
        c0.a_2 stopCallback = lifecycleFragment.c("TaskOnStopCallback", c0.a_2.class);
        if (stopCallback == null) {
            stopCallback = new c0.a_2(lifecycleFragment);
        }
        synchronized (stopCallback.c) {
            stopCallback.c.add(new WeakReference(successListenerEntry));
        }
        // Called only after the stop binding is in place.
        instanceIdTaskImpl.n();
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            // The registration runs only while the stored run count is 0 to 2; the ad fetch runs
            // on every online launch.
            int i = defaultPrefs.getInt(appId,0);
            if(i<=2){
                new RegistrationTask().execute();
            }
            new AdsFetchTask().execute(new String[]{""});
        } else {
            // Offline there is no splash ad to wait for.
            startActivity(new Intent(this, DashboardActivity.class));
            // Finishing removes the splash from the back stack, so back from the dashboard does
            // not return here.
            finish();
        }


    }
}
