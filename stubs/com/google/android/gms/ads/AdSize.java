// Stand-in for the Google Mobile Ads SDK's AdSize; it never serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The given width at a standard banner's 50 dp height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
