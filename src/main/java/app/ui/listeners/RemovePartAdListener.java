/*
 * Logs each interstitial-ad lifecycle callback under the TagEditor tag and does nothing else. The
 * RemovePart passed in is not stored, so no ad event changes the screen. Display, dismissal and
 * errors are logged at error level; loading, clicks and impressions are logged at debug level.
 */
package app.ui.listeners;

import android.util.Log;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class RemovePartAdListener implements InterstitialAdListener {

    public RemovePartAdListener(RemovePart part){}

    @Override
    public void onInterstitialDisplayed(Ad ad) {
            Log.e("TagEditor", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

            Log.e("TagEditor", "Interstitial ad dismissed.");

    }

    /**
     * The AdError's message is included in the log line so that different load failures can be
     * told apart.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
            Log.e("TagEditor", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    /**
     * Logging is the only effect here; whether the ad is shown is decided elsewhere by checking
     * isAdLoaded.
     */
    @Override
    public void onAdLoaded(Ad ad) {

            Log.d("TagEditor", "Interstitial ad is loaded and ready to be displayed!");

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
            Log.d("TagEditor", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {

            Log.d("TagEditor", "Interstitial ad impression logged!");

    }
}
