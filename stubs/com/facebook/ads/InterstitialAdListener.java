package com.facebook.ads;

/**
 * Stand-in for Audience Network's InterstitialAdListener: the callbacks of an InterstitialAd.
 * With the stand-in only onError is ever called.
 */
public interface InterstitialAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
