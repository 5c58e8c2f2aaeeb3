// Stand-in for the User Messaging Platform (not served here): only the form's dismiss callback.
package com.google.android.ump;

/** The consent form. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
