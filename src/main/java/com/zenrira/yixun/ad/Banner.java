/*
 * Loads one express banner ad and places its view in a caller-supplied FrameLayout. Each
 * constructor stores the activity, the container and any size, id or listener, then starts the
 * request at once. loadBannerAd picks the code id, builds a slot sized from the dp dimensions,
 * creates the listeners and requests the banner. On a result it first notifies the
 * OnBannerListener, then shows the first ad. Picking a dislike reason or calling removeBanner
 * empties the container.
 */
package com.zenrira.yixun.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zenrira.yixun.config.TTAdManagerHolder;
import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.utils.UIUtils;

import java.util.List;

public class Banner {
    /**
     * The ad view is added to this container; it is emptied before each show, on a dislike choice
     * and by removeBanner.
     */
    private FrameLayout mBannerContainer;
    public Activity activity;
    /**
     * Default code id, kept only when AdConfigManager reports an app id of 0; otherwise
     * loadBannerAd replaces it, even one passed to the first constructor.
     */
    public String bannerMediaId = "102731583";//广告id
    public String logTag = "TAG";

    /**
     * Width and height in dp; loadBannerAd converts both to pixels for the slot's accepted image
     * size.
     */
    public float bwidth = 320;//广告宽
    public float bheight = 150;//广告高
    private TTNativeExpressAd mBannerAd;
    private TTAdNative.NativeExpressAdListener mBannerListener;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private OnBannerListener onBannerListener;

    /**
     * Sets no OnBannerListener, and width and height are used as given, including zero or negative
     * values.
     */
    public Banner(Activity activity, FrameLayout mBannerContainer, float width, float height, String mediaId) {
        this.activity = activity;
        this.mBannerContainer = mBannerContainer;
        this.bannerMediaId = mediaId;
        bwidth = width;
        bheight = height;
        loadBannerAd();
    }

    public Banner(Activity activity, FrameLayout mBannerContainer, OnBannerListener onBannerListener) {
        this.activity = activity;
        this.mBannerContainer = mBannerContainer;
        setOnBannerListener(onBannerListener);
        loadBannerAd();
    }

    /**
     * Only positive sizes replace the defaults: width 0 and height 90 give a 320 by 90 dp request.
     */
    public Banner(Activity activity, FrameLayout mBannerContainer, float width, float height, OnBannerListener onBannerListener) {
        this.activity = activity;
        setOnBannerListener(onBannerListener);
        this.mBannerContainer = mBannerContainer;
        if (width > 0) {
            this.bwidth = width;
        }
        if (height > 0) {
            this.bheight = height;
        }
        loadBannerAd();
    }


    private void loadBannerAd() {
        AdConfigManager manager = AdConfigManager.getInstance();
        if (manager.getAppId() != 0) {
            bannerMediaId = String.valueOf(manager.getBanner_id());
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerMediaId)
                .setImageAcceptedSize(UIUtils.dp2px(activity, bwidth), UIUtils.dp2px(activity, bheight))
                .build();
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // The listeners must exist before the load call, because the call receives mBannerListener
        // and would otherwise get null.
        initListenersBanner();
        mTTAdNative.loadBannerExpressAd(adSlot, mBannerListener);
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    private void initListenersBanner() {
        mBannerListener = new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                if (onBannerListener != null) {
                    onBannerListener.onError(i, s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The caller hears every result, even a null or empty list, before this class
                // decides whether to show anything.
                if (onBannerListener != null) {
                    onBannerListener.onNativeExpressAdLoad(ads);
                }
                if (ads == null || ads.size() <= 0) {
                    Log.d("TAG", "没有banner load success, but list is null");
                    return;
                }
                Log.d("TAG", "加载banner load success");
                // Only the first ad in the list is kept and shown; later entries are ignored.
                mBannerAd = ads.get(0);
                showBannerAd();

            }


        };

        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("TAG", "点击banner clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("TAG", "显示banner showed");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        };

        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // The container is cleared but mBannerAd stays set, so a later showBannerAd call
                // can display the ad again.
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                }
                Log.d("TAG", "关闭banner closed");

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        };
    }

    public TTNativeExpressAd getMBannerAd() {
        return mBannerAd;
    }

    //显示广告的逻辑，没有广告时只打印日志
    public void showBannerAd() {
        // Listeners are reattached on every call, and the container changes only when the ad
        // returns a view. The view replaces the container's children instead of being appended, so
        // repeated calls never stack banners.
        if (mBannerAd != null) {
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            mBannerAd.setDislikeCallback(activity, mDislikeCallback);
            View expressAdView = this.mBannerAd.getExpressAdView();
            if (expressAdView != null && mBannerContainer != null) {
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(expressAdView);
            }
        } else {
            Log.d(logTag, "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }

    //移除广告
    public void removeBanner(){
        if (mBannerContainer!=null)
            mBannerContainer.removeAllViews();
    }

    /**
     * The caller's hook into load results; both methods run before the banner is stored or shown.
     */
    public interface OnBannerListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);

    }
}
