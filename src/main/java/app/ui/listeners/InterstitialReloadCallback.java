package app.ui.listeners;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad listener that keeps an interstitial ready. When the shown ad closes, it sends a new request
 * to whatever object the manager's interstitialAd field holds at that moment, and reports any
 * exception in a long toast on the stored context.
 */
public class InterstitialReloadCallback extends AdListener {
    public final InterstitialAdManager manager;
    public final Context context;

    public InterstitialReloadCallback(InterstitialAdManager interstitialAdManager, Context context) {
        this.manager = interstitialAdManager;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            manager.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAdLoaded() {
    }
}
