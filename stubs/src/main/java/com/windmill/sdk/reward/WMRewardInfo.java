// Stand-in for the WindMill (Sigmob) ad SDK, which no registry serves here (see README).
package com.windmill.sdk.reward;

import java.util.UUID;

/** Stand-in for the WindMill (Sigmob) reward of a rewarded video: a unique transaction id. */
public class WMRewardInfo {
    private final boolean reward;
    private final String transId = UUID.randomUUID().toString().replace("-", "");
    private final String thirdTransId;

    public WMRewardInfo(boolean reward, String thirdTransId) {
        this.reward = reward;
        this.thirdTransId = thirdTransId;
    }

    public boolean isReward() {
        return reward;
    }

    public String getTrans_id() {
        return transId;
    }

    public String getThird_trans_id() {
        return thirdTransId;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{reward=" + reward + ", trans_id='" + transId + "'}";
    }
}
