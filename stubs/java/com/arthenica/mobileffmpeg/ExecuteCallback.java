// Stand-in for mobile-ffmpeg's ExecuteCallback (the library is not served here).
package com.arthenica.mobileffmpeg;

/** Receives the outcome of an asynchronous FFmpeg execution on the main thread. */
public interface ExecuteCallback {
    /** returnCode: 0 success, 255 cancelled, anything else a failure. */
    void apply(long executionId, int returnCode);
}
