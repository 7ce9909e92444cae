package app.signature;

/**
 * A constant marker object that carries only the number it was made with.
 */
public final class Placeholder {
    public final int value;

    public Placeholder(int value) {
        this.value = value;
    }
}
