// Stand-in for CrystalRangeSeekbar's CrystalSeekbar (the library is not served here): a one-thumb
// bar between a minimum and a maximum; values are reported as Long.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;

/**
 * A one-thumb bar: dragging moves the value without reporting it, and only ACTION_UP hands the
 * rounded value to the final-value listener. Unlike the library, which has setMinValue and reads
 * its own XML attributes, this stub fixes the minimum at 0 and ignores those attributes.
 */
public class CrystalSeekbar extends CrystalBar {
    private float selectedValue = 0f;
    private OnSeekbarFinalValueListener finalValueListener;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    /** Moves the thumb to the start value (kept within min..max). */
    public void apply() {
        selectedValue = clamp(Float.isNaN(minStartValue) ? minValue : minStartValue);
        invalidate();
    }

    public Number getSelectedMinValue() {
        return Math.round((double) selectedValue);
    }

    public void setOnSeekbarFinalValueListener(OnSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float thumbX = xOf(selectedValue);
        float centerY = drawTrack(canvas, xOf(minValue), thumbX);
        paint.setColor(isPressed() ? 0xFF0D47A1 : 0xFF1565C0);
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag();
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                setPressed(false);
                if (finalValueListener != null) {
                    finalValueListener.finalValue(getSelectedMinValue());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        selectedValue = valueAt(x);
        invalidate();
    }
}
