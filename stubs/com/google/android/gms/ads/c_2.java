package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request under its short name c_2: no ad server
 * exists here, so a request carries nothing.
 */
public class c_2 {

    /**
     * Builds a request: b(String) adds a test device, a() builds.
     */
    public static class a {

        public a b(String deviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
