// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ads.
package com.google.android.gms.ads;

public class AdRequest {
    /** The SDK's error code for a request that found no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
