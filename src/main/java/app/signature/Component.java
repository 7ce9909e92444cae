package app.signature;

/**
 * Marks a shared helper instance; it declares no members because none are called through it.
 */
public interface Component {
}
