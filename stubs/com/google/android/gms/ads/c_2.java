package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request under its short name c_2: the same stand-in
 * as AdRequest, so a request carries nothing.
 */
public class c_2 extends AdRequest {

    /**
     * AdRequest.Builder under its short name: b(String) adds a test device, a() builds.
     */
    public static class a extends AdRequest.Builder {

        @Override
        public a b(String deviceId) {
            addTestDevice(deviceId);
            return this;
        }

        @Override
        public c_2 a() {
            return new c_2();
        }
    }
}
