// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx;

import java.util.Map;

/** Stand-in for the result of the host's own unlock ad. */
public class DJXRewardAdResult {
    private final boolean verified;
    private final Map<String, Object> extra;

    public DJXRewardAdResult(boolean verified, Map<String, Object> extra) {
        this.verified = verified;
        this.extra = extra;
    }

    public boolean isVerified() {
        return verified;
    }
}
