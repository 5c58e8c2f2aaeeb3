// Stand-in for the User Messaging Platform (not served here): no consent form is ever required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** Entry point of the consent platform. */
public class UserMessagingPlatform {

    private static final ConsentInformation consentInformation = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /** No form is required, so the listener hears at once that none was shown (null error). */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
