package app.typography;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.media.b_2;
import android.text.TextPaint;

/**
 * Before forwarding a loaded typeface, applies it to paint. Failures pass straight through and
 * leave the paint unchanged.
 */
public final class TextAppearanceCallback
extends b_2 {
    public final b_2 callback;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearance textAppearance;

    public TextAppearanceCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, b_2 callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void b(int reason) {
        this.callback.b(reason);
    }

    @Override
    public final void c(Typeface typeface, boolean synchronous) {
        // The paint is updated first so the outer callback already sees the new font.
        this.textAppearance.applyToPaint(this.context, this.paint, typeface);
        this.callback.c(typeface, synchronous);
    }
}
