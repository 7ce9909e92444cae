/*
 * Drives a hand-written CustomTabsService.Stub through a Stub.Proxy wrapped around it, checking
 * that warmup and registerCallback calls reach the stub and that their boolean results come back
 * unchanged. Service records each call and returns whatever its answer field holds, so the test
 * flips answer between calls to see both results.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsServiceTest {
    /**
     * Counts warmups and keeps the last callback it was given, so the test can check what arrived
     * through the proxy.
     */
    static class Service extends CustomTabsService.Stub {
        boolean answer;
        int warmups;
        CustomTabsCallback registered;

        @Override
        public boolean warmup() {
            warmups++;
            return answer;
        }

        @Override
        public boolean registerCallback(CustomTabsCallback callback) {
            registered = callback;
            return answer;
        }
    }

    @Test
    public void warmupAndRegisterCallbackCrossTheBinder() throws Exception {
        Service service = new Service();
        CustomTabsService proxy = new CustomTabsService.Stub.Proxy(service);
        assertFalse(proxy.warmup());
        service.answer = true;
        assertTrue(proxy.warmup());
        // One warmup per assertion above went through the proxy, so the counter reads 2.
        assertEquals(2, service.warmups);

        CustomTabsCallback callback = new CustomTabsCallback.Stub() {
        };
        assertTrue(proxy.registerCallback(callback));
        // assertSame checks that the stub receives the very callback object that was passed in.
        assertSame(callback, service.registered);
        service.answer = false;
        assertFalse(proxy.registerCallback(callback));
        CustomTabsCallback notAStub = new CustomTabsCallback() {
            @Override
            public IBinder asBinder() {
                return null;
            }
        };
        // A callback that is not a Stub and has a null binder is expected to make registerCallback
        // throw ClassCastException.
        assertThrows(ClassCastException.class, () -> proxy.registerCallback(notAStub));
    }
}
