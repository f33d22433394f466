package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial under its short name g: no ad server exists
 * here, so no ad ever loads, a() (is loaded) answers false and the listener is never called.
 */
public class g {

    public g(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void a(String adUnitId) {
    }

    /**
     * Loads an ad: there is no ad server to ask.
     */
    public void a(c_2 adRequest) {
    }

    /**
     * Sets the listener.
     */
    public void a(a_2 adListener) {
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean a() {
        return false;
    }

    /**
     * Shows the ad: nothing is loaded, so there is nothing to show.
     */
    public void b() {
    }
}
