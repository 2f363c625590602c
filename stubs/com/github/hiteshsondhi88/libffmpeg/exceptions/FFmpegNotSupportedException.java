package com.github.hiteshsondhi88.libffmpeg.exceptions;

/**
 * Stand-in for the libffmpeg wrapper's exception: thrown by FFmpeg.loadBinary when no ffmpeg
 * binary is found on this machine.
 */
public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
