package com.facebook.ads;

/**
 * Stand-in for Audience Network's Ad: the type that the ad listeners receive. This stand-in never
 * fills an ad.
 */
public interface Ad {
}
