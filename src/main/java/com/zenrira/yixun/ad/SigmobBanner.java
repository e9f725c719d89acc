/*
 * Puts a Sigmob (WindMill SDK) banner into a container found in a given view. The constructor
 * reads the placement id from AdConfigManager and looks up the container. Each loadBanner call
 * builds a new WMBannerView, sends a request tagged with the current user's id, swaps the view
 * into the container, and attaches a listener. The built-in listener only logs, except that it
 * empties the container when the banner is closed.
 */
package com.zenrira.yixun.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrira.yixun.R;
import com.zenrira.yixun.config.SigmobAD;
import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.manager.UserManager;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;

import java.util.HashMap;
import java.util.Map;

public class SigmobBanner {
    private Activity activity;
    private WMBannerView bannerView;
    private ViewGroup adContainer;
    private FrameLayout.LayoutParams layoutParams;
    private SigmobAD adConfig;
    private WMRewardAd mRewardAd;
    // 请求广告时使用的用户ID
    private String USER_ID = "123456789";
    /**
     * Holds "0" until the constructor replaces it with the configured placement id, turned into a
     * string.
     */
    private  String sigmob_banner_id = "0";
    public SigmobBanner(Activity activity,View view) {
        sigmob_banner_id = String.valueOf(AdConfigManager.getInstance().getSigmob_banner_id());
        Log.i("AdLog_","启动Sigmob的横幅广告:"+sigmob_banner_id);
        this.activity = activity;
        // Null if the view has no such child. Loading still happens, but the banner is then never
        // attached.
        adContainer = view.findViewById(R.id.banner_ad_container);

    }

    public void loadBanner() {
        // The numeric user id becomes the request's user id string; for example, 42 becomes "42".
        USER_ID = Integer.toString(UserManager.getInstance().getUser().getUser_id());
        // No extra options are sent; the map is empty.
        Map<String, Object> options = new HashMap<>();

        // 创建BannerAdView 对象
        bannerView = new WMBannerView(activity);
        bannerView.setAutoAnimation(true);
        // 使用placementid和userid创建BannerAdRequest对象
        WMBannerAdRequest bannerAdRequest = new WMBannerAdRequest(sigmob_banner_id, USER_ID, options);
        // 发送广告请求
        if (bannerView != null) {
            bannerView.loadAd(bannerAdRequest);
        }
        // 获取并设置广告视图到容器
        if (bannerView != null) {
            if (adContainer != null) {
                // Clearing the container first means repeated loadBanner calls replace the
                // previous banner instead of stacking banners.
                adContainer.removeAllViews();
                adContainer.addView(bannerView);
            }
        }
        // 设置广告事件监听器
        bannerView.setAdListener(new WMBannerAdListener() {

            @Override
            public void onAdLoadSuccess(String s) {
                Log.d("AdLog_", "----成功请求------adInfo");
            }

            @Override
            public void onAdLoadError(WindMillError windMillError, String s) {
                Log.d("AdLog_", "-----广告加载失败------adInfo"+windMillError);
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                Log.d("AdLog_", "-----广告成功展示------adInfo"+adInfo);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.d("AdLog_", "-----广告被点击------adInfo"+adInfo);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d("AdLog_", "-----广告被关闭------adInfo"+adInfo);
                // A closed banner is removed, so the container stays empty until loadBanner runs
                // again.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {
                Log.d("AdLog_", "-----广告自动刷新成功------adInfo"+adInfo);
            }

            @Override
            public void onAdAutoRefreshFail(WindMillError windMillError, String s) {
                Log.d("AdLog_", "-----广告自动刷新失败--------adInfo"+windMillError);
            }
        });
    }
    /**
     * Same flow as loadBanner(), but the caller supplies the listener. The bannerContainer
     * argument is not used; the view still goes into adContainer.
     */
    public void loadBanner(WMBannerAdListener sigmobBannerViewListener, FrameLayout bannerContainer) {
        USER_ID = Integer.toString(UserManager.getInstance().getUser().getUser_id());
        Map<String, Object> options = new HashMap<>();

        // 创建BannerAdView 对象
        bannerView = new WMBannerView(activity);
        // The same setup as loadBanner() follows: a new view, an empty option map, and the current
        // user's id.
        bannerView.setAutoAnimation(true);
        // 使用placementid和userid创建BannerAdRequest对象
        WMBannerAdRequest bannerAdRequest = new WMBannerAdRequest(sigmob_banner_id, USER_ID, options);
        // 发送广告请求
        if (bannerView != null) {
            bannerView.loadAd(bannerAdRequest);
        }
        // 获取并设置广告视图到容器
        if (bannerView != null) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(bannerView);
            }
        }
        // 设置广告事件监听器
        bannerView.setAdListener(sigmobBannerViewListener);
    }
}
