/*
 * Stores the absolute range and the selected pair as ints, and boxes them as the generic type only
 * when they are read, through wrap. A touch's x is turned into a value by toValue. ACTION_DOWN
 * picks which thumb to move, every later move goes through the clamping setters, and the listener
 * hears only on release. Drawing maps values back to x with toX, the reverse of toValue. Until
 * setRangeValues is called, the bar spans 0 to 100.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that selects a range of whole numbers between an absolute minimum and
 * maximum. The filters drawer reads the selected minimum and maximum from it.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * Invariant kept by the setters: absoluteMin <= selectedMin <= selectedMax <= absoluteMax.
     */
    private int absoluteMin = 0;
    private int absoluteMax = 100;
    private int selectedMin = 0;
    private int selectedMax = 100;
    /**
     * Set once on ACTION_DOWN and kept for every ACTION_MOVE of the same gesture.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeValues(T min, T max) {
        absoluteMin = min.intValue();
        // A max below min is raised to min, so (10, 5) gives the single-value range 10..10.
        absoluteMax = Math.max(absoluteMin, max.intValue());
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return wrap(absoluteMin);
    }

    public T getAbsoluteMaxValue() {
        return wrap(absoluteMax);
    }

    public T getSelectedMinValue() {
        return wrap(selectedMin);
    }

    public T getSelectedMaxValue() {
        return wrap(selectedMax);
    }

    public void setSelectedMinValue(T value) {
        // Clamps into absoluteMin..selectedMax, so this thumb cannot pass the other: with 0..100
        // and selectedMax 40, a value of 55 gives 40 and -3 gives 0.
        selectedMin = Math.max(absoluteMin, Math.min(value.intValue(), selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // The mirror of setSelectedMinValue: with selectedMin 30, a value of 10 gives 30 and 150
        // gives absoluteMax.
        selectedMax = Math.min(absoluteMax, Math.max(value.intValue(), selectedMin));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private T wrap(int value) {
        return (T) Integer.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is a fixed 32 dp unless the parent's spec forces less; width follows the parent.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float toX(int value) {
        // The track is inset by half the view height at each end, so a thumb circle, whose radius
        // is a quarter of the height, never runs off the edge.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - getHeight();
        int span = absoluteMax - absoluteMin;
        // Example: track width 400 px, range 0..100, value 25 gives paddingLeft + height/2 + 100.
        // A zero span puts every value at the left end.
        return getPaddingLeft() + getHeight() / 2f + (span == 0 ? 0 : width * (value - absoluteMin) / span);
    }

    private int toValue(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - getHeight();
        // Before layout, or when the view is no wider than its height, every touch maps to
        // absoluteMin.
        if (width <= 0) return absoluteMin;
        float ratio = (x - getPaddingLeft() - getHeight() / 2f) / width;
        // Touches past either end clamp to 0..1, and rounding snaps to the nearest whole value:
        // ratio 0.337 over 0..100 gives 34.
        ratio = Math.max(0f, Math.min(1f, ratio));
        return absoluteMin + Math.round(ratio * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The track is an eighth of the height thick; thumbs below have a radius of a quarter of
        // it.
        paint.setStrokeWidth(y / 4);
        paint.setColor(Color.LTGRAY);
        // Grey full track first, then the blue selected part over it, then the thumbs last so they
        // sit on top.
        canvas.drawLine(toX(absoluteMin), y, toX(absoluteMax), y, paint);
        paint.setColor(Color.rgb(0x33, 0x99, 0xcc));
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(toX(selectedMin), y, y / 2, paint);
        canvas.drawCircle(toX(selectedMax), y, y / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar's touches go to other views.
        if (!isEnabled()) return false;
        int value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Equal thumbs cannot be told apart by distance: the min thumb is taken when both
                // sit at absoluteMax, where only it can move, or when the touch is left of them.
                // Otherwise the nearer thumb wins, and a tie goes to the max thumb.
                draggingMin = selectedMin == selectedMax
                        ? selectedMax == absoluteMax || event.getX() < toX(selectedMin)
                        : Math.abs(event.getX() - toX(selectedMin)) < Math.abs(event.getX() - toX(selectedMax));
                // Keeps a scrolling parent from taking the drag away mid-gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the pressed thumb moves at once
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) setSelectedMinValue(wrap(value));
                else setSelectedMaxValue(wrap(value));
                return true;
            case MotionEvent.ACTION_UP:
                // Called once per gesture, at release, with the final clamped values; moves alone
                // do not notify.
                if (listener != null) listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                return true;
            // Other actions, such as ACTION_CANCEL, are consumed without notifying the listener.
            default:
                return true;
        }
    }
}
