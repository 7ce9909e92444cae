package creation;

/** Told which saved video the user picked. */
public interface VideoSelectListener {
    void onVideoSelected(String path);
}
