package app.typography;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Delivers font-load results to an owner. The owner must be a TextHelperOwner, since applyFont casts it, and
 * any other Owner implementation throws ClassCastException there.
 */
public final class FontLoaderCallback
extends TextAppearanceFontCallback {
    public boolean cancelled;
    public final Typeface typeface;
    public final Owner owner;

    public FontLoaderCallback(Owner owner, Typeface typeface) {
        this.typeface = typeface;
        this.owner = owner;
    }

    public final void applyFont(Typeface typeface) {
        // After cancelled is set, later results are dropped; the flag is only read here, so the
        // code that sets it decides when updates stop.
        if (this.cancelled) {
            return;
        }
        TextHelper textHelper = ((TextHelperOwner) this.owner).textHelper;
        if (textHelper.setTypeface(typeface)) {
            textHelper.recalculate(false);
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // A failed load still applies the typeface passed at construction, so the owner keeps a
        // usable font.
        this.applyFont(this.typeface);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        this.applyFont(typeface);
    }

    public static interface Owner {
    }

}
