// Stand-in for the short-video (DP) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the short-video (DP) content SDK (not served by any registry): init keeps the
 * context, start calls back on the main looper, and the draw widget is a plain feed page.
 */
public class DPSdk {
    private static Context appContext;
    private static boolean started;
    private static final Factory FACTORY = new Factory();

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String msg);
    }

    public static class Factory {
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return DPDrawWidget.create(params);
        }
    }

    public static void init(Context context, String settingsFile, DPSdkConfig config) {
        appContext = context.getApplicationContext();
    }

    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            started = appContext != null;
            listener.onStartComplete(started, started ? "success" : "DPSdk.init was not called");
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static Factory factory() {
        return FACTORY;
    }
}
