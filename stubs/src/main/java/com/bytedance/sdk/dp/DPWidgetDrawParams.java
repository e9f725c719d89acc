// Stand-in for the short-video (DP) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.dp;

import android.view.View;

/** Stand-in for the DP draw (feed) widget params. */
public class DPWidgetDrawParams {
    int titleTopMargin;
    boolean showGuide, hideClose;
    View.OnClickListener closeListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams titleTopMargin(int margin) {
        titleTopMargin = margin;
        return this;
    }

    public DPWidgetDrawParams showGuide(boolean show) {
        showGuide = show;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        hideClose = hide;
        closeListener = listener;
        return this;
    }
}
