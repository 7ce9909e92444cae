package delegate;

/**
 * An object that wrapper.Holder keeps; it declares no members because none are called on it.
 */
public interface Delegate {
}
