// Stand-in for CrystalRangeSeekbar's CrystalSeekbar (the library is not served here): a one-thumb
// bar between a minimum and a maximum; values are reported as Long.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;

public class CrystalSeekbar extends View {
    private final float minValue = 0f;
    private float maxValue = 100f;
    /** NaN until set: apply() then starts at the minimum. */
    private float minStartValue = Float.NaN;
    private float selectedValue = 0f;
    private OnSeekbarFinalValueListener finalValueListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        barHeight = 4f * density;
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

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - 2f * thumbRadius);
    }

    private float xOf(float value) {
        float span = maxValue - minValue;
        return barLeft() + (span <= 0f ? 0f : (value - minValue) / span * barWidth());
    }

    private float valueAt(float x) {
        float width = barWidth();
        float fraction = width <= 0f ? 0f : Math.max(0f, Math.min(1f, (x - barLeft()) / width));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2f * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = xOf(selectedValue);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(barLeft(), centerY - barHeight / 2f, barLeft() + barWidth(), centerY + barHeight / 2f, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawRect(barLeft(), centerY - barHeight / 2f, thumbX, centerY + barHeight / 2f, paint);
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
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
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
