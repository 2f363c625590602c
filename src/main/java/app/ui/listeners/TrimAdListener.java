/*
 * Logs each interstitial ad event for the trim screen under the "TagEditor" tag and takes no other
 * action. The screen passed in is not kept. Clicks, loads and impressions log at debug level;
 * errors, dismissals and displays log at error level.
 */
package app.ui.listeners;

import android.util.Log;

import com.beldarex.musiceditor.audioeditor.activity.Trim;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import com.base.text.util.TextHelper;

public class TrimAdListener implements InterstitialAdListener {
    public TrimAdListener(Trim trim) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("TagEditor", "Interstitial ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TagEditor", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Joins a fixed prefix with the ad error's own message.
        Log.e("TagEditor", TextHelper.startWith("Interstitial ad failed to load: ").append(adError.getErrorMessage()).toString());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("TagEditor", "Interstitial ad dismissed.");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TagEditor", "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TagEditor", "Interstitial ad impression logged!");
    }
}
