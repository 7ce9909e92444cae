/*
 * Runnable that starts ShareActivity's UpdateHandler loop: when the handler's running flag is
 * false it sets it and sends an empty message with what 0; if it is already running nothing is
 * sent, so repeated runs queue no duplicates.
 */
package app.dialog;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MessageSendRunnable implements Runnable {
    public final ShareActivity.UpdateHandler handler;

    public MessageSendRunnable(ShareActivity.UpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ShareActivity.UpdateHandler updateHandler = handler;
        Intrinsics.checkNotNullParameter(updateHandler, "this$0");
        if (!updateHandler.running) {
            updateHandler.running = true;
            updateHandler.sendEmptyMessage(0);
        }
    }
}
