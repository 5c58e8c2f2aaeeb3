/*
 * Sizes a preview view, centers it in its RelativeLayout parent, then scales it up by the same
 * factor on both axes. The factor is the container's diagonal divided by the preview's diagonal.
 */
package com.drasazo.reversevideo.helper;

import android.view.View;
import android.widget.RelativeLayout;

public class MethodHelper {

    public static void resizeAndScaleLayoutPreview(int wContainer, int hContainer, int wUpper, int hUpper, View videoPreview) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wUpper, hUpper);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Scale factor is the ratio of the container diagonal to the preview diagonal
        float scale = (float) (Math.sqrt(Math.pow(wContainer, 2) + Math.pow(hContainer, 2)) / Math.sqrt(Math.pow(wUpper, 2) + Math.pow(hUpper, 2)));
        if (wUpper >= hUpper) {
            // Each margin is half the leftover space on its axis. For example, a 1080x1920
            // container with a 1080x608 preview gives side margins of 0 and top and bottom margins
            // of 656. A preview larger than the container gives negative margins.
            layoutParams.rightMargin = layoutParams.leftMargin = (wContainer - wUpper) / 2;
            layoutParams.bottomMargin = layoutParams.topMargin = (hContainer - hUpper) / 2;
        } else {
            layoutParams.bottomMargin = layoutParams.topMargin = (hContainer - hUpper) / 2;
            layoutParams.rightMargin = layoutParams.leftMargin = (wContainer - wUpper) / 2;
        }

        videoPreview.setLayoutParams(layoutParams);
        videoPreview.requestLayout();
        // Scaling happens after the layout params are set. Because the default pivot is the view's
        // center, the enlarged preview stays centered.
        videoPreview.setScaleX(scale);
        videoPreview.setScaleY(scale);
    }

}
