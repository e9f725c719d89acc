package com.zenrira.yixun.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.manager.UserManager;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;

/**
 * One Sigmob (WindMill) rewarded video for the configured placement and the signed-in user:
 * loaded on construction, shown as soon as it has loaded, every callback handed to the listener.
 * It may be built on a network thread; the ad work moves to the main thread.
 */
public class SigmobAdManage {
    private WMRewardAd rewardAd;

    public SigmobAdManage(Activity activity, Context context, WMRewardAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String userId = String.valueOf(UserManager.getInstance().getUserId());
            rewardAd = new WMRewardAd(activity, new WMRewardAdRequest(AdConfigManager.getInstance().getSigmob_rewarded_id(), userId, new HashMap<>()));
            rewardAd.setRewardedAdListener(new WMRewardAdListener() {
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    listener.onVideoAdLoadSuccess(placementId);
                    if (rewardAd.isReady()) {
                        rewardAd.show(activity, new HashMap<>());
                    }
                }

                @Override
                public void onVideoAdLoadError(WindMillError error, String placementId) {
                    listener.onVideoAdLoadError(error, placementId);
                }

                @Override
                public void onVideoAdPlayStart(AdInfo adInfo) {
                    listener.onVideoAdPlayStart(adInfo);
                }

                @Override
                public void onVideoAdPlayEnd(AdInfo adInfo) {
                    listener.onVideoAdPlayEnd(adInfo);
                }

                @Override
                public void onVideoAdPlayError(WindMillError error, String placementId) {
                    listener.onVideoAdPlayError(error, placementId);
                }

                @Override
                public void onVideoAdClicked(AdInfo adInfo) {
                    listener.onVideoAdClicked(adInfo);
                }

                @Override
                public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                    listener.onVideoRewarded(adInfo, rewardInfo);
                }

                @Override
                public void onVideoAdClosed(AdInfo adInfo) {
                    listener.onVideoAdClosed(adInfo);
                }
            });
            rewardAd.loadAd();
        });
    }
}
