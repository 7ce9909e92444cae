package functions;

/**
 * Makes a value on demand; LazyValue calls it once.
 */
public interface Producer {
    Object createDelegate();
}
