// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx;

/** Stand-in for the DJX SDK config. */
public class DJXSdkConfig {
    boolean debug, newUser;

    public static class Builder {
        private final DJXSdkConfig config = new DJXSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder newUser(boolean newUser) {
            config.newUser = newUser;
            return this;
        }

        public DJXSdkConfig build() {
            return config;
        }
    }
}
