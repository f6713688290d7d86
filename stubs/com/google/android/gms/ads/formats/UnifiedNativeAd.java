// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd; it never serves an ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/** A loaded native ad's assets. No ad is served, so no instance is ever made. */
public abstract class UnifiedNativeAd {

    public abstract VideoController getVideoController();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
