/*
 * Checks that MainHandlerFactory.createMainHandler gives a handler on the given looper whose
 * messages are asynchronous and run on that looper's thread, even when sent from another thread.
 */
package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerFactoryTest {
    @Test
    public void createMainHandlerPostsAsyncWorkToTheMainLooper() throws Exception {
        Handler handler = MainHandlerFactory.createMainHandler(Looper.getMainLooper());
        assertSame(Looper.getMainLooper(), handler.getLooper());
        List<Thread> ranOn = new ArrayList<>();
        Message message = Message.obtain(handler, () -> ranOn.add(Thread.currentThread()));
        Thread worker = new Thread(() -> handler.sendMessage(message));
        worker.start();
        worker.join();
        // The handler sets isAsynchronous when the message is sent, so this shows the handler
        // itself is asynchronous.
        assertTrue(message.isAsynchronous());
        // Nothing runs until the main looper is idled, so sending alone must not have run the
        // callback.
        assertTrue(ranOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ranOn.size());
        assertSame(Looper.getMainLooper().getThread(), ranOn.get(0));
    }
}
