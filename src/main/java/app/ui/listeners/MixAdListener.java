package app.ui.listeners;

import android.util.Log;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial ad callbacks for the mix screen. Each callback only writes to the log under the
 * "MixAudio" tag; none touches the activity, and the constructor argument is not kept.
 */
public class MixAdListener implements InterstitialAdListener {

    public MixAdListener(MixAudio mixAudio) {
    }

    /**
     * onAdClicked: this method will execute when an ad click occurred
     */
    @Override
    public void onAdClicked(Ad ad) {
        Log.d("MixAudio", "Interstitial ad clicked!");
    }

    /**
     * Method which is called when the ad is loaded and ready to be displayed.
     * */

    @Override
    public void onAdLoaded(Ad ad) {
        // Loading does not display the ad. MixFfmpegHandler shows it only after a successful mix,
        // if isAdLoaded() is true by then.
        Log.d("MixAudio", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A load failure is only logged with the message from the AdError; nothing is shown to the
        // user and no retry is made here.
        Log.e("MixAudio", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    /**
     * onInterstitialDismissed: this method will execute when an interstitial is dismissed
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("MixAudio", "Interstitial ad dismissed.");
    }

    /**
     * onInterstitialDisplayed: this method will execute when an interstitial is displayed
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("MixAudio", "Interstitial ad displayed.");
    }

    /**
     * Impressions, clicks and loads log at debug level. Errors, displays and dismissals log at
     * error level.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("MixAudio", "Interstitial ad impression logged!");
    }
}
