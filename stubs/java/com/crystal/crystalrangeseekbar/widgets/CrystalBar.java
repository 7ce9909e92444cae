// Stand-in for CrystalRangeSeekbar (the library is not served here): what its one-thumb and
// two-thumb bars share, the range, the geometry and the track.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

abstract class CrystalBar extends View {
    final float minValue = 0f;
    float maxValue = 100f;
    /** NaN until set: apply() then starts at the minimum. */
    float minStartValue = Float.NaN;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float thumbRadius;
    private final float barHeight;

    CrystalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        barHeight = 4f * density;
    }

    float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - 2f * thumbRadius);
    }

    float xOf(float value) {
        float span = maxValue - minValue;
        return barLeft() + (span <= 0f ? 0f : (value - minValue) / span * barWidth());
    }

    float valueAt(float x) {
        float width = barWidth();
        float fraction = width <= 0f ? 0f : Math.max(0f, Math.min(1f, (x - barLeft()) / width));
        return minValue + fraction * (maxValue - minValue);
    }

    /** Draws the grey track with its selected part fromX..toX, and returns the thumbs' centre y. */
    float drawTrack(Canvas canvas, float fromX, float toX) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(barLeft(), centerY - barHeight / 2f, barLeft() + barWidth(), centerY + barHeight / 2f, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawRect(fromX, centerY - barHeight / 2f, toX, centerY + barHeight / 2f, paint);
        return centerY;
    }

    /** A touch went down on the bar: keep it from the parent and show the pressed state. */
    void startDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setPressed(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2f * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }
}
