package app.signature;

/**
 * Receives the result that SignatureVerifier.handleResult delivers.
 */
public interface ResultListener {
    void onResult(ResultFactory.Result result);
}
