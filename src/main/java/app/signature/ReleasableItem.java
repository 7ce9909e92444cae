package app.signature;

/**
 * Something that frees what it holds when released.
 */
public interface ReleasableItem {
    void release();
}
