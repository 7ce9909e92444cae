package app.signature;

/**
 * A constant that carries only the mode number it was made with.
 */
public final class ModeAction {
    public final int mode;

    public ModeAction(int mode) {
        this.mode = mode;
    }
}
