// Stand-in for the GroMore/Pangle ad SDK, which no registry serves here (see README).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.UUID;

/**
 * Stand-in for a GroMore rewarded video ad: showing it plays a short "video" on the main looper,
 * then grants the reward and closes, in the SDK's order. The reward extras carry a transaction id
 * unique to this ad, as the SDK's server-side verification does.
 */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private final MediationBaseManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        mediationManager = new MediationBaseManager(slot.codeId);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Bundle extra = new Bundle();
        extra.putString("transId", UUID.randomUUID().toString().replace("-", ""));
        extra.putString("ecpm", mediationManager.getShowEcpm().getEcpm());
        extra.putString("reward_name", "金币");
        extra.putString("reward_amount", "1");
        extra.putString("gromoreExtra", slot.mediationAdSlot == null ? null : slot.mediationAdSlot.getExtra("gromoreExtra"));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow());
        main.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "金币", 0, "");
            listener.onRewardArrived(true, 0, extra);
        }, TTFullScreenVideoAd.VIDEO_MS);
        main.postDelayed(() -> listener.onAdClose(), TTFullScreenVideoAd.VIDEO_MS + 1000);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
