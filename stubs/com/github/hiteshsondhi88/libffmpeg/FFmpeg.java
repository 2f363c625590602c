package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the libffmpeg wrapper: runs the machine's ffmpeg binary (the system property
 * "ffmpeg.path", else the first ffmpeg on PATH) on a background thread, one command at a time,
 * and calls the handlers on the main thread.
 */
public class FFmpeg {
    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The command now running, or null. It is cleared before the result is posted, so a handler
    // can start the next command from onSuccess or onFailure.
    private Command running;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Nothing has to be unpacked here: the binary is only looked up, and the handler gets onStart,
     * onSuccess and onFinish. Without a binary it throws instead.
     */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        if (findBinary() == null) {
            throw new FFmpegNotSupportedException("No ffmpeg binary found");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                handler.onSuccess();
                handler.onFinish();
            }
        });
    }

    public synchronized void execute(String[] cmd, FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running != null) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        String binary = findBinary();
        List<String> args = new ArrayList<>();
        args.add(binary != null ? binary : "ffmpeg");
        // ffmpeg never reads stdin, so an existing output file without -y fails the run instead
        // of waiting for an answer.
        args.add("-nostdin");
        args.addAll(Arrays.asList(cmd));
        running = new Command(args, handler);
        Thread thread = new Thread(running, "ffmpeg");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized boolean isFFmpegCommandRunning() {
        return running != null;
    }

    /**
     * Destroys the running process; its handler gets no further callbacks.
     */
    public synchronized void killRunningProcesses() {
        if (running != null) {
            running.kill();
            running = null;
        }
    }

    private synchronized void finished(Command command) {
        if (running == command) {
            running = null;
        }
    }

    private static String findBinary() {
        String path = System.getProperty("ffmpeg.path");
        if (path != null) {
            return new File(path).canExecute() ? path : null;
        }
        String dirs = System.getenv("PATH");
        if (dirs != null) {
            for (String dir : dirs.split(File.pathSeparator)) {
                File file = new File(dir, "ffmpeg");
                if (file.canExecute()) {
                    return file.getPath();
                }
            }
        }
        return null;
    }

    private class Command implements Runnable {
        private final List<String> args;
        private final FFmpegExecuteResponseHandler handler;
        private Process process;
        private volatile boolean killed;

        Command(List<String> args, FFmpegExecuteResponseHandler handler) {
            this.args = args;
            this.handler = handler;
        }

        synchronized void kill() {
            killed = true;
            if (process != null) {
                process.destroy();
            }
        }

        private synchronized Process start() throws IOException {
            if (killed) {
                return null;
            }
            // stderr, where ffmpeg writes its log and the time= progress, is read with stdout.
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
            return process;
        }

        // Callbacks posted before a kill are dropped when they reach the main thread.
        private void post(final Runnable callback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!killed) {
                        callback.run();
                    }
                }
            });
        }

        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onStart();
                }
            });
            StringBuilder output = new StringBuilder();
            boolean success = false;
            try {
                Process p = start();
                if (p != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    // readLine also splits at the '\r' that ends each progress line.
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String message = line;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(message);
                            }
                        });
                    }
                    success = p.waitFor() == 0;
                }
            } catch (IOException | InterruptedException e) {
                output.append(e.getMessage());
            }
            finished(this);
            final boolean ok = success;
            final String result = output.toString();
            post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        handler.onSuccess(result);
                    } else {
                        handler.onFailure(result);
                    }
                    handler.onFinish();
                }
            });
        }
    }
}
