/*
 * Reads a text-appearance style once into fields and later applies them to a TextPaint: font,
 * style, size, letter spacing, text color and shadow. The font is resolved lazily. getFont loads
 * it synchronously, loadFont loads it asynchronously, and resolveTypeface fills in a system family
 * when nothing else is set. fontResolved records that an attempt has finished, so the font is not
 * fetched again. applyDrawState is the full entry point: it paints with a usable font at once,
 * starts an async load when the font is not cached, and picks colors from the paint's
 * drawableState.
 */
package app.typography;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

import app.signature.SignatureVerifier;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearance {
    /**
     * Current typeface. It stays null until getFont, resolveTypeface or a loader callback sets it,
     * and once it is set resolveTypeface leaves it alone.
     */
    public Typeface font;
    /**
     * Family code read from index 1 with default 1. resolveTypeface maps 1 to sans serif, 2 to
     * serif, 3 to monospace and any other value to the default family.
     */
    public final int fontFamily;
    public final String fontFamilyName;
    public final int fontId;
    /**
     * Set once a load attempt has finished, whether it worked or not. After that, getFont returns
     * font without retrying and loadFont reports it synchronously.
     */
    public boolean fontResolved;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public ColorStateList textColor;
    public float textSize;
    /**
     * Style bits passed to every Typeface.create here. applyToPaint also compares them with the
     * style the typeface really has.
     */
    public final int textStyle;

    /**
     * Every value is read eagerly so the TypedArray can be recycled at once. Text size defaults to
     * 0 and text style to 0, which is normal.
     */
    public TextAppearance(Context context, int styleResId) {
        this.fontResolved = false;
        // The numeric indices below are positions within the textAppearanceAttrs array.
        TypedArray typedArray = context.obtainStyledAttributes(styleResId, SignatureVerifier.textAppearanceAttrs);
        this.textSize = typedArray.getDimension(0, 0.0f);
        this.textColor = AttrResolver.resolveColorStateList(context, typedArray, 3);
        AttrResolver.resolveColorStateList(context, typedArray, 4);
        AttrResolver.resolveColorStateList(context, typedArray, 5);
        this.textStyle = typedArray.getInt(2, 0);
        this.fontFamily = typedArray.getInt(1, 1);
        // Index 12 wins over 10 when present. The same index supplies both the font resource id
        // and the family name string.
        int fontIndex = typedArray.hasValue(12) ? 12 : 10;
        this.fontId = typedArray.getResourceId(fontIndex, 0);
        this.fontFamilyName = typedArray.getString(fontIndex);
        typedArray.getBoolean(14, false);
        this.shadowColor = AttrResolver.resolveColorStateList(context, typedArray, 6);
        this.shadowDx = typedArray.getFloat(7, 0.0f);
        this.shadowDy = typedArray.getFloat(8, 0.0f);
        this.shadowRadius = typedArray.getFloat(9, 0.0f);
        // The array is recycled here, so nothing may be read from it after this point.
        typedArray.recycle();
        // Letter spacing is read in a second lookup only from Lollipop on, where
        // TextPaint.setLetterSpacing exists. Older releases keep hasLetterSpacing false, so
        // applyToPaint never sets spacing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray spacingArray = context.obtainStyledAttributes(styleResId, SignatureVerifier.letterSpacingAttrs);
            // hasValue tells an explicit spacing of 0 apart from no spacing at all.
            this.hasLetterSpacing = spacingArray.hasValue(0);
            this.letterSpacing = spacingArray.getFloat(0, 0.0f);
            spacingArray.recycle();
        } else {
            this.hasLetterSpacing = false;
            this.letterSpacing = 0.0f;
        }
    }

    /**
     * Asks ResourcesCompat.getCachedFont for fontId right away. It is false without calling the loader when fontId is 0
     * or the context is restricted.
     */
    public boolean isFontAvailable(Context context) {
        int fontId = this.fontId;
        Typeface typeface;
        if (fontId != 0) {
            if (!context.isRestricted()) {
                typeface = ResourcesCompat.getCachedFont(context, fontId);
            } else {
                typeface = null;
            }
        } else {
            typeface = null;
        }
        return typeface != null;
    }

    /**
     * The font reaches callback through onFontRetrieved with true when it is already resolved or fontId is 0.
     * Otherwise it comes from the async loader, or a failure reaches onFontRetrievalFailed with a reason code.
     * fontResolved is set before each callback.
     */
    public void loadFont(Context context, TextAppearanceFontCallback callback) {
        // A cached font is loaded synchronously into font. Otherwise a system fallback is put in
        // place first, so font is non-null before the loader reports anything.
        if (this.isFontAvailable(context)) {
            this.getFont(context);
        } else {
            this.resolveTypeface();
        }
        int fontId = this.fontId;
        // With no font resource there is nothing to load, so the fallback chosen above counts as
        // the result.
        if (fontId == 0) {
            this.fontResolved = true;
        }
        // This is also true after getFont above, so a cached font is delivered at once with
        // synchronous set to true.
        if (this.fontResolved) {
            callback.onFontRetrieved(this.font, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback fontCallback = new ResourcesCompat.FontCallback(){
                @Override
                public final void onFontRetrievalFailed(int reason) {
                    // A failure keeps whatever fallback font was already set.
                    TextAppearance.this.fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public final void onFontRetrieved(Typeface typeface) {
                    // The loaded font is restyled with textStyle before it is stored and passed
                    // on. The callback gets false because the font arrived through the loader.
                    TextAppearance.this.font = Typeface.create(typeface, TextAppearance.this.textStyle);
                    TextAppearance.this.fontResolved = true;
                    callback.onFontRetrieved(TextAppearance.this.font, false);
                }
            };
            if (context.isRestricted()) {
                // A restricted context is reported as a security violation without asking the loader.
                fontCallback.callbackFailAsync(FontsContractCompat.FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION, null);
            } else {
                ResourcesCompat.getFont(context, fontId, fontCallback, null);
            }
        } catch (Resources.NotFoundException notFoundException) {
            // A missing resource reports font not found and any other exception a load error. Both mark the
            // font resolved so it is not retried.
            this.fontResolved = true;
            callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception exception) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, exception);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    /**
     * Returns the stored font once fontResolved is set. Otherwise it tries
     * ResourcesCompat.getFont, falls back through resolveTypeface, and marks the font resolved
     * even if loading failed, so a failure is not retried.
     */
    public Typeface getFont(Context context) {
        if (this.fontResolved) {
            return this.font;
        }
        // A restricted context skips loading and goes straight to the system fallback.
        if (!context.isRestricted()) {
            try {
                // A null result leaves font null, so resolveTypeface below supplies a family.
                this.font = ResourcesCompat.getFont(context, this.fontId);
                if (this.font != null) {
                    this.font = Typeface.create(this.font, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unsupportedOperationException) {
            } catch (Exception exception) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, exception);
            }
        }
        this.resolveTypeface();
        this.fontResolved = true;
        return this.font;
    }

    /**
     * Paints right away with whatever font is at hand. If the font is not cached, it paints with
     * the fallback and then starts loadFont, whose TextAppearanceCallback repaints the same paint
     * when a font arrives.
     */
    public void applyFontWithFallback(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        if (this.isFontAvailable(context)) {
            this.applyToPaint(context, textPaint, this.getFont(context));
        } else {
            this.resolveTypeface();
            this.applyToPaint(context, textPaint, this.font);
            this.loadFont(context, new TextAppearanceCallback(this, context, textPaint, callback));
        }
    }

    public void applyToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // adjustTypefaceWeight returns null for no change, and then the original typeface is kept.
        Typeface adjusted = FontWeightCompat.adjustTypefaceWeight(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        textPaint.setTypeface(typeface);
        // style bits the typeface does not provide are faked on the paint
        int missingStyle = this.textStyle & ~typeface.getStyle();
        // Example: textStyle BOLD_ITALIC (3) with a typeface whose style is BOLD (1) gives 3 & ~1
        // = 2. So fake bold is off and the text is skewed by -0.25 to imitate italic.
        textPaint.setFakeBoldText((missingStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((missingStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        // textSize came from getDimension, so it is already in pixels.
        textPaint.setTextSize(this.textSize);
        // Without an explicit spacing, the paint's current letter spacing is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }

    /**
     * Fills font only when nothing is loaded yet. It tries fontFamilyName first, then the
     * fontFamily code, and the family result is always created with textStyle. Example: family
     * code 2, no name and textStyle BOLD gives Typeface.create(SERIF, BOLD).
     */
    public void resolveTypeface() {
        String familyName = this.fontFamilyName;
        if (familyName != null && this.font == null) {
            this.font = Typeface.create(familyName, this.textStyle);
        }
        if (this.font == null) {
            switch (this.fontFamily) {
                default: {
                    this.font = Typeface.DEFAULT;
                    break;
                }
                case 3: {
                    this.font = Typeface.MONOSPACE;
                    break;
                }
                case 2: {
                    this.font = Typeface.SERIF;
                    break;
                }
                // Case 1 comes last in the switch, so it needs no break.
                case 1: {
                    this.font = Typeface.SANS_SERIF;
                }
            }
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    /**
     * Text color is taken for the paint's current drawableState, so callers set that state first.
     * When no state matches, the list's default color is used.
     */
    public void applyDrawState(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        this.applyFontWithFallback(context, textPaint, callback);
        ColorStateList textColors = this.textColor;
        // A missing text color gives opaque black. A missing shadow
        // color gives fully transparent 0.
        int color = textColors != null ? textColors.getColorForState(textPaint.drawableState, textColors.getDefaultColor()) : Color.BLACK;
        textPaint.setColor(color);
        float radius = this.shadowRadius;
        float dx = this.shadowDx;
        float dy = this.shadowDy;
        ColorStateList shadowColors = this.shadowColor;
        color = shadowColors != null ? shadowColors.getColorForState(textPaint.drawableState, shadowColors.getDefaultColor()) : 0;
        // With the default radius 0, the platform removes the shadow layer, so a style without a
        // shadow clears any earlier one.
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

}
