package app.ui.listeners;

import android.content.Context;
import android.widget.Toast;

import c.g.b.a.a.b_2;
import c.g.b.a.a.d_2;

/**
 * Attached by InterstitialAdManager.showInterstitial right after the show call.
 */
public class InterstitialReloadCallback extends b_2 {
    public final InterstitialAdManager manager;
    public final Context context;

    public InterstitialReloadCallback(InterstitialAdManager interstitialAdManager, Context context) {
        this.manager = interstitialAdManager;
        this.context = context;
    }

    @Override
    public void a() {
        // Builds a fresh request and passes it to the manager's current instance. Any failure
        // shows the exception text in a long toast.
        try {
            d_2 adRequest = new d_2.a_2().a();
            manager.interstitialAd.a_5.a(adRequest.a);
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void e() {
    }
}
