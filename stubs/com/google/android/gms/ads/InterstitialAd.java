package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. It never fills: loadAd answers on the main
 * thread, as a network reply would, with the listener's onAdFailedToLoad; isLoaded is false and
 * show shows nothing.
 */
public class InterstitialAd {
    // The error code of a request that got no ad (no fill).
    private static final int NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }

    /**
     * Always false here, unlike the SDK after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
