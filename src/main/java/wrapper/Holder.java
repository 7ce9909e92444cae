/*
 * Holds one Delegate, set once at construction and exposed as a final public field.
 */
package wrapper;

import delegate.Delegate;

public final class Holder {
    public final Delegate delegate;

    public Holder(Delegate delegate) {
        this.delegate = delegate;
    }
}
