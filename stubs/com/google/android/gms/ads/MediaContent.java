// Stand-in for the Google Mobile Ads SDK (not served here): a native ad's media; blank ads have none.
package com.google.android.gms.ads;

/** The image or video of a native ad. */
public interface MediaContent {
}
