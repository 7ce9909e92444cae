package app.signature;

/**
 * Makes a new state object on each call.
 */
public interface StateFactory {
    Object createState();
}
