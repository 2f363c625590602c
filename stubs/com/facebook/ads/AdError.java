package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdError: the error that a failed load hands to the listener.
 */
public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
