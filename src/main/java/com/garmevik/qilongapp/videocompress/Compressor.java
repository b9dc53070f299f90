package com.garmevik.qilongapp.videocompress;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs the ffmpeg program found on the PATH. Both the check in loadBinary and the commands of
 * execCommand run on a background thread; every listener call is posted to the main thread.
 */
public class Compressor {

    private static final String FFMPEG = "ffmpeg";
    /**
     * How many of the last output lines a failure message carries.
     */
    private static final int TAIL_LINES = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param activity the screen that uses the compressor; the callbacks reach it through the main
     *                 thread's looper.
     */
    public Compressor(Activity activity) {
    }

    /**
     * Checks that "ffmpeg -version" runs and exits 0, then calls onLoadSuccess, or onLoadFail with
     * the reason. Returns at once and never throws.
     */
    public void loadBinary(final InitListener listener) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String reason;
                    try {
                        List<String> command = new ArrayList<>();
                        command.add(FFMPEG);
                        command.add("-version");
                        int exitCode = runFfmpeg(command, null, new LinkedList<String>());
                        reason = exitCode == 0 ? null : "ffmpeg -version exited with code " + exitCode;
                    } catch (Exception e) {
                        reason = e.toString();
                    }
                    final String failReason = reason;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failReason == null) {
                                listener.onLoadSuccess();
                            } else {
                                listener.onLoadFail(failReason);
                            }
                        }
                    });
                }
            }, "ffmpeg-load").start();
        } catch (final Throwable t) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFail(t.toString());
                }
            });
        }
    }

    /**
     * Runs ffmpeg with the given space-separated arguments (without the program name). Each output
     * line goes to onExecProgress; exit code 0 ends with onExecSuccess, anything else or an
     * exception with onExecFail.
     */
    public void execCommand(final String args, final CompressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LinkedList<String> tail = new LinkedList<>();
                try {
                    List<String> command = new ArrayList<>();
                    command.add(FFMPEG);
                    for (String arg : args.trim().split("\\s+")) {
                        if (!arg.isEmpty()) {
                            command.add(arg);
                        }
                    }
                    final int exitCode = runFfmpeg(command, listener, tail);
                    final String output = join(tail);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (exitCode == 0) {
                                listener.onExecSuccess(output);
                            } else {
                                listener.onExecFail("ffmpeg exited with code " + exitCode + "\n" + output);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExecFail(e.toString());
                        }
                    });
                }
            }
        }, "ffmpeg-exec").start();
    }

    /**
     * Starts the command with stderr merged into stdout, reads its output line by line (ffmpeg
     * ends its progress lines with '\r', which readLine also treats as a line end), keeps the last
     * lines in tail, and returns the exit code. With a listener, each line is posted as progress.
     */
    private int runFfmpeg(List<String> command, final CompressListener listener, LinkedList<String> tail)
            throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // ffmpeg reads keys from stdin; an empty, closed stdin keeps it from waiting on input.
        process.getOutputStream().close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                tail.add(line);
                if (tail.size() > TAIL_LINES) {
                    tail.removeFirst();
                }
                if (listener != null) {
                    final String progress = line;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExecProgress(progress);
                        }
                    });
                }
            }
        } finally {
            reader.close();
        }
        return process.waitFor();
    }

    private static String join(List<String> lines) {
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }
        return builder.toString();
    }
}
