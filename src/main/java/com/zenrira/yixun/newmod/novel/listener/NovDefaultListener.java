/*
 * Handles page unlocks for stories set to MODE_CUSTOM by showing a Sigmob reward video through
 * SigmobAdManage. The activity and context it passes come from static fields that NovelFragment
 * fills in while building the widget. Only the closing of the ad reports back to the SDK; the
 * other ad events are just logged.
 */
package com.zenrira.yixun.newmod.novel.listener;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.zenrira.yixun.ad.SigmobAdManage;
import com.zenrira.yixun.newmod.novel.enums.NovTypeEnum;
import com.zenrira.yixun.utils.YSLogUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;

public class NovDefaultListener implements INovUnlockListener {

    /**
     * Static so that the instance made by build, which carries no references of its own, can reach
     * the host screen; these hold the last values written and stay null until NovelFragment sets
     * them.
     */
    public static Activity activity;//传递activity对象给到sigmob sdk广告使用
    public static Context context;//传递Context对象给到sigmob sdk广告使用
    private NovTypeEnum NOV_TYPE = NovTypeEnum.NOV_TYPE_AD;//默认使用广告

    public static NovDefaultListener build() {
        return new NovDefaultListener();
    }

    @Override
    public void onUnlockStart(NovStory novStory, NovPage novPage) {
        YSLogUtils.info("小故事>onUnlockStart");
    }

    @Override
    public void onUnlockEnd(boolean isUnlockSuccess, INovUnlockListener.UnlockErrorStatus unlockErrorStatus, NovStory novStory, NovPage novPage) {
        YSLogUtils.info("小故事>onUnlockEnd");
    }

    @Override
    public void onShowCustomAd(INovUnlockListener.CustomAdCallback customAdCallback) {
        //展示激励广告，广告关闭后回调解锁结果
        YSLogUtils.info("小故事>自定义广告");
        // A new SigmobAdManage is made for each unlock request, each with its own listener bound
        // to this request's customAdCallback.
        new SigmobAdManage(activity, context, new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {

            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                YSLogUtils.info("----sigmob--广告成功展示------");
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo info) {
                YSLogUtils.info("----sigmob--广告播放结束------");
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                YSLogUtils.info("----sigmob--广告被点击------adInfo");
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                // wmRewardInfo and adInfo must be non-null here, since toString is called on both.
                YSLogUtils.info("----sigmob--广告获取奖励------rewardInfo:", wmRewardInfo.toString(), adInfo.toString());
            }

            @Override
            public void onVideoAdClosed(final AdInfo adInfo) {
                // Closing the ad is what unlocks the page: onShow is reported first, then a
                // successful reward result with an empty extras map.
                customAdCallback.onShow("");
                customAdCallback.onRewardVerify(new NovRewardAdResult(true, new HashMap<>()));
            }

            @Override
            public void onVideoAdLoadError(final WindMillError error, final String placementId) {
                YSLogUtils.info("----sigmob--广告加载失败------" + error);
            }

            @Override
            public void onVideoAdPlayError(final WindMillError error, final String placementId) {
                YSLogUtils.info("----sigmob--广告播放出错------" + error.toString());
            }
        });
    }
}
