/*
 * Shows a full-screen splash, starts the two ad SDKs and after five seconds opens New_MainActivity
 * and closes itself. The delayed step is one runnable, posted in onCreate and removed in
 * onDestroy.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.support.v7.app.AppCompatActivity;

import com.beldarex.musiceditor.audioeditor.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends AppCompatActivity {
    public Handler handler = new Handler();
    /**
     * The same instance is posted and removed, so removeCallbacks can find it.
     */
    public NavigateRunnable navigate = new NavigateRunnable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        String adMobAppId = getResources().getString(R.string.ID);
        MobileAds.initialize(this, adMobAppId);
        AudienceNetworkAds.initialize(this);
        // Waits 5000 ms before openMainActivity runs.
        handler.postDelayed(navigate, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash early must not open the main screen later.
        handler.removeCallbacks(navigate);
    }

    /**
     * finish takes the splash off the back stack, so pressing back from the main screen does not
     * come back here.
     */
    public final void openMainActivity() {
        startActivity(new Intent(this, New_MainActivity.class));
        finish();
    }

    class NavigateRunnable implements Runnable {
        public NavigateRunnable() {
        }

        @Override
        public void run() {
            openMainActivity();
        }
    }
}
