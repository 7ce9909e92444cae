/*
 * Draws and drives a range bar over the integers 0..maxValue. Setters and touch drags update
 * leftProgress and rightProgress, keep left at or below right, and each change notifies the
 * listener and redraws. toX and toValue map between values and pixels on a track inset by one
 * thumb radius on each side, so thumbs at either end stay inside the view. A touch grabs the
 * nearest thumb within reach, and drags keep at least progressMinDiff between the thumbs.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of 0..maxValue with two thumbs that mark a slice (leftProgress..rightProgress) and, while
 * the video plays, a marker at the playback position. Dragging a thumb moves it, unless the slice
 * is blocked.
 */
public class VideoSliceSeekBar extends View {

    /** Told whenever a thumb moves. */
    public interface SeekBarChangeListener {
        void seekBarValueChanged(int leftProgress, int rightProgress);
    }

    /**
     * Values of touchedThumb: no thumb held, left thumb held, right thumb held.
     */
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    /** While true the playback marker is drawn. */
    public boolean videoPlaying;

    /**
     * Defaults to a 0..100 bar whose slice covers the whole range.
     */
    private int maxValue = 100;
    private int leftProgress;
    private int rightProgress = 100;
    /**
     * Minimum gap between the thumbs, applied only to drags; the setters do not enforce it.
     */
    private int progressMinDiff;
    private int playbackProgress;
    private boolean sliceBlocked;
    private int touchedThumb = NONE;
    private SeekBarChangeListener listener;

    private final float thumbRadius;
    private final float trackHeight;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels with the screen density.
        thumbRadius = 10 * density;
        trackHeight = 6 * density;
        trackPaint.setColor(Color.LTGRAY);
        slicePaint.setColor(0xFF3F51B5);
        thumbPaint.setColor(0xFFFF4081);
        markerPaint.setColor(Color.BLACK);
        markerPaint.setStrokeWidth(3 * density);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        // At least 1, so toX and toValue never divide by zero.
        this.maxValue = Math.max(maxValue, 1);
        invalidate();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(int progress) {
        // Pushes the right thumb along when needed: left 80 with right 50 leaves both at 80.
        leftProgress = clamp(progress, 0, maxValue);
        if (rightProgress < leftProgress) {
            rightProgress = leftProgress;
        }
        changed();
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(int progress) {
        rightProgress = clamp(progress, 0, maxValue);
        if (leftProgress > rightProgress) {
            leftProgress = rightProgress;
        }
        changed();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = Math.max(progressMinDiff, 0);
    }

    /** A blocked slice keeps its thumbs where they are. */
    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    /** Moves the playback marker to the given position and shows it. */
    public void updatePlaybackProgress(int progress) {
        playbackProgress = clamp(progress, 0, maxValue);
        // Turns the marker on; nothing in this class turns it off again.
        videoPlaying = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a thumb's diameter plus vertical padding, unless the parent's spec says
        // otherwise.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float start = trackStart();
        float end = trackEnd();
        canvas.drawRect(start, centerY - trackHeight / 2, end, centerY + trackHeight / 2, trackPaint);
        float leftX = toX(leftProgress);
        float rightX = toX(rightProgress);
        canvas.drawRect(leftX, centerY - trackHeight / 2, rightX, centerY + trackHeight / 2, slicePaint);
        if (videoPlaying) {
            float markerX = toX(playbackProgress);
            canvas.drawLine(markerX, 0, markerX, getHeight(), markerPaint);
        }
        canvas.drawCircle(leftX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(rightX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event go elsewhere while the bar is disabled or blocked.
        if (!isEnabled() || sliceBlocked) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedThumb = nearestThumb(x);
                if (touchedThumb == NONE) {
                    return false;
                }
                // Keeps a scrolling parent from taking over the drag once a thumb is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedThumb == NONE) {
                    return false;
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedThumb = NONE;
                return true;
            default:
                return false;
        }
    }

    private int nearestThumb(float x) {
        float leftDistance = Math.abs(x - toX(leftProgress));
        float rightDistance = Math.abs(x - toX(rightProgress));
        // A touch must land within three thumb radii of a thumb: at density 2 the radius is 20 px,
        // so the reach is 60 px.
        float reach = thumbRadius * 3;
        if (leftDistance > reach && rightDistance > reach) {
            return NONE;
        }
        // When the thumbs meet, a touch right of them takes the right one.
        if (leftDistance == rightDistance) {
            return x >= toX(rightProgress) ? RIGHT : LEFT;
        }
        return leftDistance < rightDistance ? LEFT : RIGHT;
    }

    private void moveThumb(float x) {
        int value = toValue(x);
        if (touchedThumb == LEFT) {
            // The left thumb stays between 0 and right minus the gap: with right 50 and a gap of
            // 10 it stops at 40. The right thumb likewise stays between left plus the gap and
            // maxValue.
            leftProgress = clamp(value, 0, Math.max(rightProgress - progressMinDiff, 0));
        } else {
            rightProgress = clamp(value, Math.min(leftProgress + progressMinDiff, maxValue), maxValue);
        }
        changed();
    }

    private void changed() {
        if (listener != null) {
            listener.seekBarValueChanged(leftProgress, rightProgress);
        }
        invalidate();
    }

    private float trackStart() {
        // Inset by the thumb radius so a thumb at value 0 is drawn fully inside the padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(int value) {
        float width = Math.max(trackEnd() - trackStart(), 0);
        // Linear mapping: on a 400 px track, value 25 of 100 lands 100 px past trackStart. A
        // negative width is treated as 0.
        return trackStart() + width * value / maxValue;
    }

    private int toValue(float x) {
        float width = trackEnd() - trackStart();
        if (width <= 0) {
            return 0;
        }
        // Inverse of toX, rounded to the nearest value and clamped, so dragging past either end
        // pins the thumb there.
        return clamp(Math.round((x - trackStart()) / width * maxValue), 0, maxValue);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
