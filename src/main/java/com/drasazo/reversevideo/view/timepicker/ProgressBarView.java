/*
 * Draws, in percent of the bar, a background from the start thumb to the end thumb and a fill from
 * the start thumb to the playback position, capped at the end thumb. start and end come from the
 * range callbacks and position from updateProgress; any thumb move resets position to start until
 * the next progress update.
 */
package com.drasazo.reversevideo.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.drasazo.reversevideo.R;
import com.drasazo.reversevideo.callback.OnProgressVideoListener;
import com.drasazo.reversevideo.callback.OnRangeSeekBarListener;

/**
 * A thin bar under the range bar that fills from the start thumb to the playback position;
 * it follows the thumbs as a range listener and the position as a progress listener.
 */
public class ProgressBarView extends View implements OnRangeSeekBarListener, OnProgressVideoListener {
    private final Paint paintBackground = new Paint();
    private final Paint paintProgress = new Paint();
    private final float inset;
    private float start;
    private float end = 100;
    private float position;

    public ProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 8 dp on each side, the same margin RangeSeekBarView leaves for its thumbs, so the two
        // bars line up.
        inset = getResources().getDisplayMetrics().density * 8;
        paintBackground.setColor(getResources().getColor(R.color.border, null));
        paintProgress.setColor(getResources().getColor(R.color.main_orange, null));
    }

    private float toX(float value) {
        // Example: width 400 and inset 16 map 50 percent to 16 + 368 * 0.5 = 200.
        return inset + (getWidth() - 2 * inset) * value / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(toX(start), 0, toX(end), getHeight(), paintBackground);
        // Nothing is filled while position is at or before the start thumb.
        if (position > start) {
            canvas.drawRect(toX(start), 0, toX(Math.min(position, end)), getHeight(), paintProgress);
        }
    }

    @Override
    public void updateProgress(int time, int max, float scale) {
        // time and max are in ms: 15000 of 60000 is 25 percent; max 0 gives 0 instead of dividing
        // by zero.
        position = max == 0 ? 0 : time * 100f / max;
        invalidate();
    }

    @Override
    public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
        onSeek(rangeSeekBarView, index, value);
    }

    @Override
    public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
        if (index == 0) {
            start = value;
        } else {
            end = value;
        }
        position = start;
        invalidate();
    }

    @Override
    public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }

    @Override
    public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }
}
