/*
 * Stand-in for the AdRequest of Google's ads SDK, which is not served here. No request is ever
 * sent, so the test devices that the app names are accepted and not kept.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            // Built requests carry nothing from the builder.
            return new AdRequest();
        }
    }
}
