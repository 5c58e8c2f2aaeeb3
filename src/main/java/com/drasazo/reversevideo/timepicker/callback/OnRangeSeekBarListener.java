/*
 * Declares four callbacks for a RangeSeekBarView listener: creation, and the start, progress and
 * end of a seek. Each passes the bar, a thumb index and that thumb's value.
 */
package com.drasazo.reversevideo.timepicker.callback;

import com.drasazo.reversevideo.view.timepicker.RangeSeekBarView;

public interface OnRangeSeekBarListener {

    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);

}
