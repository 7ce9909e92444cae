package app.handler;

import android.os.Handler;

/**
 * Runs work on the thread of a Handler's looper.
 */
public interface HandlerProvider {
    Handler getHandler();

    void dispatch(Runnable block);
}
