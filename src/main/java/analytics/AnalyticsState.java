package analytics;

/** The last action the user took; "Close" (or "remove") keeps the app-open ad from showing. */
public final class AnalyticsState {
    public static String lastAction = "";

    private AnalyticsState() {
    }
}
