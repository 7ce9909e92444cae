package util;

/**
 * ByteBuffer helpers.
 */
public final class ByteBufferUtil {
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
