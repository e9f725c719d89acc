// Stand-in for the Kuaishou ad SDK, which no registry serves here (see README).
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Kuaishou rewarded video: showing it plays a short "video" on the main looper
 * (start, inner ad shown, end, reward, dismiss). Nothing is drawn.
 */
public class KsRewardVideoAd implements KsInnerAd {
    private final KsScene scene;
    private KsInnerAdInteractionListener innerListener;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraMap);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    public void setInnerAdInteractionListener(KsInnerAdInteractionListener listener) {
        innerListener = listener;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onVideoPlayStart();
            if (innerListener != null) innerListener.onAdShow(this);
        });
        main.postDelayed(() -> {
            Map<String, Object> extra = new HashMap<>();
            extra.put("IS_FRAUD", false);
            extra.put("IS_FRAUD_ERROR_CODE", 0);
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onRewardVerify(extra);
            listener.onPageDismiss();
        }, 3000);
    }
}
