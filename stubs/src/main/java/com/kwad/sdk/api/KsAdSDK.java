// Stand-in for the Kuaishou ad SDK, which no registry serves here (see README).
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Kuaishou ad SDK entry point (not served by any registry): init keeps the
 * config, start reports success to its callback on the main looper. No network, no real ads.
 */
public class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static void start() {
        SdkConfig started = config;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started == null || started.startCallback == null) return;
            started.startCallback.onSuccess();
        });
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
