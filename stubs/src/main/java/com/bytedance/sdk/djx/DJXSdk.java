// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;

/**
 * Stand-in for the short-drama (DJX) content SDK (not served by any registry). Its catalogue is
 * the small data file assets/djx/catalogue.json shipped in stubs/; watch history and unlocked
 * episodes are kept in memory. Every callback comes on the main looper, after the call returns.
 */
public class DJXSdk {
    private static Context appContext;
    private static Catalogue catalogue;
    private static final Factory FACTORY = new Factory();

    public interface StartListener {
        void onStartComplete(boolean success, String msg, DJXError error);
    }

    public static class Factory {
        public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
            return DJXHomeWidget.create(params);
        }

        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            return DJXDetailWidget.create(params);
        }
    }

    public static void init(Context context, String settingsFile, DJXSdkConfig config) {
        appContext = context.getApplicationContext();
    }

    /** Calls back every listener, also when the SDK has already started. */
    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appContext == null) {
                listener.onStartComplete(false, "DJXSdk.init was not called", new DJXError(-1, "not init"));
                return;
            }
            try {
                if (catalogue == null) catalogue = Catalogue.load(appContext);
                listener.onStartComplete(true, "success", null);
            } catch (Exception e) {
                listener.onStartComplete(false, e.toString(), new DJXError(-2, e.toString()));
            }
        });
    }

    public static boolean isStartSuccess() {
        return catalogue != null;
    }

    public static IDJXService service() {
        return catalogue;
    }

    public static Factory factory() {
        return FACTORY;
    }

    static Catalogue catalogue() {
        return catalogue;
    }
}
