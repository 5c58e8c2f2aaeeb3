// Stand-in for the User Messaging Platform (not served here): the stand-in never fails, so no
// FormError is ever made.
package com.google.android.ump;

/** Why a consent step failed. */
public class FormError {
}
