// Stand-in for the Google Mobile Ads SDK's NativeAdOptions; it never serves an ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Native ad options; no ad is served, so none is kept. */
public class NativeAdOptions {

    public static class Builder {

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
