// Stand-in for the short-video (DP) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.dp;

/** Stand-in for the DP SDK config. */
public class DPSdkConfig {
    boolean debug, newUser;

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder newUser(boolean newUser) {
            config.newUser = newUser;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
