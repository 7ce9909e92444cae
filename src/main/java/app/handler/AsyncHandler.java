package app.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A HandlerProvider over one Handler. With invokeImmediately, work dispatched from the handler's
 * own thread runs at once; otherwise it is always posted.
 */
public final class AsyncHandler implements HandlerProvider {
    private final Handler handler;
    private final String name;
    private final boolean invokeImmediately;

    public AsyncHandler(Handler handler, String name, boolean invokeImmediately) {
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void dispatch(Runnable block) {
        if (this.invokeImmediately && Looper.myLooper() == this.handler.getLooper()) {
            block.run();
        } else {
            this.handler.post(block);
        }
    }

    @Override
    public String toString() {
        return this.name != null ? this.name : this.handler.toString();
    }
}
