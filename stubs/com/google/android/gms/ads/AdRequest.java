package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: no ad server exists here, so a request
 * carries nothing.
 */
public class AdRequest {

    /**
     * Builds a request.
     */
    public static class Builder {

        /**
         * Ignores the id, unlike the SDK.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
