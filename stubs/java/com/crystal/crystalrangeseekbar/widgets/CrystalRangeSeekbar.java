// Stand-in for CrystalRangeSeekbar's CrystalRangeSeekbar (the library is not served here): a
// two-thumb bar between a minimum and a maximum; values are reported as Long.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * A two-thumb bar that keeps selectedMin no greater than selectedMax: apply() and each drag step
 * clamp and order the thumbs, redraw, and report the rounded values to the change listener. Unlike
 * the library, which has setMinValue and reads its own XML attributes such as its range and
 * colours, this stub fixes the minimum at 0 and passes attrs only to View.
 */
public class CrystalRangeSeekbar extends CrystalBar {
    /** NaN until set: apply() then puts the thumbs at the ends. */
    private float maxStartValue = Float.NaN;
    private float selectedMin = 0f;
    private float selectedMax = 100f;
    private boolean draggingMax;
    private OnRangeSeekbarChangeListener changeListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStartValue = value;
        return this;
    }

    /** Moves the thumbs to the start values (kept within min..max, in order) and reports them. */
    public void apply() {
        selectedMin = clamp(Float.isNaN(minStartValue) ? minValue : minStartValue);
        selectedMax = Math.max(selectedMin, clamp(Float.isNaN(maxStartValue) ? maxValue : maxStartValue));
        invalidate();
        notifyChange();
    }

    public Number getSelectedMinValue() {
        return Math.round((double) selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round((double) selectedMax);
    }

    /** Like the library, reports the current values at once. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        notifyChange();
    }

    private void notifyChange() {
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float minX = xOf(selectedMin);
        float maxX = xOf(selectedMax);
        float centerY = drawTrack(canvas, minX, maxX);
        paint.setColor(isPressed() && !draggingMax ? 0xFF0D47A1 : 0xFF1565C0);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        paint.setColor(isPressed() && draggingMax ? 0xFF0D47A1 : 0xFF1565C0);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie (thumbs together) the touch side decides.
                float toMin = Math.abs(x - xOf(selectedMin));
                float toMax = Math.abs(x - xOf(selectedMax));
                draggingMax = toMax < toMin || (toMax == toMin && x > xOf(selectedMax));
                startDrag();
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(x);
                setPressed(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        if (draggingMax) {
            selectedMax = Math.max(value, selectedMin);
        } else {
            selectedMin = Math.min(value, selectedMax);
        }
        invalidate();
        notifyChange();
    }
}
