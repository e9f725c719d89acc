// Stand-in for the novel (Nov) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.nov.api;

/** Stand-in for the Nov SDK config. */
public class NovSdkConfig {
    boolean debug;

    public static class Builder {
        private final NovSdkConfig config = new NovSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public NovSdkConfig build() {
            return config;
        }
    }
}
