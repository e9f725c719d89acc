// Stand-in for the novel (Nov) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.nov.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;

/**
 * Stand-in for the novel (Nov) content SDK (not served by any registry): init keeps the context,
 * start calls back on the main looper, and the story home is a small paged reader whose locked
 * pages go through the host's unlock listener. A widget may be created before start ends.
 */
public class NovSdk {
    private static Context appContext;
    private static final Factory FACTORY = new Factory();

    public interface StartListener {
        void onStartComplete(boolean success, String msg, DJXError error);
    }

    public static class Factory {
        public IDJXWidget createStoryHome(NovWidgetHomeParams params) {
            return NovReaderWidget.create(params);
        }
    }

    public static void init(Context context, String settingsFile, NovSdkConfig config) {
        appContext = context.getApplicationContext();
    }

    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean success = appContext != null;
            listener.onStartComplete(success, success ? "success" : "NovSdk.init was not called",
                    success ? null : new DJXError(-1, "not init"));
        });
    }

    public static Factory factory() {
        return FACTORY;
    }
}
