// Stand-in for the WindMill (Sigmob) ad SDK, which no registry serves here (see README).
package com.windmill.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.models.AdInfo;

/**
 * Stand-in for the WindMill (Sigmob) banner view: a load succeeds on the main looper and shows a
 * plain labelled block with a close mark; the listener is read when the result arrives.
 */
public class WMBannerView extends FrameLayout {
    private WMBannerAdListener listener;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdInfo adInfo = new AdInfo(request.placementId);
            TextView ad = new TextView(getContext());
            ad.setText("AD " + request.placementId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.DKGRAY);
            ad.setMinHeight(120);
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setPadding(16, 0, 16, 0);
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
            if (listener == null) return;
            ad.setOnClickListener(v -> listener.onAdClicked(adInfo));
            close.setOnClickListener(v -> listener.onAdClosed(adInfo));
            listener.onAdLoadSuccess(request.placementId);
            listener.onAdShown(adInfo);
        });
    }
}
