package com.github.hiteshsondhi88.libffmpeg;

/**
 * Stand-in for the libffmpeg wrapper's command callback: FFmpeg.execute calls these on the main
 * thread, onStart first, onProgress for each output line, then onSuccess or onFailure with the
 * whole output, then onFinish.
 */
public interface FFmpegExecuteResponseHandler {

    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
