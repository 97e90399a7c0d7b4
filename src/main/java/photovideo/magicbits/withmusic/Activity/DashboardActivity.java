package photovideo.magicbits.withmusic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.core.interstitial.InterstitialManager;

import photovideo.magicbits.withmusic.R;

// The home screen after the splash: its button opens SelectOptionActivity.
public class DashboardActivity extends AppCompatActivity {
    // SelectOptionActivity shows its interstitial when this is 1 and sets it back to 0.
    public static int adToggle;
    // VideoViewActivity's home, back icon and Back read it: 2 closes at once, 1 (set by
    // PreviewActivity's Done) closes through the interstitial.
    public static int actionType = 2;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dashboard);
        // the Audience Network interstitial that SelectOptionActivity and PreviewActivity show
        InterstitialManager.loadAd(this);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, SelectOptionActivity.class));
            }
        });
    }
}
