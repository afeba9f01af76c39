/*
 * Stand-in for the Xiaomi ad SDK's settings (the SDK is not served here): the stand-in has no
 * debug or staging server, so the settings are taken and not kept.
 */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
