package app.signature;

/**
 * A constant that carries only the mode number it was made with.
 */
public final class ModeOperation {
    public final int mode;

    public ModeOperation(int mode) {
        this.mode = mode;
    }
}
