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
    // Set by PreviewActivity's Done; VideoViewActivity's home, back icon and Back read it.
    public static int actionType;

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
