package com.facebook.ads;

/**
 * Stand-in for Audience Network's NativeAdListener: the callbacks of a NativeAd. With the
 * stand-in only onError is ever called.
 */
public interface NativeAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
