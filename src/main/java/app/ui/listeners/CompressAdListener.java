/*
 * Logs each interstitial ad lifecycle event of the compress screen under the tag CompressAudio and
 * takes no other action. Load, impression and click go to the debug log, while error, display and
 * dismissal go to the error log.
 */
package app.ui.listeners;

import android.util.Log;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class CompressAdListener implements InterstitialAdListener {
    public CompressAdListener(CompressAudio compressAudio) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("CompressAudio", "Interstitial ad impression logged!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the message text from the AdError is logged, and nothing here retries the load.
        Log.e("CompressAudio", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("CompressAudio", "Interstitial ad dismissed.");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("CompressAudio", "Interstitial ad displayed.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("CompressAudio", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("CompressAudio", "Interstitial ad clicked!");
    }
}
