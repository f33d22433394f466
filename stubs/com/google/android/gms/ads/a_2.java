package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener under its short name a_2: AdListener's empty
 * callbacks, with a(int) for the failed load. No ad ever loads here, so none of them is called.
 */
public class a_2 extends AdListener {

    public void a(int errorCode) {
    }
}
