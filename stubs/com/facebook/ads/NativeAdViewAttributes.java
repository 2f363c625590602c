package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's NativeAdViewAttributes: the colours of a rendered native ad.
 * The stand-in renders no ad, so the chainable setters only hand the object back.
 */
public class NativeAdViewAttributes {

    public NativeAdViewAttributes(Context context) {
    }

    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }
}
