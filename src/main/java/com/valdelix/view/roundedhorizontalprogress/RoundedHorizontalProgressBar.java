package com.valdelix.view.roundedhorizontalprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar; the layout gives it the horizontal style and the caller tints it.
 */
public class RoundedHorizontalProgressBar extends ProgressBar {
    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Horizontal is the default style attribute, used where the layout sets no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
