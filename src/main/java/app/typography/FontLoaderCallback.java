package app.typography;

import android.graphics.Typeface;
import android.support.v4.media.b_2;

import p7.d_2;
import p7.e_2;

/**
 * Delivers font-load results to an owner. The owner must be a d_2, since applyFont casts it, and
 * any other Owner implementation throws ClassCastException there.
 */
public final class FontLoaderCallback
extends b_2 {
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
        e_2 textHelper = ((d_2) this.owner).a;
        if (textHelper.o(typeface)) {
            textHelper.l(false);
        }
    }

    @Override
    public final void b(int reason) {
        // A failed load still applies the typeface passed at construction, so the owner keeps a
        // usable font.
        this.applyFont(this.typeface);
    }

    @Override
    public final void c(Typeface typeface, boolean synchronous) {
        this.applyFont(typeface);
    }

    public static interface Owner {
    }

}
