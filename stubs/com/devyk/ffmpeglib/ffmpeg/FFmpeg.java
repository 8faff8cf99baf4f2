/*
 * Stand-in for the devyk ffmpeglib FFmpeg: runs the ffmpeg binary at ffmpegPath on a worker thread
 * and reports to the callback on the main thread.
 */
package com.devyk.ffmpeglib.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.devyk.ffmpeglib.callback.ExecuteCallback;
import com.devyk.ffmpeglib.entity.LogMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class FFmpeg {
    /** The ffmpeg binary that is run. */
    public static String ffmpegPath = "/usr/bin/ffmpeg";
    public static final AtomicLong nextId = new AtomicLong(1);

    /**
     * Runs ffmpeg with args (no leading "ffmpeg"; empty tokens are dropped). durationMicros is the
     * expected output length that progress is measured against. Returns the execution id.
     */
    public static long executeAsync(String[] args, long durationMicros, ExecuteCallback callback) {
        long id = nextId.getAndIncrement();
        new Thread(new Execution(id, args, durationMicros, callback), "ffmpeg-" + id).start();
        return id;
    }

    /** One run: the worker thread runs it, the main looper delivers its messages. */
    public static final class Execution extends Handler implements Runnable {
        public static final int START = 0, PROGRESS = 1, LOG = 2, SUCCESS = 3, CANCEL = 4, FAILURE = 5;
        public final long id;
        public final String[] args;
        public final long durationMicros;
        public final ExecuteCallback callback;
        /** The last 20 log lines, sent with a failure. */
        public final ArrayDeque<String> lastLines = new ArrayDeque<>();

        public Execution(long id, String[] args, long durationMicros, ExecuteCallback callback) {
            super(Looper.getMainLooper());
            this.id = id;
            this.args = args;
            this.durationMicros = durationMicros;
            this.callback = callback;
        }

        @Override
        public void run() {
            obtainMessage(START).sendToTarget();
            List<String> command = new ArrayList<>(Arrays.asList(ffmpegPath, "-y", "-nostdin", "-hide_banner", "-progress", "pipe:1", "-nostats"));
            for (String arg : args) {
                if (!arg.isEmpty()) {
                    command.add(arg);
                }
            }
            Process process;
            try {
                process = new ProcessBuilder(command).start();
            } catch (IOException e) {
                obtainMessage(FAILURE, e.toString()).sendToTarget();
                return;
            }
            final Reader errors = new InputStreamReader(process.getErrorStream());
            Thread logReader = new Thread() {
                @Override
                public void run() {
                    readLog(errors);
                }
            };
            logReader.start();
            try {
                BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = out.readLine()) != null) {
                    if (line.startsWith("out_time_us=") && !line.endsWith("N/A")) {
                        long micros = Long.parseLong(line.substring(12).trim());
                        float percent = durationMicros <= 0 ? 0 : Math.max(0, Math.min(100f, micros * 100f / durationMicros));
                        obtainMessage(PROGRESS, percent).sendToTarget();
                    }
                }
                int code = process.waitFor();
                logReader.join();
                if (code == 0) {
                    obtainMessage(SUCCESS).sendToTarget();
                } else if (code == 255) {
                    obtainMessage(CANCEL).sendToTarget();
                } else {
                    synchronized (lastLines) {
                        obtainMessage(FAILURE, String.join("\n", lastLines)).sendToTarget();
                    }
                }
            } catch (IOException e) {
                process.destroy();
                obtainMessage(FAILURE, e.toString()).sendToTarget();
            } catch (InterruptedException e) {
                process.destroy();
                obtainMessage(CANCEL).sendToTarget();
            }
        }

        /** Sends each line of ffmpeg's log; lines end in \n, or \r for status lines. */
        public void readLog(Reader errors) {
            StringBuilder line = new StringBuilder();
            try {
                for (int c = errors.read(); c != -1; c = errors.read()) {
                    if (c != '\n' && c != '\r') {
                        line.append((char) c);
                    } else if (line.length() > 0) {
                        sendLine(line.toString());
                        line.setLength(0);
                    }
                }
            } catch (IOException ignored) {
                // The process is gone; what was read has been sent.
            }
            if (line.length() > 0) {
                sendLine(line.toString());
            }
        }

        public void sendLine(String text) {
            synchronized (lastLines) {
                lastLines.add(text);
                if (lastLines.size() > 20) {
                    lastLines.removeFirst();
                }
            }
            obtainMessage(LOG, new LogMessage(id, text)).sendToTarget();
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case START:
                    callback.onStart(id);
                    break;
                case PROGRESS:
                    callback.onProgress((Float) message.obj);
                    break;
                case LOG:
                    callback.onFFmpegExecutionMessage((LogMessage) message.obj);
                    break;
                case SUCCESS:
                    callback.onSuccess(id);
                    break;
                case CANCEL:
                    callback.onCancel(id);
                    break;
                default:
                    callback.onFailure(id, (String) message.obj);
            }
        }
    }
}
