// Stand-in for the novel (Nov) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.nov.api.params;

import com.bytedance.sdk.nov.api.iface.INovUnlockListener;

/** Stand-in for the Nov reader config. */
public class NovReaderConfig {
    public enum NovRewardAdMode {
        MODE_CUSTOM
    }

    public enum NovPageTurnMode {
        TURN_LEFT_RIGHT_SIMULATE
    }

    public NovRewardAdMode rewardAdMode;
    public NovPageTurnMode pageTurnMode;
    public INovUnlockListener unlockListener;

    public void setRewardAdMode(NovRewardAdMode mode) {
        rewardAdMode = mode;
    }

    public void setDefaultPageTurnMode(NovPageTurnMode mode) {
        pageTurnMode = mode;
    }

    public void setUnlockListener(INovUnlockListener listener) {
        unlockListener = listener;
    }
}
