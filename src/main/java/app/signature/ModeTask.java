package app.signature;

/**
 * A constant that carries only the mode number it was made with.
 */
public final class ModeTask {
    public final int mode;

    public ModeTask(int mode) {
        this.mode = mode;
    }
}
