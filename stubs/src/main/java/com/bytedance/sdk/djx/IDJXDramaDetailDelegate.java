// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx;

import android.content.Context;

import com.bytedance.sdk.djx.model.DJXDrama;

/** Stand-in for the DJX hook that opens a drama's detail page. */
public interface IDJXDramaDetailDelegate {
    void onEnter(Context context, DJXDrama drama, int enterFrom);
}
