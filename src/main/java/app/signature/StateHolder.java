package app.signature;

/**
 * A new, empty state object, as StateFactory.createState returns it.
 */
public final class StateHolder {
}
