package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: ad callbacks that do nothing unless overridden.
 * With the stand-in only onAdFailedToLoad is ever called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
