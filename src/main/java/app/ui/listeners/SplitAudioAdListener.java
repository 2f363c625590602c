/*
 * Logs each interstitial ad event for SplitAudio under the "SplitAudio" tag and takes no other
 * action. The SplitAudio passed to the constructor is not kept.
 */
package app.ui.listeners;

import android.util.Log;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SplitAudioAdListener implements InterstitialAdListener {
    public SplitAudioAdListener(SplitAudio splitAudio) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("SplitAudio", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("SplitAudio", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The message comes from AdError; the ad object is not used in any callback.
        Log.e("SplitAudio", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("SplitAudio", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("SplitAudio", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("SplitAudio", "Interstitial ad impression logged!");
    }
}
