package callback;

/**
 * Receives an object to which a result is to be delivered.
 */
public interface ResultCallback {
    void handleResult(Object obj);
}
