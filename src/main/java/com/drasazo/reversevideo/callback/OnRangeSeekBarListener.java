/*
 * Callbacks from a RangeSeekBarView at creation, at seek start, while seeking and at seek stop;
 * each passes the view, an int index and a float value.
 */
package com.drasazo.reversevideo.callback;

import com.drasazo.reversevideo.view.timepicker.RangeSeekBarView;

public interface OnRangeSeekBarListener {
    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}
