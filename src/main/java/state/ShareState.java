package state;

/** The path of the video a screen works on. */
public final class ShareState {
    public String path = "";
}
