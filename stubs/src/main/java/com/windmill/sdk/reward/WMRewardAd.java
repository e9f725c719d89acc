// Stand-in for the WindMill (Sigmob) ad SDK, which no registry serves here (see README).
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * Stand-in for a WindMill (Sigmob) rewarded video: a load always succeeds, and showing it plays a
 * short "video" (start, reward, end, close), all on the main looper. Nothing is drawn.
 */
public class WMRewardAd {
    static final long VIDEO_MS = 3000;
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private AdInfo adInfo;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adInfo = new AdInfo(request.placementId);
            listener.onVideoAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return adInfo != null;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        AdInfo shown = adInfo;
        adInfo = null;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onVideoAdPlayStart(shown));
        main.postDelayed(() -> {
            listener.onVideoRewarded(shown, new WMRewardInfo(true, shown.getLoadId()));
            listener.onVideoAdPlayEnd(shown);
        }, VIDEO_MS);
        main.postDelayed(() -> listener.onVideoAdClosed(shown), VIDEO_MS + 1000);
    }
}
