/*
 * Logs each interstitial ad lifecycle event of the converter screen under the tag AudioConverter
 * and takes no other action. Load, impression and click are debug entries, while error, display
 * and dismissal are error entries.
 */
package app.ui.listeners;

import android.util.Log;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class ConverterAdListener implements InterstitialAdListener {
    public ConverterAdListener(AudioConverter audioConverter) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("AudioConverter", "Interstitial ad impression logged!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the message text is logged, and the AdError's code is not.
        Log.e("AudioConverter", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("AudioConverter", "Interstitial ad dismissed.");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("AudioConverter", "Interstitial ad displayed.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("AudioConverter", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("AudioConverter", "Interstitial ad clicked!");
    }
}
