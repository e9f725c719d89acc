/*
 * Loads a portrait full-screen video ad as soon as the object is built and shows it the moment
 * loading succeeds. The code id comes from AdConfigManager when it holds a nonzero app id.
 * initListeners must run before the request, since the load callback stores the ad and triggers
 * the show. Closing the ad releases its mediation manager.
 */
package com.zenrira.yixun.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zenrira.yixun.config.TTAdManagerHolder;
import com.zenrira.yixun.manager.AdConfigManager;

public class FullScreen {
    public Activity activity;
    /**
     * Default code id, replaced whenever AdConfigManager reports a nonzero app id.
     */
    public String mMediaId = "102797004";//广告id
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    public FullScreen(Activity context) {
        this.activity = context;
        // 1.加载插屏、全屏广告
        loadInterstitialFullAd();
    }

    // 1.加载插屏、全屏广告
    private void loadInterstitialFullAd() {
        Log.i("TAG","加载插屏广告 ");
        AdConfigManager manager = AdConfigManager.getInstance();
        if (manager.getAppId() != 0) {
            mMediaId = String.valueOf(manager.getFull_screen_id());
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1) // 竖屏
                .build();
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
         // Built before the load call because the load receives mFullScreenVideoListener directly.
         initListeners();
        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }


    // 2.显示插屏、全屏广告
    private void showInterstitialFullAd() {
        // Called only from the load callback, which has just set the field, so this branch runs
        // only if that callback passed null.
        if (mTTFullScreenVideoAd == null) {
           Log.d("TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    private void initListeners() {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("TAG", "广告加载失败，code = " + code + " msg = " + message);

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("TAG", "广告加载成功");
                // The ad is shown right away on load, without waiting for the cached callback.
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd();
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("TAG", "广告视频本地加载完成的回调，即将废弃");

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("TAG", "广告视频本地加载完成的回调");
                // The reference is replaced but show is not called again, so display depends only
                // on the load callback.
                mTTFullScreenVideoAd = ad;
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.d("TAG", "展示广告");

            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("TAG", "点击bar");

            }

            @Override
            public void onAdClose() {
                Log.d("TAG", "关闭");

                // Releases the mediation resources, but mTTFullScreenVideoAd is not cleared.
                onDestroy();
            }

            @Override
            public void onVideoComplete() {
                Log.d("TAG", "InterstitialFull onVideoComplete");

            }

            @Override
            public void onSkippedVideo() {
                Log.d("TAG", "用户在观看素材时点击了跳过");

            }
        };
    }

    protected void onDestroy() {
        // Both checks prevent a null dereference if no ad was stored or it has no mediation
        // manager.
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }


}
