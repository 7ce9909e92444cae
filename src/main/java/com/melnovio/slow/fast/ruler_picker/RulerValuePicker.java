/*
 * Draws a ruler of nine equal cells for the integers -4..4 and lets the user pick one. Each value
 * sits at the centre of its cell, and the selected one gets the thicker indicator line and a bold
 * label in the indicator colour. Touch down, move and up map the x position to a cell through
 * selectAt, which calls selectValue only when the cell differs. selectValue clamps, stores,
 * redraws and notifies the listener, so calling it directly notifies even when the value does not
 * change.
 */
package com.melnovio.slow.fast.ruler_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import picker.ValuePickerListener;

/**
 * A horizontal ruler of whole steps from -4 to 4. Tapping or dragging selects the nearest step;
 * each change is reported to the ValuePickerListener.
 */
public class RulerValuePicker extends View {
    public static final int MIN_VALUE = -4;
    public static final int MAX_VALUE = 4;

    private final Paint notchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Starts at 0, the middle of the ruler.
     */
    private int selectedValue = 0;
    private ValuePickerListener valuePickerListener;

    public RulerValuePicker(Context context) {
        this(context, null);
    }

    public RulerValuePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerValuePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        notchPaint.setColor(Color.DKGRAY);
        notchPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(Color.rgb(0xE6, 0x51, 0x00));
        indicatorPaint.setStrokeWidth(4 * density);
        // Lets the view take clicks; onTouchEvent calls performClick on release.
        setClickable(true);
    }

    /** Colour of the notches and labels, given as a colour resource. */
    public void setNotchColor(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        notchPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    public void setValuePickerListener(ValuePickerListener listener) {
        this.valuePickerListener = listener;
    }

    public int getCurrentValue() {
        return selectedValue;
    }

    /** Selects the step (clamped to -4..4), redraws and reports it to the listener. */
    public void selectValue(int value) {
        int clamped = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        selectedValue = clamped;
        invalidate();
        if (valuePickerListener != null) {
            valuePickerListener.onValueChange(clamped);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 240 x 56 dp unless the parent's spec sets other sizes.
        int width = resolveSize((int) (240 * density), widthMeasureSpec);
        int height = resolveSize((int) (56 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float stepWidth() {
        // Nine steps, one cell per integer from -4 to 4.
        int steps = MAX_VALUE - MIN_VALUE + 1;
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) steps;
    }

    private float xOf(int value) {
        // The 0.5 centres each value in its cell: with a width of 360 px and no padding each cell
        // is 40 px, so 0 sits at 4.5 x 40 = 180 px.
        return getPaddingLeft() + (value - MIN_VALUE + 0.5f) * stepWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Notches fill the top 45% of the content height; the 0 notch and the selected indicator
        // use all of it, the others 70% of it.
        float notchBottom = top + (bottom - top) * 0.45f;
        float textY = bottom - textPaint.descent();
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, notchPaint);
        for (int value = MIN_VALUE; value <= MAX_VALUE; value++) {
            float x = xOf(value);
            float end = value == 0 ? notchBottom : top + (notchBottom - top) * 0.7f;
            if (value == selectedValue) {
                canvas.drawLine(x, top, x, notchBottom, indicatorPaint);
                textPaint.setFakeBoldText(true);
                // The shared text paint's colour and boldness are restored after the selected
                // label, so the next labels draw normally.
                int color = textPaint.getColor();
                textPaint.setColor(indicatorPaint.getColor());
                canvas.drawText(String.valueOf(value), x, textY, textPaint);
                textPaint.setColor(color);
                textPaint.setFakeBoldText(false);
            } else {
                canvas.drawLine(x, top, x, end, notchPaint);
                canvas.drawText(String.valueOf(value), x, textY, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from stealing the drag across the ruler.
                getParent().requestDisallowInterceptTouchEvent(true);
                selectAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                selectAt(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // The release position also selects a value before the click is reported.
                selectAt(event.getX());
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps whatever value the drag had already selected.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectAt(float x) {
        float step = stepWidth();
        // Before layout the width is 0, so touches are ignored rather than divided by zero.
        if (step <= 0) {
            return;
        }
        // floor picks the cell under x: with 40 px cells, x = 95 gives floor(2.375) = 2, so the
        // value is -2. Touches outside the padding are clamped to the end values.
        int value = MIN_VALUE + (int) Math.floor((x - getPaddingLeft()) / step);
        value = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        // Only a change of cell notifies, so a drag within one cell produces no repeated
        // callbacks.
        if (value != selectedValue) {
            selectValue(value);
        }
    }
}
