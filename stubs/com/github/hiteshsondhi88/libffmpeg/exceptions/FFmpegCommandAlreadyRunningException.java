package com.github.hiteshsondhi88.libffmpeg.exceptions;

/**
 * Stand-in for the libffmpeg wrapper's exception: thrown by FFmpeg.execute while another command
 * is still running.
 */
public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
