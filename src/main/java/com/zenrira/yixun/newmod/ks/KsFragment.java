/*
 * Holds five buttons. One asks the hosting MainActivity to switch to fragment 11, one sets up and
 * starts KsAdSDK, and one requests a reward video ad and shows the first result. The last two open
 * MyTeamActivity and MyTaskActivity. The ad button relies on the SDK set up by the init button,
 * because loading goes through KsAdSDK.getLoadManager(). When an ad arrives, setRewardListener
 * attaches listeners before the ad is shown, and every playback and reward event is then logged
 * through YSLogUtils.
 */
package com.zenrira.yixun.newmod.ks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.ks.activity.MyTaskActivity;
import com.zenrira.yixun.newmod.ks.activity.MyTeamActivity;
import com.zenrira.yixun.utils.ToastUtils;
import com.zenrira.yixun.utils.YSLogUtils;

import java.util.List;
import java.util.Map;

public class KsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ksFragmentView = inflater.inflate(R.layout.ks_fragment, container, false);
        Button btn1 = ksFragmentView.findViewById(R.id.btn1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires this fragment to be hosted by MainActivity; the number passed
                // is interpreted by that activity.
                MainActivity activity = (MainActivity) getActivity();
                activity.selectedFragment(11);
            }
        });

        // 初始化快手SDK
        Button btn2 = ksFragmentView.findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 初始化快手SDK
                initKsSdk();
            }
        });

        // 初始化快手激励广告
        Button btn3 = ksFragmentView.findViewById(R.id.btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 初始化SDK之后就去请求一个激励广告
                ksLoadAd();
            }
        });

        // 我的团队
        Button btn4 = ksFragmentView.findViewById(R.id.btn4);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIntent(getContext(), MyTeamActivity.class);
            }
        });

        // 我的任务
        Button btn5 = ksFragmentView.findViewById(R.id.btn5);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIntent(getContext(), MyTaskActivity.class);
            }
        });

        return ksFragmentView;
    }

    // 初始化快手sdk
    private void initKsSdk(){
        // init registers the config and its callback, and start() is called right after it.
        // Success or failure is reported only through the KsInitCallback, which just logs the
        // outcome.
        KsAdSDK.init(getContext(), new SdkConfig.Builder()
                .appId("YOUR_KS_APP_ID")
                .appName("示例应用")
                .showNotification(true)
                .debug(true)
                .setStartCallback(new KsInitCallback() { //设置SDK初始化的监听回调，回调中即可判断SDK是否启动成功
                    @Override
                    public void onSuccess() {
                        YSLogUtils.info("快手SDK启动成功");
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        YSLogUtils.info("快手SDK启动失败");
                    }
                })
                .build());

        KsAdSDK.start();
    }
    // 跳转到指定的Activity
    private void clickIntent(Context context, Class<?> cls){
        // The flag allows startActivity on a Context that is not an Activity; both callers pass
        // getContext().
        Intent intent = new Intent(context, cls);
        // 为Intent添加FLAG_ACTIVITY_NEW_TASK标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 启动新的Activity
        context.startActivity(intent);
    }

    // 获取激励广告，并主动弹出展示
    private void ksLoadAd(){
        // 广告对象创建
        KsScene scene = new KsScene.Builder(0L) //设置广告位id（占位）
                .build();

        // Two success callbacks arrive on this listener. onRewardVideoResult shows the ad at once,
        // while onRewardVideoAdLoad only shows a toast, so display happens only on the result
        // path.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // 请求广告异常回调
                YSLogUtils.info(errorMsg);
            }

            // 【此用法与onRewardVideoAdLoad接口二选一，选其一即可】（“广告结果”回调，自行根据广告数据和缓存结果，控制是否展示广告）
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                // 请求广告回调
                ToastUtils.build(getContext(), "激励视频广告数据请求成功").show();
                // A null or empty result stops here, after the toast, so no listener is attached
                // and nothing is shown.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first ad in the list is used; any others are dropped.
                KsRewardVideoAd rewardVideoAd = list.get(0);
                // Listeners are attached before showRewardVideoAd is called, so events from the
                // very start of playback reach them.
                setRewardListener(rewardVideoAd);

                // 配置视频播放参数 KsVideoPlayConfig
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)   //是否支持横屏播放，当广告位支持横屏时生效
                        .build();
                // 展示广告
                rewardVideoAd.showRewardVideoAd(getActivity(), videoPlayConfig);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // 请求广告且广告资源缓存成功回调
                ToastUtils.build(getContext(), "激励视频广告数据请求且资源缓存成功").show();
            }
        });
    }

    // 监听视频播放状态
    private void setRewardListener(KsRewardVideoAd rewardVideoAd){
        // 设置内部互动广告回调（若广告流中包含互动广告，则设置后才可有互动广告回调）
        rewardVideoAd.setInnerAdInteractionListener(new KsInnerAd.KsInnerAdInteractionListener() {
            @Override
            public void onAdClicked(KsInnerAd ksInnerAd) {
                // 广告点击回调
                YSLogUtils.info("激励视频内部广告点击");
            }

            @Override
            public void onAdShow(KsInnerAd ksInnerAd) {
                // 广告曝光回调
                YSLogUtils.info("激励视频内部广告曝光");
            }
        });
        // 设置激励视频广告互动回调
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdClicked() {
                // 广告点击回调
                YSLogUtils.info("激励视频广告点击");
            }

            @Override
            public void onPageDismiss() {
                // 广告关闭回调
                YSLogUtils.info("激励视频广告关闭");
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // 广告播放异常回调
                YSLogUtils.info("激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                // 广告播放完成回调
                YSLogUtils.info("激励视频广告播放完成");
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                // 广告被提前播放完成
                YSLogUtils.info("激励视频广告跳过播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                // 广告播放开始回调
                YSLogUtils.info("激励视频广告播放开始");
            }

            @Override
            public void onRewardVerify() {
                // 激励验证回调
                YSLogUtils.info("激励视频广告获取激励");
            }

            // This overload logs the two fraud fields from extraMap. A key that is absent prints
            // as the text null, because Java string concatenation turns a null value into that
            // word.
            @Override
            public void onRewardVerify(Map<String, Object> extraMap) {
                // 激励验证回调
                String extra =
                        "extraMap = {" +
                                "IS_FRAUD:" + extraMap.get("IS_FRAUD") + "," +
                                "IS_FRAUD_ERROR_CODE:" + extraMap.get("IS_FRAUD_ERROR_CODE") + "}";
                YSLogUtils.info("激励视频广告获取激励" + extra);
            }
            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                // 激励分阶段验证回调
                YSLogUtils.info("激励视频广告分阶段获取激励，当前任务类型为：");
            }
            @Override
            public void onExtraRewardVerify(int extraRewardType) {
                // 额外奖励验证
                YSLogUtils.info("激励视频广告获取额外奖励");
            }
        });
    }
}
