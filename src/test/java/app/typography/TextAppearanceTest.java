/*
 * Builds a TextAppearance from a Material badge text style under a Material light theme, applies
 * it to a TextPaint and checks the size, color, bold typeface, skew and letter spacing that
 * result. applyDrawState is expected to hand the callback the same typeface it set on the paint
 * and to report it as resolved synchronously. A later applyToPaint with a plain Typeface.DEFAULT
 * is expected to switch fake bold on, where the bold typeface applied first left it off.
 */
package app.typography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The xhdpi qualifier fixes the screen density, so the pixel text size compared below does not
 * depend on the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAppearanceTest {
    @Test
    public void paintsTextPaintFromStyle() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light);
        TextAppearance appearance = new TextAppearance(context, R.style.Base_TextAppearance_MaterialComponents_Badge);
        TextPaint paint = new TextPaint();
        // One-element arrays let the anonymous callback write its results back into the test
        // method.
        Typeface[] delivered = new Typeface[1];
        boolean[] synchronous = new boolean[1];
        appearance.applyDrawState(context, paint, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                delivered[0] = typeface;
                synchronous[0] = fontResolvedSynchronously;
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                // A failed font retrieval fails the test, carrying the reason code.
                throw new AssertionError(reason);
            }
        });
        assertEquals(20f, paint.getTextSize(), 0.01f);
        assertEquals(Color.WHITE, paint.getColor());
        assertTrue(paint.getTypeface().isBold());
        assertFalse(paint.isFakeBoldText());
        assertEquals(0f, paint.getTextSkewX(), 0f);
        assertEquals(0.0892857143f, paint.getLetterSpacing(), 1e-6f);
        assertSame(paint.getTypeface(), delivered[0]);
        assertTrue(synchronous[0]);
        appearance.applyToPaint(context, paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
    }
}
