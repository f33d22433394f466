package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial under its short name g: the same stand-in
 * as InterstitialAd, so no ad ever loads, a() (is loaded) answers false and b() shows nothing.
 */
public class g extends InterstitialAd {

    public g(Context context) {
        super(context);
    }

    /**
     * Sets the ad unit id.
     */
    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    /**
     * loadAd under the SDK's short names.
     */
    public void a(c_2 adRequest) {
        loadAd(adRequest);
    }

    /**
     * setAdListener under the SDK's short names; the listener is never called.
     */
    public void a(a_2 adListener) {
        setAdListener(adListener);
    }
}
