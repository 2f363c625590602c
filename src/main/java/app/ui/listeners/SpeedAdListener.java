package app.ui.listeners;

import android.util.Log;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial ad callbacks for the speed editor. Each callback only writes to the log under the
 * "SpeedEditor" tag; the constructor argument is not kept.
 */
public class SpeedAdListener implements InterstitialAdListener {
    public SpeedAdListener(SpeedEditor editor) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("SpeedEditor", "Interstitial ad clicked!");
    }

    /**
     * Method which is called when the ad is loaded and ready to be displayed.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("SpeedEditor", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load is only logged; nothing is shown to the user and no retry is made here.
        Log.e("SpeedEditor", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    /**
     * onInterstitialDismissed: this method will execute when an interstitial is dismissed
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("SpeedEditor", "Interstitial ad dismissed.");
    }

    /**
     * onInterstitialDisplayed: this method will execute when an interstitial is displayed
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("SpeedEditor", "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("SpeedEditor", "Interstitial ad impression logged!");
    }
}
