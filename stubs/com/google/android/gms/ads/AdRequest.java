// Stand-in for the Google Mobile Ads request, which is not served here: a plain request with no
// targeting.
package com.google.android.gms.ads;

/**
 * A request for one ad.
 */
public final class AdRequest {
}
