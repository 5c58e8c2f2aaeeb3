package com.valdelix.helper.photo;

import android.app.Activity;
import android.widget.ImageView;

public class PhotoLoadHelper {
    /**
     * Shows a drawable in the image view; circle asks for a round crop of it.
     */
    public static void loadPhoto(Activity activity, int drawable, ImageView imageView, boolean circle) {
        imageView.setImageResource(drawable);
        // Clips to the view's outline, so the round shape has to come from the view's background
        // or outline provider.
        imageView.setClipToOutline(circle);
    }
}
