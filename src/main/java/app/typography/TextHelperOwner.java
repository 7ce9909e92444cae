package app.typography;

/**
 * The owner FontLoaderCallback reports to: it holds the TextHelper that receives loaded fonts.
 */
public final class TextHelperOwner implements FontLoaderCallback.Owner {
    public final TextHelper textHelper;

    public TextHelperOwner(TextHelper textHelper) {
        this.textHelper = textHelper;
    }
}
