package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Stand-in for the range seek bar library's two-thumb bar: a line from 0 to the maximum, the
 * chosen range drawn over it, and two round thumbs, all with Canvas. Dragging moves the nearer
 * thumb; the listener gets both values rounded to whole numbers.
 */
public class CrystalRangeSeekbar extends View {
    private static final int BAR_COLOR = 0xFF78909C;
    private static final int RANGE_COLOR = 0xFFE53935;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private static final int PRESSED_THUMB_COLOR = 0xFFFFCDD2;
    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    private float selectedMin = 0f;
    private float selectedMax = 100f;
    private int pressedThumb = NO_THUMB;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        paint.setStrokeWidth(4 * density);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
    }

    public void setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
    }

    /**
     * Moves the thumbs to the start values, kept inside 0..max and in order, and reports them.
     */
    public void apply() {
        selectedMin = clamp(minStartValue, 0f, maxValue);
        selectedMax = clamp(maxStartValue, selectedMin, maxValue);
        invalidate();
        notifyListener();
    }

    /**
     * The listener hears the current values at once, then on every apply() and drag.
     */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(Math.round(selectedMin), Math.round(selectedMax));
        }
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return getWidth() - getPaddingRight() - thumbRadius - barLeft();
    }

    private float toX(float value) {
        return barLeft() + (maxValue > 0 ? value / maxValue : 0f) * barWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = toX(selectedMin);
        float maxX = toX(selectedMax);
        paint.setColor(BAR_COLOR);
        canvas.drawLine(barLeft(), centerY, barLeft() + barWidth(), centerY, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawLine(minX, centerY, maxX, centerY, paint);
        paint.setColor(pressedThumb == MIN_THUMB ? PRESSED_THUMB_COLOR : THUMB_COLOR);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        paint.setColor(pressedThumb == MAX_THUMB ? PRESSED_THUMB_COLOR : THUMB_COLOR);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || barWidth() <= 0) {
            return false;
        }
        float value = clamp((event.getX() - barLeft()) / barWidth(), 0f, 1f) * maxValue;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Left of the middle of the range takes the min thumb, so overlapping thumbs can
                // still be pulled apart in either direction.
                pressedThumb = value < (selectedMin + selectedMax) / 2 ? MIN_THUMB : MAX_THUMB;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == MIN_THUMB) {
                    selectedMin = clamp(value, 0f, selectedMax);
                } else if (pressedThumb == MAX_THUMB) {
                    selectedMax = clamp(value, selectedMin, maxValue);
                } else {
                    return false;
                }
                invalidate();
                notifyListener();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NO_THUMB;
                setPressed(false);
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
