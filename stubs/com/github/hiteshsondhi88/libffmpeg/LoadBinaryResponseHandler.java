package com.github.hiteshsondhi88.libffmpeg;

/**
 * Stand-in for the libffmpeg wrapper's load callback: FFmpeg.loadBinary calls these on the main
 * thread. Every callback does nothing unless overridden.
 */
public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
