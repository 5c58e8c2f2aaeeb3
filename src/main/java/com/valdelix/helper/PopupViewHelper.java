/*
 * Shows a message in a new PopupView on the given activity; the feature-not-supported message goes
 * through the same path using a string resource.
 */
package com.valdelix.helper;

import android.app.Activity;

import com.valdelix.R;
import com.valdelix.view.popup.PopupView;

public class PopupViewHelper {
    public static void showMessage(Activity activity, String message) {
        PopupView popupView = new PopupView(activity);
        popupView.setMessage(message);
        popupView.show();
    }

    public static void showMessageErrorFeatureNotSupported(Activity activity) {
        showMessage(activity, activity.getString(R.string.feature_not_supported));
    }
}
