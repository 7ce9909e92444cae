// Stand-in for mobile-ffmpeg's FFmpeg (the library is not served here): it runs the system's
// ffmpeg binary (path from the system property "ffmpeg.bin", default "ffmpeg").
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";
    /** Code delivered for an execution ended by {@link #cancel()}. */
    static final int RETURN_CODE_CANCEL = 255;

    private static final AtomicLong nextExecutionId = new AtomicLong(3000);
    private static final Map<Long, Execution> running = new ConcurrentHashMap<>();

    private static final class Execution {
        Process process;
        boolean cancelled;
    }

    private FFmpeg() {
    }

    /**
     * Starts ffmpeg with the given arguments on a worker thread and returns at once. The exit code
     * reaches the callback on the main looper.
     */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = nextExecutionId.getAndIncrement();
        final Execution execution = new Execution();
        running.put(executionId, execution);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = execute(execution, arguments);
                running.remove(executionId);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }, "ffmpeg-" + executionId);
        worker.start();
        return executionId;
    }

    /** Ends every running execution; their callbacks receive 255. */
    public static void cancel() {
        for (Execution execution : running.values()) {
            synchronized (execution) {
                execution.cancelled = true;
                if (execution.process != null) {
                    execution.process.destroy();
                }
            }
        }
    }

    static List<String> commandLine(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("ffmpeg.bin", "ffmpeg"));
        // Never wait for keyboard input.
        command.add("-nostdin");
        for (String argument : arguments) {
            command.add(argument);
        }
        return command;
    }

    private static int execute(Execution execution, String[] arguments) {
        Process process;
        synchronized (execution) {
            if (execution.cancelled) {
                return RETURN_CODE_CANCEL;
            }
            try {
                // Unlike mobile-ffmpeg, which runs FFmpeg through native code inside the app's own
                // process, this stub starts a separate ffmpeg program named by the system property
                // "ffmpeg.bin", so that program must be installed where the code runs.
                process = new ProcessBuilder(commandLine(arguments)).redirectErrorStream(true).start();
            } catch (IOException e) {
                Log.e(TAG, "Cannot start ffmpeg", e);
                return 1;
            }
            execution.process = process;
        }
        try {
            process.getOutputStream().close();
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = output.readLine()) != null) {
                Log.d(TAG, line);
            }
            int exitCode = process.waitFor();
            synchronized (execution) {
                return execution.cancelled ? RETURN_CODE_CANCEL : exitCode;
            }
        } catch (IOException | InterruptedException e) {
            process.destroy();
            synchronized (execution) {
                return execution.cancelled ? RETURN_CODE_CANCEL : 1;
            }
        }
    }
}
