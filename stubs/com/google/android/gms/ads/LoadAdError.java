// Stand-in for the Google Mobile Ads SDK (not served here): the only error the stand-in gives is "no fill".
package com.google.android.gms.ads;

/** Why a load failed: here always no fill. */
public class LoadAdError {
}
