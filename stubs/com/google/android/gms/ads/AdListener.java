// Stand-in for the Google Mobile Ads SDK's AdListener; it never serves an ad.
package com.google.android.gms.ads;

/** Ad events, overridden as needed. No ad loads here, so none of them is called. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
