/*
 * A ProgressBar built from layout attributes whose indeterminate spinner is tinted with the app's
 * accent color as soon as it is constructed.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;

@SuppressWarnings("WeakerAccess") public class CustomProgress extends ProgressBar {
  public CustomProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTintColor(context);
  }

  private void setTintColor(Context context) {
    Drawable progressDrawable = getIndeterminateDrawable();
    // MULTIPLY scales the drawable's own pixels by the color, so its transparent areas stay
    // transparent.
    progressDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
  }
}
