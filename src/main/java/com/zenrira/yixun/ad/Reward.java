/*
 * Requests a rewarded video through the mediation ad SDK and shows it as soon as it is cached,
 * passing each SDK callback on to an OnRewardListener. Construction starts the flow at once:
 * loadRewardVideoAd() picks the slot id, builds the request, and then calls initListeners() before
 * loading. The cached callback stores the ad, and showRewardVideoAd() attaches the interaction
 * listener before showing it in the activity. The loading dialog is shared across the flow and is
 * dismissed on load failure or when the ad appears. onDestroy() releases the mediation manager of
 * the last stored ad.
 */
package com.zenrira.yixun.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.config.TTAdManagerHolder;
import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.manager.UserManager;
import com.zenrira.yixun.utils.RewardBundleModel;
import com.zenrira.yixun.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reward {
    /**
     * Fallback slot id. loadRewardVideoAd() replaces it with the configured reward id whenever the
     * config's app id is non-zero.
     */
    public String mMediaId = "103164426";
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mTTRewardVideoAd;
    private String mtoken;
    /**
     * The activity is used for the package lookup, for creating the ad native, and as the host for
     * showing the ad. The context serves the dialog and the toasts.
     */
    public Activity activity;
    public Context context;
    public LoadingDialog loadingDialog;
    private OnRewardListener onRewardListener;


    /**
     * Shows the loading dialog and a toast, then starts the load. The ad displays itself once it
     * is cached, so constructing this object is enough to put an ad on screen.
     */
    public Reward(Activity activity, Context context, OnRewardListener onRewardListener) {
        this.activity = activity;
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        ToastUtils.build(context, "广告加载中").show();

        loadRewardVideoAd();
        setOnRewardListener(onRewardListener);
    }
    /**
     * For an activity's context: loading reads the package manager from activity and the
     * callbacks dismiss loadingDialog, which this constructor does not show.
     */
    public Reward( Context context, OnRewardListener onRewardListener) {
        this.context = context;
        this.activity = (Activity) context;
        this.loadingDialog = new LoadingDialog(context);
        loadRewardVideoAd();
        setOnRewardListener(onRewardListener);
    }
    public void setOnRewardListener(OnRewardListener listener) {
        this.onRewardListener = listener;
    }
    /**
     * Mostly mirrors the SDK's interaction callbacks one for one. onRewardArrived adds the name of
     * the ad source, and onError and onRewardVideoCached come from the load listener.
     */
    public interface OnRewardListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);
        // sdkName为实际展示广告的平台名称，获取不到时为空字符串
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo, String sdkName);
        // 启动播放后，用户在观看素材时点击了跳过。
        void onSkippedVideo();
        void onError(int code, String msg);

        void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd);

        void onReward(boolean b);
    }
    private void loadRewardVideoAd() {

        // 读取广告的缓存位
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        // With a non-zero app id, the reward id becomes the slot string; for example, a reward id
        // of 42 gives "42". Otherwise the field's current value is kept.
        if (adConfigManager.getAppId() != 0){
            mMediaId = String.valueOf(adConfigManager.getReward_id());
        }

        PackageManager pm = activity.getPackageManager();
        String pkgName = activity.getPackageName();
        // Stays empty if the package lookup throws, so the extra array still gets three entries.
        String versionName = "";

        try {
            versionName = pm.getPackageInfo(pkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A user without a token gets a placeholder, so the first element of the extra array is
        // never null.
        if(UserManager.getInstance().getUser().getToken() == null)
        {
            mtoken = "11111";
        }
        else
        {
            mtoken = UserManager.getInstance().getUser().getToken();
        }
        // The array is ordered token, package name, version name; for example, ["tok","pkg","1.2"]
        // is serialized into the "gromoreExtra" field below.
        JSONArray gromorExtra = new JSONArray();
        gromorExtra.put(mtoken);
        gromorExtra.put(pkgName);
        gromorExtra.put(versionName);


        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId) //广告位id
                .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向
                .setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("pangle", UserManager.getInstance().getUser().getToken())
                        .setExtraObject("gdt", "优惠量")
                        .setExtraObject("baidu", "百度")
                        .setExtraObject("mintegral", "MINTEGRAL")
                        .setExtraObject("admob", "Admob")
                        .setExtraObject("sigmob", "sigmob")
                        .setExtraObject("ks", "快手")
                        .setExtraObject("gromoreExtra", gromorExtra.toString())//上报给gromore的自定义字段
                        .build()
                )
                .build();
        // 请求广告
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        // mRewardVideoListener is assigned only in initListeners(), so this call has to come
        // before the load that passes it.
        initListeners();
        adNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    private String getUserData() {
        JSONArray rewardBriefs = new JSONArray();
        JSONObject reward1 = new JSONObject();
        try {
            reward1.put("name", "金币");
            reward1.put("value", "500");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        rewardBriefs.put(reward1);
        return rewardBriefs.toString();
    }

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;

    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    public TTRewardVideoAd getMTTRewardVideoAd() {
        return mTTRewardVideoAd;
    }

    /**
     * Returns without doing anything if no ad is stored. The interaction listener is attached
     * before showing so every playback callback reaches the forwarding listener.
     */
    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            Log.i("TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);

        mTTRewardVideoAd.showRewardVideoAd(activity);
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                // On load failure the dialog is closed and the error code and message go to the
                // listener unchanged.
                loadingDialog.dismiss();
                ToastUtils.build(context, "广告请求失败").show();
                onRewardListener.onError(code, message);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Log.i("TAG", "奖励加载成功" + rewardVideoAd);

                // Stores the ad but does not show it; showing waits for the cached callback, where
                // the material is ready to play.
                mTTRewardVideoAd = rewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("TAG", "奖励加载成功、奖励缓存成功" );
            }
            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                // Replaces the stored ad with the cached instance and shows it right away, so each
                // successful load leads to one display.
                mTTRewardVideoAd = rewardVideoAd;
                showRewardVideoAd();
                ToastUtils.build(context, "广告加载成功").show();
                onRewardListener.onRewardVideoCached(rewardVideoAd);
            }
        };
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            public void onAdShow() {
                Log.i("TAG", "广告展示111");
                // The dialog stays up from construction until the ad actually appears on screen.
                loadingDialog.dismiss();
                onRewardListener.onAdShow();
            }

            public void onAdVideoBarClick() {
                Log.i("TAG", "广告中产生了点击行为" );
                onRewardListener.onAdVideoBarClick();
            }

            public void onAdClose() {
                Log.i("TAG", "reward close");
                onRewardListener.onAdClose();
            }

            public void onVideoComplete() {

                Log.i("TAG", "广告素材播放完成" );
                onRewardListener.onVideoComplete();
            }

            public void onVideoError() {
                Log.i("TAG", "广告素材展示时出错");
                onRewardListener.onVideoError();
            }

            // Passes the verification result to the listener first and only then logs it.
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int code, String msg) {
                onRewardListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, msg);
                Log.i("TAG", "onRewardVerify: ");
            }

            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                String adSourceName = "";
                // Reads the field set by the cached callback, which always runs before showing, so
                // the ad shown here is that stored instance.
                MediationBaseManager mediationManager = mTTRewardVideoAd.getMediationManager();
                Log.i("mediationManager","回调获取: "+ mediationManager);
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        logEcpmInfo(showEcpm);
                        // The source name stays "" when either the mediation manager or its
                        // shown-ecpm info is null, and that empty string is what the listener
                        // receives.
                        adSourceName = showEcpm.getSdkName();
                        Log.i("TAG","平台类型: "+ adSourceName);
                    }
                }
                Log.i("TAG", "用户的观看行为满足了奖励条件");
                // The reward name, amount, and suggested percentage are read from extraInfo
                // through the model only for logging; the raw bundle goes to the listener.
                RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                Log.e("TAG", "发放奖励： \n奖励是否有效：" + isRewardValid + "\n奖励类型：" + rewardType +
                        "\n奖励名称：" + rewardBundleModel.getRewardName() + "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                        "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                onRewardListener.onRewardArrived(isRewardValid, rewardType, extraInfo, adSourceName);
            }

            public void onSkippedVideo() {
                Log.i("TAG", "用户在观看素材时点击了跳过");
                onRewardListener.onSkippedVideo();
            }
        };
    }

    /**
     * Static and used only for logging; it joins every ecpm field into one multi-line log entry.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo ecpm) {
        String logString = "EcpmInfo: "
                + "\nSdkName: " + ecpm.getSdkName()
                + ",\nCustomSdkName: " + ecpm.getCustomSdkName()
                + ",\nSlotId: " + ecpm.getSlotId()
                + ",\nEcpm: " + ecpm.getEcpm()
                + ",\nReqBiddingType: " + ecpm.getReqBiddingType()
                + ",\nErrorMsg: " + ecpm.getErrorMsg()
                + ",\nRequestId: " + ecpm.getRequestId()
                + ",\nRitType: " + ecpm.getRitType()
                + ",\nAbTestId: " + ecpm.getAbTestId()
                + ",\nScenarioId: " + ecpm.getScenarioId()
                + ",\nSegmentId: " + ecpm.getSegmentId()
                + ",\nChannel: " + ecpm.getChannel()
                + ",\nSubChannel: " + ecpm.getSubChannel()
                + ",\ncustomData: " + ecpm.getCustomData();
        Log.i("mediationManager", logString);
    }
    /**
     * 销毁广告，以便释放内存资源
     */
    public void onDestroy() {
        // Does nothing if no ad was ever stored. Only the mediation manager is destroyed, and only
        // when the ad returns one.
        if (mTTRewardVideoAd != null) {
            Log.i("TAG", "广告加载已销毁： " + mTTRewardVideoAd+", errMsg: "+mTTRewardVideoAd.getMediationManager());
            if (mTTRewardVideoAd.getMediationManager() != null){
                mTTRewardVideoAd.getMediationManager().destroy();
            }

        }
    }
}
