package text;

/**
 * String helpers.
 */
public final class Strings {
    private Strings() {
    }

    /** Joins two strings; a null side reads as "null", as string concatenation does. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
