// Stand-in for the Google Mobile Ads SDK's InterstitialAd; it never serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads: isLoaded() stays false and show() does nothing. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
