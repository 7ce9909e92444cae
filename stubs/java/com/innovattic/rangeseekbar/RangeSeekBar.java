// Stand-in for innovattic's RangeSeekBar (the library is not served here): two integer thumbs on
// 0..max kept at least minRange apart; reads its rsb_* attributes from XML.
package com.innovattic.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;

public class RangeSeekBar extends View {
    private static final int NONE = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private int max;
    private int minRange;
    private int minThumbValue;
    private int maxThumbValue;
    private int dragging = NONE;
    private SeekBarChangeListener seekBarChangeListener;
    private final int trackColor;
    private final int trackSelectedColor;
    private final float trackThickness;
    private final float trackSelectedThickness;
    private final float sidePadding;
    private final float touchRadius;
    private final float thumbRadius;
    private final Drawable minThumbDrawable;
    private final Drawable maxThumbDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        max = a.getInt(R.styleable.RangeSeekBar_rsb_max, 100);
        minRange = Math.max(0, a.getInt(R.styleable.RangeSeekBar_rsb_minRange, 1));
        minThumbValue = a.getInt(R.styleable.RangeSeekBar_rsb_initialMinThumbValue, 0);
        maxThumbValue = a.getInt(R.styleable.RangeSeekBar_rsb_initialMaxThumbValue, max);
        trackColor = a.getColor(R.styleable.RangeSeekBar_rsb_trackColor, 0xFFBDBDBD);
        trackSelectedColor = a.getColor(R.styleable.RangeSeekBar_rsb_trackSelectedColor, 0xFFFF9800);
        trackThickness = a.getDimension(R.styleable.RangeSeekBar_rsb_trackThickness, 2f * density);
        trackSelectedThickness = a.getDimension(R.styleable.RangeSeekBar_rsb_trackSelectedThickness, 4f * density);
        sidePadding = a.getDimension(R.styleable.RangeSeekBar_rsb_sidePadding, 16f * density);
        touchRadius = a.getDimension(R.styleable.RangeSeekBar_rsb_touchRadius, 24f * density);
        minThumbDrawable = a.getDrawable(R.styleable.RangeSeekBar_rsb_minThumbDrawable);
        maxThumbDrawable = a.getDrawable(R.styleable.RangeSeekBar_rsb_maxThumbDrawable);
        a.recycle();
        thumbRadius = 10f * density;
        setMaxThumbValue(maxThumbValue);
        setMinThumbValue(minThumbValue);
    }

    public int getMax() {
        return max;
    }

    /** Thumbs beyond the new maximum are pulled back. */
    public void setMax(int max) {
        this.max = Math.max(0, max);
        setMaxThumbValue(Math.min(maxThumbValue, this.max));
    }

    public void setMinRange(int minRange) {
        this.minRange = Math.max(0, minRange);
        setMinThumbValue(minThumbValue);
    }

    public int getMinThumbValue() {
        return minThumbValue;
    }

    /** Kept within 0..max-minRange; the max thumb moves up if the gap would shrink below minRange. */
    public void setMinThumbValue(int value) {
        minThumbValue = Math.max(0, Math.min(value, max - minRange));
        maxThumbValue = Math.min(max, Math.max(maxThumbValue, minThumbValue + minRange));
        invalidate();
    }

    public int getMaxThumbValue() {
        return maxThumbValue;
    }

    /** Kept within minRange..max; the min thumb moves down if the gap would shrink below minRange. */
    public void setMaxThumbValue(int value) {
        maxThumbValue = Math.min(max, Math.max(value, minRange));
        minThumbValue = Math.max(0, Math.min(minThumbValue, maxThumbValue - minRange));
        invalidate();
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        seekBarChangeListener = listener;
    }

    private float trackWidth() {
        return Math.max(0f, getWidth() - 2f * sidePadding);
    }

    private float xOf(int value) {
        return sidePadding + (max <= 0 ? 0f : trackWidth() * value / max);
    }

    private int valueAt(float x) {
        float width = trackWidth();
        float fraction = width <= 0f ? 0f : Math.max(0f, Math.min(1f, (x - sidePadding) / width));
        return Math.round(fraction * max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2f * touchRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = xOf(minThumbValue);
        float maxX = xOf(maxThumbValue);
        paint.setColor(trackColor);
        canvas.drawRect(sidePadding, centerY - trackThickness / 2f, sidePadding + trackWidth(), centerY + trackThickness / 2f, paint);
        paint.setColor(trackSelectedColor);
        canvas.drawRect(minX, centerY - trackSelectedThickness / 2f, maxX, centerY + trackSelectedThickness / 2f, paint);
        drawThumb(canvas, minThumbDrawable, minX, centerY);
        drawThumb(canvas, maxThumbDrawable, maxX, centerY);
    }

    private void drawThumb(Canvas canvas, Drawable drawable, float x, float y) {
        if (drawable == null) {
            paint.setColor(trackSelectedColor);
            canvas.drawCircle(x, y, thumbRadius, paint);
            return;
        }
        int halfWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() / 2 : (int) thumbRadius;
        int halfHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() / 2 : (int) thumbRadius;
        drawable.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
        drawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only on a thumb; the nearer one wins, on a tie the touch side decides.
                float toMin = Math.abs(x - xOf(minThumbValue));
                float toMax = Math.abs(x - xOf(maxThumbValue));
                if (Math.min(toMin, toMax) > touchRadius) {
                    return false;
                }
                dragging = toMax < toMin || (toMax == toMin && x > xOf(maxThumbValue)) ? MAX_THUMB : MIN_THUMB;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartedSeeking();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) {
                    return false;
                }
                int value = valueAt(x);
                int oldMin = minThumbValue;
                int oldMax = maxThumbValue;
                if (dragging == MIN_THUMB) {
                    minThumbValue = Math.max(0, Math.min(value, maxThumbValue - minRange));
                } else {
                    maxThumbValue = Math.min(max, Math.max(value, minThumbValue + minRange));
                }
                if (minThumbValue != oldMin || maxThumbValue != oldMax) {
                    invalidate();
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onValueChanged(minThumbValue, maxThumbValue);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == NONE) {
                    return false;
                }
                dragging = NONE;
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStoppedSeeking();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface SeekBarChangeListener {
        void onStartedSeeking();

        void onValueChanged(int minThumbValue, int maxThumbValue);

        void onStoppedSeeking();
    }
}
