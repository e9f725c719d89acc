// Stand-in for the WindMill (Sigmob) ad SDK, which no registry serves here (see README).
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * Stand-in for a WindMill (Sigmob) interstitial: a load succeeds on the main looper (the listener
 * is read then), and showing it plays start, end and close. Nothing is drawn.
 */
public class WMInterstitialAd {
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private AdInfo adInfo;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adInfo = new AdInfo(request.placementId);
            if (listener != null) listener.onInterstitialAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return adInfo != null;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        AdInfo shown = adInfo;
        adInfo = null;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onInterstitialAdPlayStart(shown));
        main.postDelayed(() -> {
            listener.onInterstitialAdPlayEnd(shown);
            listener.onInterstitialAdClosed(shown);
        }, 3000);
    }
}
