package app.ui.listeners;

import android.util.Log;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * A logging-only listener for the RemovePart interstitial, and the constructor argument is not
 * kept. Display, dismissal and load errors log at error level, while load, click and impression
 * log at debug level.
 */
public class RemovePartAdListener implements InterstitialAdListener {
    public RemovePartAdListener(RemovePart removePart) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TagEditor", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("TagEditor", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("TagEditor", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TagEditor", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("TagEditor", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TagEditor", "Interstitial ad impression logged!");
    }
}
