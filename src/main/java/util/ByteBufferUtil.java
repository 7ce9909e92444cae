package util;

import java.util.concurrent.atomic.AtomicReference;

/**
 * ByteBuffer helpers.
 */
public final class ByteBufferUtil {
    /**
     * A scratch array that buffer copies may borrow (take with getAndSet(null), put back when
     * done) instead of allocating one; empty until someone puts one back.
     */
    public static final AtomicReference<byte[]> BUFFER_REF = new AtomicReference<>();

    private ByteBufferUtil() {
    }

    /**
     * The array behind a buffer with the offset and limit of the buffer's view of it.
     */
    public static final class SafeArray {
        public final byte[] data;
        public final int offset;
        public final int limit;

        public SafeArray(byte[] data, int offset, int limit) {
            this.data = data;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
