package com.zenrira.yixun.utils;

import android.os.Bundle;

/**
 * The reward extras the ad SDK hands over when a rewarded video pays out.
 */
public class RewardBundleModel {
    private final Bundle extra;

    public RewardBundleModel(Bundle extra) {
        this.extra = extra;
    }

    public String getRewardName() {
        return extra.getString("reward_name");
    }

    public String getRewardAmount() {
        return extra.getString("reward_amount");
    }

    public float getRewardPropose() {
        return extra.getFloat("reward_propose");
    }
}
