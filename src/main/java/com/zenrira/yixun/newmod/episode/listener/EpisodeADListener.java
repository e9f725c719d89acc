/*
 * Receives reward-video ad load events and only writes a fixed log line for each; nothing is
 * stored or passed on.
 */
package com.zenrira.yixun.newmod.episode.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenrira.yixun.utils.YSLogUtils;

public class EpisodeADListener implements TTAdNative.RewardVideoAdListener {

    @Override
    public void onError(int code, String message) {
        YSLogUtils.info("广告错误");

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        YSLogUtils.info("广告加载");

    }

    @Override
    public void onRewardVideoCached() {
        YSLogUtils.info("onRewardVideoCached");
    }

    /**
     * Both cached overloads log identical text, so the log cannot tell which one fired.
     */
    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        YSLogUtils.info("onRewardVideoCached");

    }
}
