package creation;

/** One saved video in the creations grid; image is the video's path, shown as a frame. */
public final class CreationItem {
    private final String title;
    private final String description;
    private final String image;

    public CreationItem(String title, String description, String image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
