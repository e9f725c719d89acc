package com.zenrira.yixun.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Size conversion and view detaching.
 */
public class UIUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Detaches the view from its parent so it can be added elsewhere; a null view or a view
     * without a parent is left alone.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
