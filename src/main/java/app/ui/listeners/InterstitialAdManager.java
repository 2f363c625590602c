package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads and shows Google Mobile Ads. loadInterstitial creates and requests the interstitial kept
 * in the public interstitialAd field. showInterstitial shows it only once loaded and attaches an
 * InterstitialReloadCallback, which requests a fresh ad after it closes;
 * showInterstitialWithoutReload skips that reload. Exceptions from each ad call are caught inside
 * these methods.
 */
public class InterstitialAdManager {
    public InterstitialAd interstitialAd;

    /**
     * The activity argument is not stored; each method takes its own Context instead.
     */
    public InterstitialAdManager(Activity activity) {
    }

    public void loadBanner(AdView bannerAdView) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    public void loadInterstitial(Context context) {
        try {
            interstitialAd = new InterstitialAd(context);
            // The ad unit id comes from the string resource R.string.full, read through the given
            // context.
            interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            // A failed setup is reported only as a long toast with the exception text.
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void showInterstitial(Context context) {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // The reload listener is attached on every successful show; its onAdClosed
                // requests a new ad into this same field.
                interstitialAd.setAdListener(new InterstitialReloadCallback(this, context));
            }
        } catch (Exception e) {
        }
    }

    public void showInterstitialWithoutReload() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
        }
    }
}
