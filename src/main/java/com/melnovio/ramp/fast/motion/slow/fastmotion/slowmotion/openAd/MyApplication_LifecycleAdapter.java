package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.o_2;

import java.util.Map;

/**
 * Forwards only ON_START to onMoveToForeground. Other events and onAny calls do nothing.
 */
public class MyApplication_LifecycleAdapter implements d_2 {
    public final MyApplication app;

    public MyApplication_LifecycleAdapter(MyApplication app) {
        this.app = app;
    }

    @Override
    public void a(e_2.b_2 event, boolean onAny, o_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.b_2.ON_START) {
            if (hasLogger) {
                // Records the call so the method runs only once per event.
                @SuppressWarnings("unchecked")
                Map<String, Integer> calledMethods = (Map<String, Integer>) logger.k;
                // Bit 1 marks onMoveToForeground as already called for this logger, so a repeat
                // returns. Without a logger it runs every time.
                Integer previousMask = calledMethods.get("onMoveToForeground");
                int mask = previousMask != null ? previousMask : 0;
                boolean alreadyCalled = (mask & 1) != 0;
                calledMethods.put("onMoveToForeground", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            this.app.onMoveToForeground();
        }
    }
}
