// Stand-in for the ad service's request (no ad service here): a plain value that a
// Builder makes; it asks no server for anything.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            // Drops deviceId; library records it.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
