// Stand-in for the ConsentSDK (com.ayoubfletcher.consentsdk); it asks for no consent and serves no ads.
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Builds the ad requests the screens send. */
public class ConsentSDK {

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }
}
