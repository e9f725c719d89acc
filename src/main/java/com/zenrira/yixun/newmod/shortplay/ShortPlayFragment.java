/*
 * Hosts a draw widget from DPSdk inside a child fragment, with an optional banner ad above it.
 * onCreate starts SDK setup when the SDK has not started yet. onCreateView shows a loading dialog,
 * reuses or inflates the layout and may load the banner. It then calls DPSdk.start, and calls init
 * directly when the SDK has already started; a bus event gives a third route to init. init builds
 * one widget per view, guarded by isInited, and puts its fragment in the video container.
 * onDestroyView detaches the widget's view and clears isInited so the next view builds a new one,
 * and onDestroy destroys the widget and removes the bus listener.
 */
package com.zenrira.yixun.newmod.shortplay;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.zenrira.yixun.R;
import com.zenrira.yixun.ad.SigmobBanner;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.config.TTAdManagerHolder;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.newmod.shortplay.bus.Bus;
import com.zenrira.yixun.newmod.shortplay.bus.BusEvent;
import com.zenrira.yixun.newmod.shortplay.bus.IBusListener;
import com.zenrira.yixun.newmod.shortplay.bus.event.DPStartEvent;
import com.zenrira.yixun.newmod.shortplay.view.DrawVideoFullScreenActivity;
import com.zenrira.yixun.utils.StringsUtils;
import com.zenrira.yixun.utils.UIUtils;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

public class ShortPlayFragment extends Fragment {
    /**
     * Root layout, inflated once and kept for the fragment's lifetime, so later onCreateView calls
     * return the same view tree.
     */
    private View fragmentShortPlay;

    /**
     * Built and shown again on each onCreateView, and dismissed when the start answers or when the
     * view is destroyed.
     */
    public LoadingDialog loadingDialog;
    public static ShortPlayFragment build() {
        return new ShortPlayFragment();
    }
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String CONTENT_TYPE = "content_type";
    public static final String IS_HIDE_CHANNEL_NAME = "is_hide_channle_name";
    public static final String IS_HIDE_FOLLOW = "is_hide_follow";

    private static final String TAG = DrawVideoFullScreenActivity.class.getSimpleName();
    private FrameLayout flContainer;
    private ConstraintLayout videoView;
    private ViewGroup adContainer;
    private Fragment mDrawFragment;
    private IDPWidget mIDPWidget;
    /**
     * Guards init so that the start callback, the already-started check and the bus event together
     * create one widget per view; onDestroyView resets it.
     */
    private boolean isInited = false;
    private long mGroupId;
    private long mLastBackTime = -1;
    private int mChannelType = 3;
    private int mContentType = 1;
    private boolean mIsHideFollow = true; // 关注的点击是否隐藏
    private boolean mIsHideChannelName = true; // 顶部频道标签是否隐藏
    private WMBannerView bannerView;
    private SigmobBanner sigmobBanner;
    /**
     * Banner switch read from ConfigManager on each onCreateView; only the value 1 loads the
     * banner.
     */
    private int sigmobBannerOpen;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YSLogUtils.info("删除小视频视图");
        // A start that has not answered yet leaves its dialog to go with the view.
        loadingDialog.dismiss();
        if (mIDPWidget != null) {
            // Because fragmentShortPlay outlives the view, the old widget view is removed from its
            // parent so it is not left inside the reused layout.
            UIUtils.removeFromParent(mIDPWidget.getFragment().getView());
            isInited=false;
        }
    }

    /**
     * Another route to init: a successful DPStartEvent posted on the shared Bus builds the widget
     * if it is not built yet. It is added in onCreateView and removed in onDestroy.
     */
    private final IBusListener startEventListener = new IBusListener() {
        @Override
        public void onEvent(BusEvent event) {
            if (event instanceof DPStartEvent && ((DPStartEvent) event).isSuccess) {
                init();
            }
        }

    };

    private String USER_ID = "123456789";
    private String sigmob_banner_id = "0";

    private void init(){
        if (!isInited) {
            // The widget of an earlier view of this fragment goes before a new one is made.
            if (mIDPWidget != null) {
                mIDPWidget.destroy();
            }
            initDrawWidget();
            mDrawFragment = mIDPWidget.getFragment();
            // replace drops any fragment already in video_content, and commitAllowingStateLoss
            // lets the transaction run even after the host state has been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.video_content, mDrawFragment).commitAllowingStateLoss();
            isInited = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Setup is started only while DPSdk reports no successful start, so a fragment created
            // later does not repeat it.
            if (!DPSdk.isStartSuccess()) {
                TTAdManagerHolder.initXDP(getContext());
            }
        }catch (Exception e){
            throw e;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        YSLogUtils.info("开始渲染小视频视图");

        loadingDialog = LoadingDialog.build(getContext());
        loadingDialog.show();
        // Inflation runs only when StringsUtils.isNull reports the kept layout as null, so the
        // first view creates it and later views reuse it.
        if (StringsUtils.isNull(fragmentShortPlay)) {
            fragmentShortPlay = inflater.inflate(R.layout.fragement_short_play, container, false);
        }

        flContainer = fragmentShortPlay.findViewById(R.id.video_content);
        adContainer = fragmentShortPlay.findViewById(R.id.banner_ad_container);
        sigmobBannerOpen = ConfigManager.getInstance().getConfig().getSigmobBanner();
        if (sigmobBannerOpen == 1) {
            // bannerad uses the activity and its resources, so it is skipped while the fragment is
            // not attached.
            if (isAdded() && getContext() != null) {
                bannerad();
            } else {
                Log.w("ShortPlayFragment", "Fragment not attached to context");
            }
        }

        //初始化监听
        Bus.getInstance().addListener(startEventListener);
        //启动SDK
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, String msg) {
                YSLogUtils.info("小视频SDK启动状态--" + msg );
                // A tab left before the start answered has no host to attach the widget to.
                if (isSuccess && isAdded()) {
                    //初始化又操作
                    init();
                    // The dismissal is posted through Utils.runOnUiThread because the dialog is a
                    // UI object and the SDK chooses the callback thread.
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    Utils.runOnUiThread(() -> loadingDialog.dismiss());
                }
            }
        });
        // When the SDK has already started, the widget is built now; if the start callback also
        // answers, isInited stops a second build.
        if (DPSdk.isStartSuccess()) {
            init();
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }
        return fragmentShortPlay;

    }

    private void initDrawWidget() {
        // Widget settings: the title sits 50 from the top, the guide is shown, and the close
        // button is hidden with no listener.
        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain().titleTopMargin(50).showGuide(true).hideClose(true, null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YSLogUtils.info("小视频内存释放");
        //销毁小视频视图
        if (mDrawFragment != null) {
            mIDPWidget.destroy();
        }
        Bus.getInstance().removeListener(startEventListener);

    }

    public void bannerad(){
        if (fragmentShortPlay != null) {
            sigmobBanner = new SigmobBanner(getActivity(), fragmentShortPlay);
            sigmobBanner.loadBanner(new WMBannerAdListener(){
                @Override
                public void onAdLoadSuccess(String placementId) {
                    Log.d("BannerAd_", "----成功请求------adInfo");
                    // Pushes the video down below the banner by turning dp into pixels with
                    // rounding; at density 2.0, for example, 50 * 2 + 0.5 = 100.5, which truncates
                    // to 100 px.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flContainer.getLayoutParams();
                    if (isAdded() && getContext() != null) {
                        layoutParams.topMargin = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
                        flContainer.setLayoutParams(layoutParams);
                    }
                }
                @Override
                public void onAdLoadError(WindMillError error, String placementId) {
                    Log.d("BannerAd_", "-----广告加载失败------adInfo" + error);
                }
                @Override
                public void onAdShown(AdInfo adInfo) {
                    Log.d("BannerAd_", "-----广告成功展示------adInfo" + adInfo);
                }
                @Override
                public void onAdClicked(AdInfo adInfo) {
                    Log.d("BannerAd_", "-----广告被点击------adInfo" + adInfo);
                }
                @Override
                public void onAdClosed(AdInfo adInfo) {
                    Log.d("BannerAd_拉起广告", "-----广告被关闭------adInfo" + adInfo);
                    // Closing the banner empties its container and resets the video's top margin,
                    // since 0 * density + 0.5 truncates to 0.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flContainer.getLayoutParams();
                    layoutParams.topMargin = (int) (0 * getResources().getDisplayMetrics().density + 0.5f);
                    flContainer.setLayoutParams(layoutParams);
                }

                @Override
                public void onAdAutoRefreshed(AdInfo adInfo) {
                    Log.d("BannerAd_", "-----广告自动刷新成功------adInfo" + adInfo);
                }

                @Override
                public void onAdAutoRefreshFail(WindMillError error, String placementId) {
                    Log.d("BannerAd_", "-----广告自动刷新失败--------adInfo"+ error);
                }
            }, flContainer);
        } else {
            // Reached only when the layout has not been inflated yet, since the banner needs it.
            Log.e(TAG, "请求错误");
        }
    }

}
