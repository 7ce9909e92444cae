package app.signature;

/**
 * An entry that frees what it holds when released.
 */
public interface ReleasableEntry {
    void release();
}
