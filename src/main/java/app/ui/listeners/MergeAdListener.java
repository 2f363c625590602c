package app.ui.listeners;

import android.util.Log;

import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Only logs events. It changes no UI and does not keep the MergeAudio passed in.
 */
public class MergeAdListener implements com.facebook.ads.InterstitialAdListener {
    public MergeAdListener(MergeAudio mergeAudio) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged callback
        Log.d("MergeAudio", "Interstitial ad impression logged!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Interstitial ad clicked callback
        Log.d("MergeAudio", "Interstitial ad clicked!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial displayed callback
        Log.e("MergeAudio", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.e("MergeAudio", "Interstitial ad dismissed.");
    }

    /**
     * Errors, displays and dismissals log at error level; the other events log at debug level.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e("MergeAudio", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    /**
     * Loading does not display the ad. MergeFfmpegHandler shows it only after a successful merge,
     * and only if isAdLoaded() is true by then.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("MergeAudio", "Interstitial ad is loaded and ready to be displayed!");
    }
}
