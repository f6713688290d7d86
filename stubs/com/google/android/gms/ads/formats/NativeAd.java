// Stand-in for the Google Mobile Ads SDK's NativeAd; it never serves an ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Holds the image asset type of native ads. */
public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
