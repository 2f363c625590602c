package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import c.g.b.a.a.d_2;
import c.g.b.a.a.h_2;

import com.beldarex.musiceditor.audioeditor.R;
import com.google.android.gms.ads.AdView;

/**
 * The constructor ignores its activity. Every method catches all exceptions.
 */
public class InterstitialAdManager {
    public h_2 interstitialAd;

    public InterstitialAdManager(Activity activity) {
    }

    /**
     * Failures are swallowed silently here.
     */
    public void loadBanner(AdView bannerAdView) {
        try {
            d_2 adRequest = new d_2.a_2().a();
            bannerAdView.a(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Each call replaces the previous interstitialAd with a new instance; failures show in a
     * toast.
     */
    public void loadInterstitial(Context context) {
        try {
            interstitialAd = new h_2(context);
            interstitialAd.a(context.getString(R.string.full));
            d_2 adRequest = new d_2.a_2().a();
            interstitialAd.a_5.a(adRequest.a);
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing when nothing is loaded. The reload callback is attached after the show call.
     */
    public void showInterstitial(Context context) {
        try {
            if (interstitialAd != null && interstitialAd.a_5.b()) {
                interstitialAd.a_5.c();
                interstitialAd.a(new InterstitialReloadCallback(this, context));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same guard as showInterstitial but attaches no callback.
     */
    public void hideInterstitial() {
        try {
            if (interstitialAd != null && interstitialAd.a_5.b()) {
                interstitialAd.a_5.c();
            }
        } catch (Exception e) {
        }
    }
}
