/*
 * Holds the two thumb values in values, indexed by thumb, and keeps values[0] <= values[1] through
 * move, which every change passes through. Touch input maps x to a percent, the down event picks
 * the thumb for the whole gesture, and notify turns MotionEvent action codes into onSeekStart,
 * onSeek and onSeekStop calls to the listeners in the order they were added. setThumbValue runs
 * the same sequence from code. Drawing shades the parts outside the range and frames the range
 * with the thumbs.
 */
package com.drasazo.reversevideo.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.callback.OnRangeSeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar with two thumbs (0 start, 1 end) whose values are percents 0..100; dragging moves the
 * nearest thumb, the start thumb never passes the end thumb, and listeners hear every move.
 */
public class RangeSeekBarView extends View {
    private final float[] values = {0, 100};
    private final List<OnRangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint paintThumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintShadow = new Paint();
    private final float thumbWidth;
    /**
     * The thumb picked on ACTION_DOWN; later move events of the same gesture move it even if the
     * finger passes the other thumb.
     */
    private int currentThumb;

    public RangeSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = getResources().getDisplayMetrics().density * 8;
        paintThumb.setColor(getResources().getColor(R.color.main_orange, null));
        paintShadow.setColor(0xB0000000);
    }

    public void addOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves a thumb to a percent as a drag would, telling listeners onSeekStart, onSeek and
     * onSeekStop.
     */
    public void setThumbValue(int index, float value) {
        notify(index, MotionEvent.ACTION_DOWN);
        move(index, value);
        notify(index, MotionEvent.ACTION_UP);
    }

    private void move(int index, float value) {
        // Example: with values {30, 70}, move(0, 80) stores 70 and move(1, -5) stores 30;
        // listeners hear the clamped value, not the requested one.
        values[index] = index == 0 ? Math.max(0, Math.min(value, values[1])) : Math.min(100, Math.max(value, values[0]));
        invalidate();
        notify(index, MotionEvent.ACTION_MOVE);
    }

    private void notify(int index, int action) {
        // MotionEvent codes only select the callback here: DOWN is start, MOVE is seek, any other
        // code is stop.
        for (OnRangeSeekBarListener listener : listeners) {
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onSeekStart(this, index, values[index]);
            } else if (action == MotionEvent.ACTION_MOVE) {
                listener.onSeek(this, index, values[index]);
            } else {
                listener.onSeekStop(this, index, values[index]);
            }
        }
    }

    private float toX(float value) {
        // thumbWidth is left free at each end so a thumb at 0 or 100 still fits inside the view.
        return thumbWidth + (getWidth() - 2 * thumbWidth) * value / 100;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: width 416 and thumbWidth 16 put x 216 at (216 - 16) * 100 / 384, about 52
        // percent; a touch outside the track gives a value below 0 or above 100, which move
        // clamps.
        float value = (event.getX() - thumbWidth) * 100 / Math.max(1, getWidth() - 2 * thumbWidth);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On a tie, including both thumbs at one value, the end thumb is taken.
                currentThumb = Math.abs(value - values[0]) < Math.abs(value - values[1]) ? 0 : 1;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                notify(currentThumb, MotionEvent.ACTION_DOWN);
                move(currentThumb, value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(currentThumb, value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends with onSeekStop like a lift.
                notify(currentThumb, MotionEvent.ACTION_UP);
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = toX(values[0]);
        float end = toX(values[1]);
        // The start thumb is drawn left of its value and the end thumb right of it, so the range
        // between them stays clear.
        canvas.drawRect(0, 0, start - thumbWidth, getHeight(), paintShadow);
        canvas.drawRect(end + thumbWidth, 0, getWidth(), getHeight(), paintShadow);
        canvas.drawRect(start - thumbWidth, 0, start, getHeight(), paintThumb);
        canvas.drawRect(end, 0, end + thumbWidth, getHeight(), paintThumb);
        canvas.drawRect(start, 0, end, thumbWidth / 3, paintThumb);
        canvas.drawRect(start, getHeight() - thumbWidth / 3, end, getHeight(), paintThumb);
    }
}
