package com.facebook.ads.internal.settings;

/**
 * Stand-in for Audience Network's AdInternalSettings: registering a test device. The stand-in
 * serves no ads, test or real, so there is nothing to register.
 */
public final class AdInternalSettings {

    private AdInternalSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
