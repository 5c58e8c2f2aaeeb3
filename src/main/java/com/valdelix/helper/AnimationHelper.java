/*
 * Two view animation helpers: one scales a view down and back in code, the other plays an
 * animation resource.
 */
package com.valdelix.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationHelper {
    /**
     * A short press-down bounce on the tapped view.
     */
    public static void setAnimationClick(View view) {
        // Shrinks to 95% over 80 ms, then grows back to full size over another 80 ms.
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80)).start();
    }

    public static void startAnimation(Context context, View view, int anim) {
        view.startAnimation(AnimationUtils.loadAnimation(context, anim));
    }
}
