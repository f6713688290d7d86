// Stand-in for the Google Mobile Ads SDK's AdRequest; it never serves an ad.
package com.google.android.gms.ads;

/** An empty ad request. */
public class AdRequest {
}
