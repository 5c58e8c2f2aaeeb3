// Stand-in for the User Messaging Platform (not served here): every update succeeds with no form
// required.
package com.google.android.ump;

import android.app.Activity;

/** The user's consent status. */
public class ConsentInformation {

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Always succeeds at once, unlike UMP.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
