// Stand-in for the novel (Nov) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.nov.api;

import java.util.Map;

/** Stand-in for the result of the host's own unlock ad in the reader. */
public class NovRewardAdResult {
    private final boolean verified;
    private final Map<String, Object> extra;

    public NovRewardAdResult(boolean verified, Map<String, Object> extra) {
        this.verified = verified;
        this.extra = extra;
    }

    public boolean isVerified() {
        return verified;
    }
}
