package app.signature;

/**
 * A constant that carries only the mode number it was made with.
 */
public final class ModeFilter {
    public final int mode;

    public ModeFilter(int mode) {
        this.mode = mode;
    }
}
