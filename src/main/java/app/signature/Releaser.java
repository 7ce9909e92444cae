package app.signature;

/**
 * Releases the object it is given.
 */
public interface Releaser {
    void release(Object obj);
}
