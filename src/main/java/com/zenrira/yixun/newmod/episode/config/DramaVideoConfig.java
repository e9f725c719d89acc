/*
 * Opens the drama detail screen when the player SDK reports that a drama was entered. onEnter
 * passes the drama to DramaDetailActivity through that activity's static fields rather than Intent
 * extras, then starts it.
 */
package com.zenrira.yixun.newmod.episode.config;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.zenrira.yixun.newmod.episode.active.DramaDetailActivity;

public class DramaVideoConfig implements IDJXDramaDetailDelegate {
    public final static String TAG = "DramaVideoConfig";

    /**
     * Returns a new instance on each call; the class has no fields, so any instance behaves the
     * same.
     */
    public static DramaVideoConfig build(){
        return new DramaVideoConfig();
    }

    /**
     * 点击进入详情页回调
     *
     * @param activity 当前上下文
     * @param drama    DJXDrama 短剧
     * @param enterFrom 入口
     */
    @Override
    public void onEnter(Context activity, DJXDrama drama, int enterFrom){
        // The statics are set before the activity starts so they are in place when it runs; each
        // call overwrites the previous drama.
        DramaDetailActivity.outerDrama = drama;
        DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT;
        clickIntent(activity,DramaDetailActivity.class);
    }

    private void clickIntent(Context activity,Class cls) {
        Intent intent = new Intent(activity, cls);
        // Needed because the Context may not be an Activity, and Android refuses such a start
        // without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
