// Stand-in for the GroMore/Pangle ad SDK, which no registry serves here (see README).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a GroMore express (banner) ad: its view is a plain labelled block, and setting the
 * interaction listener reports the render and the impression on the main looper.
 */
public class TTNativeExpressAd {
    private final AdSlot slot;
    private final TextView view;

    TTNativeExpressAd(AdSlot slot, Context context) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("AD " + slot.codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setMinHeight(slot.height > 0 ? slot.height : 120);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(view, slot.width, slot.height);
            listener.onAdShow(view, 1);
        });
    }

    /** A long press stands for the user's "not interested" choice. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        view.setOnLongClickListener(v -> {
            callback.onShow();
            callback.onSelected(0, "不感兴趣", false);
            return true;
        });
    }

    public View getExpressAdView() {
        return view;
    }
}
