// Stand-in for the Google Mobile Ads SDK's VideoOptions; it never serves an ad.
package com.google.android.gms.ads;

/** Video ad options; nothing plays here, so none is kept. */
public class VideoOptions {

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
