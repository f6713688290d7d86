// Stand-in for the Google Mobile Ads SDK's VideoController; it never serves an ad.
package com.google.android.gms.ads;

/** The video of a native ad; no ad is served, so no callback runs. */
public class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Video events, overridden as needed. */
    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
