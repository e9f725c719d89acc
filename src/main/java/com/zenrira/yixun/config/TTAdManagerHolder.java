/*
 * Initializes the mediated ad SDK and, after it, the content SDKs for short videos, short dramas
 * and stories, all reading the same JSON settings asset. Static flags sInit and sStart, shared by
 * every method, record whether init and start have run. init must come before start or any content
 * initializer, which otherwise only log or toast and return. The app id comes from
 * AdConfigManager, and buildConfig combines it with fixed segment data and a default privacy
 * controller.
 */
package com.zenrira.yixun.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXSdkConfig;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.NovSdkConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.utils.YSLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存并初始化穿山甲广告SDK及其内容SDK（小视频、短剧、小故事）
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    /**
     * sInit is set once TTAdSdk.init has been called; sStart marks that start has been requested,
     * before its callback reports the outcome.
     */
    private static boolean sInit, sStart;
    private static final Boolean debug = true;
    /**
     * Stays empty until init or initDP reads a nonzero id, and buildConfig reads it when init
     * runs.
     */
    private static String appId = "";


    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(final Context context) {
        AdConfigManager conf = AdConfigManager.getInstance();
        // A zero id counts as absent and keeps the previous appId; for example, 5012345 becomes
        // the string "5012345".
        if(conf.getAppId()!=0){
            appId = String.valueOf(conf.getAppId());
        }
        doInit(context);
    }

    /**
     * Only records the app id and starts no SDK, so init is still needed afterwards.
     */
    public static void initDP(final Context context) {
        AdConfigManager conf = AdConfigManager.getInstance();
        if(conf.getAppId()!=0){
            appId = String.valueOf(conf.getAppId());
        }
    }

    private static void doInit(Context context) {
        // Init is skipped only when the flag is set and the SDK also reports ready; otherwise it
        // runs again with a freshly built config.
        if (sInit&&TTAdSdk.isSdkReady()) {
            YSLogUtils.info("已初始化"+TTAdSdk.isSdkReady());
            return;
        }
        TTAdSdk.init(context,buildConfig(context));
        sInit = true;
    }
    public static void initXDP(final Context context) {
        // Like initDJX and initNov, this refuses to run before init has set sInit and only logs.
        if (!sInit) {
            YSLogUtils.info("小视频广告未初始化");
            return;
        }
        // The same settings file name is passed to all three content SDKs.
        DPSdk.init(context, "SDK_Setting_1388.json", new DPSdkConfig.Builder()
                .debug(true)
                .newUser(false)

                .build());

    }
    public static void initDJX(final Context context) {
        if (!sInit) {
            YSLogUtils.info("短剧SDK初始化失败");
            return;
        }
        DJXSdk.init(context, "SDK_Setting_1388.json", new DJXSdkConfig.Builder()
                .debug(true)
                .newUser(false)
                .build());

        // The callback only logs errMsg and changes no flag, so a failed start leaves no record
        // here.
        DJXSdk.start(new DJXSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, String errMsg, DJXError djxError) {
                // 回调可以检测到是否初始化成功
                YSLogUtils.info("短剧SDK启动状态：--"+errMsg);
            }
        });

    }
    public static void initNov(final Context context) {
        if (!sInit) {
            YSLogUtils.info("小故事SDK初始化失败");
            return;
        }
        NovSdk.init(context, "SDK_Setting_1388.json", new NovSdkConfig.Builder()
                .debug(true)
                .build());
    }


    public static boolean isInit(){
        return sInit;
    }
    public static void start(Context context) {
        if (!sInit) {
            // Without init, start shows a long toast and returns, so context must be able to show
            // a Toast.
            Toast.makeText(context, "还没初始化SDK，请先进行初始化" , Toast.LENGTH_LONG).show();
            return;
        }
        // Blocks a second start while one has been requested or has succeeded.
        if (sStart) return;
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    YSLogUtils.info("success: " + TTAdSdk.isSdkReady());
                }

                @Override
                public void fail(int code, String msg) {
                    // Clearing the flag reopens the guard above, so start can be tried again.
                    sStart = false;
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                }
            });

        // Set as soon as the request is issued, so repeat calls stop at the guard even before the
        // callback arrives.
        sStart = true;
    }
    public static void startMainActivity(Context context) {
        // context must be an Activity, because the caller is finished after MainActivity launches;
        // any other Context fails the cast with ClassCastException.
        final Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }



    private static TTAdConfig buildConfig(Context context) {
        // Uses whatever appId holds at call time, so if init read no id, an empty id is sent;
        // mediation is enabled with the segment info below.
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName("壹讯趣玩")
                .debug(debug)
                .useMediation(true)
                .customController(getTTCustomController())
                .setMediationConfig(
                        new MediationConfig.Builder()
                                .setMediationConfigUserInfoForSegment(getUserInfoForSegment())
                                .build()
                )
                .build();
    }
    private static MediationConfigUserInfoForSegment getUserInfoForSegment() {
        // Every call returns the same fixed values for user id, gender, channel, sub-channel, age
        // and value group.
        MediationConfigUserInfoForSegment userInfo = new MediationConfigUserInfoForSegment();
        userInfo.setUserId("user_id_123");
        userInfo.setGender("male");
        userInfo.setChannel("安卓");
        userInfo.setSubChannel("msdk-sub-channel");
        userInfo.setAge(999);
        userInfo.setUserValueGroup("分组");

        // 例如自定义标签：ctx = user, uid = 123
        Map<String, String> userCustom = new HashMap<>();
        userCustom.put("aaaa", "test111");
        userCustom.put("bbbb", "test222");
        userInfo.setCustomInfos(userCustom);
        return userInfo;
    }
    private static TTCustomController getTTCustomController() {
        // Each override returns the base class's result, so this controller behaves like the
        // default one; a privacy decision changes only if one of these returns is replaced.
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

        };
    }



}
