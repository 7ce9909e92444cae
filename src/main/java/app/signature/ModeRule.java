package app.signature;

/**
 * A constant that carries only the mode number it was made with.
 */
public final class ModeRule {
    public final int mode;

    public ModeRule(int mode) {
        this.mode = mode;
    }
}
