package com.base.text.util;

import android.util.Log;

/**
 * Small text helpers for labels, log lines and ffmpeg's time stamps.
 */
public class TextHelper {

    /** A builder that starts with the given text. */
    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    /** A builder that starts with the given text. */
    public static StringBuilder startWith(String start) {
        return new StringBuilder(start);
    }

    /** Appends the message to the prefix and logs the line under the tag. */
    public static void appendAndLog(String message, StringBuilder prefix, String tag) {
        // append changes prefix itself, so reusing one builder across calls keeps every earlier
        // message in it.
        Log.d(tag, prefix.append(message).toString());
    }

    /** value * scale + base, e.g. the minutes of an ffmpeg time stamp in seconds plus the hours. */
    public static float parseScaledSum(String value, int scale, int base) {
        // Throws NumberFormatException if value is not a float. For example, "2.5" with scale 60
        // and base 3 gives 153.0.
        return Float.parseFloat(value) * scale + base;
    }
}
