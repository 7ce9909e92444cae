package app.typography;

import androidx.core.math.MathUtils;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

public final class FontWeightCompat {
    /**
     * Null means no change: below API 31, an adjustment of 0, or Integer.MAX_VALUE. Example:
     * weight 400 with adjustment 300 passes 700 to MathUtils.clamp with bounds 1 and 1000.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int adjustment = configuration.fontWeightAdjustment;
            if (adjustment == Integer.MAX_VALUE) {
                return null;
            }
            if (adjustment != 0) {
                return Typeface.create(typeface, MathUtils.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000), typeface.isItalic());
            }
        }
        return null;
    }
}
