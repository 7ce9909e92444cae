package app.typography;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

/**
 * Holds the typeface some text is drawn with. setTypeface only records a new typeface and reports
 * whether it differs; recalculate puts it on the paint and redraws the view.
 */
public final class TextHelper {
    public final TextPaint paint;
    public final View view;
    private Typeface typeface;

    public TextHelper(TextPaint paint, View view) {
        this.paint = paint;
        this.view = view;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    /**
     * True when typeface differs from the one held, which it then replaces.
     */
    public boolean setTypeface(Typeface typeface) {
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    /**
     * Applies the held typeface to the paint. Without force nothing happens when the paint already
     * uses it; with force the view is laid out and redrawn anyway.
     */
    public void recalculate(boolean force) {
        if (!force && this.paint.getTypeface() == this.typeface) {
            return;
        }
        this.paint.setTypeface(this.typeface);
        if (this.view != null) {
            this.view.requestLayout();
            this.view.invalidate();
        }
    }
}
