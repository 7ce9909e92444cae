package app.data;

/** The paths that one screen hands to the next. */
public final class SharedPaths {
    /** The current video. */
    public static String videoPath = "";
    /** The trimmed video that speed editing starts from. */
    public static String pendingPath = "";
    public static String originalPath = "";
    public static String processedPath = "";

    private SharedPaths() {
    }
}
