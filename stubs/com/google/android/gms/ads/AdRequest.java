package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: no ad server exists here, so a request
 * carries nothing.
 */
public class AdRequest {

    /**
     * Builds a request. The SDK's short names b(String) and a() are the same as addTestDevice
     * and build.
     */
    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }

        public Builder b(String deviceId) {
            return addTestDevice(deviceId);
        }

        public AdRequest a() {
            return build();
        }
    }
}
