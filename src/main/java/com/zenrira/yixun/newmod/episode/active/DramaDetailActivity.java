/*
 * Hosts the SDK's drama detail player for one drama and decides how its locked episodes are
 * unlocked. onCreate reads launch extras into fields, takes the drama from the static outerDrama
 * and starts a ban check. It creates the widget once the SDK has started. The widget's unlock
 * listener opens an UnlockDialog offering an ad unlock, a gold unlock or cancel, and stores the
 * choice in VIDEO_TYPE. showCustomAd later reads VIDEO_TYPE and runs either the ad path through
 * Api.skitsUnlockTime or a MoneyDialog that calls Api.goldSkits. The ban answer reaches the
 * listener through isFengkong, banKnown and banWait.
 */
package com.zenrira.yixun.newmod.episode.active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.R;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.curl.Api;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.newmod.episode.config.DramaDetailConfig;
import com.zenrira.yixun.newmod.episode.enums.VideoUnlockTypeEnum;
import com.zenrira.yixun.newmod.episode.listener.DefaultDramaUnlockListener;
import com.zenrira.yixun.newmod.episode.view.MoneyDialog;
import com.zenrira.yixun.newmod.episode.view.UnlockDialog;
import com.zenrira.yixun.newmod.shortplay.ShortPlayConfig;
import com.zenrira.yixun.utils.ToastUtils;
import com.zenrira.yixun.utils.UIUtils;
import com.zenrira.yixun.utils.YSLogUtils;
import com.windmill.sdk.reward.WMRewardInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DramaDetailActivity extends AppCompatActivity {

    public static final String TAG = "DramaDetailActivity";
    /**
     * Static and replaced on every unlockFlowStart with a dialog built for the widget fragment's
     * context; the ad path in showCustomAd shows it and hands it to Api.skitsUnlockTime.
     */
    public static LoadingDialog loadingDialog;

    private DJXDramaDetailConfig detailConfig;

    /**
     * Static, so a value set by one launch stays for later ones; initWidget passes it to the
     * widget params through from().
     */
    public static DJXWidgetDramaDetailParams.DJXDramaEnterFrom enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT;
    /**
     * Must be set before this activity starts: onCreate copies it into drama, and initWidget reads
     * drama.id and drama.index, so a null value fails there.
     */
    public static DJXDrama outerDrama;
    private DJXDrama drama = null;
    private boolean isRewardArrived = false;
    private WMRewardInfo wmRewardInfo;

    private List<Integer> adPositions = new ArrayList<>();

    private IDJXWidget dpWidget = null;
    /**
     * Keeps init to a single run, so the widget fragment is added to fl_container once.
     */
    private boolean isInited = false;



    /**
     * Found in initializeBlockView, then made clickable and hidden in onCreate.
     */
    private LinearLayout blockView = null;
    /**
     * Written by the unlock dialog buttons and read by showCustomAd to pick the ad or gold path.
     * It becomes VIDEO_NULL for a banned account and null after a cancel; in both cases
     * showCustomAd does nothing.
     */
    private VideoUnlockTypeEnum VIDEO_TYPE = VideoUnlockTypeEnum.VIDEO_AD;


    /**
     * 参数定义区
     */
    private Integer freeSet = null;
    private Integer lockSet = null;
    private Integer playDuration = null;
    private Boolean enableInfiniteScroll = null;
    private Boolean enableContinuesUnlock = null;
    private Boolean enableCustomReport = null;
    private DJXDramaUnlockAdMode adMode = null;
    private Long fromGid = null;
    private Boolean insertDrawAd = null;
    private String insertDrawAdConfigStr = null;


    /**
     * Volatile because checkBan's callback may write it off the UI thread. It is only ever set to
     * true; a later status other than 1 does not clear it.
     */
    private volatile Boolean isFengkong = false;
    /** True once a ban check has answered. An unlock asked for before that waits in banWait. */
    private boolean banKnown = false;
    private Runnable banWait = null;
    /**
     * onCreate初始化操作
     */
    protected void initializeBlockView() {
        if (blockView == null) {
            blockView = findViewById(R.id.block_view);
        }
    }

    private void initializeProperties() {
        Intent listIntent = getIntent();
        // 基础属性初始化
        freeSet = listIntent.getIntExtra("key_drama_free_set", 2);
        lockSet = listIntent.getIntExtra("key_drama_lock_set", 3);
        // The extra is in seconds and is stored in milliseconds; for example 30 becomes 30000,
        // which initWidget passes to currentDuration.
        playDuration = listIntent.getIntExtra("key_drama_play_duration", 0) * 1000;
        enableInfiniteScroll = listIntent.getBooleanExtra("key_drama_enable_infinity", true);
        enableContinuesUnlock = listIntent.getBooleanExtra("key_drama_enable_continues_unlock", false);
        enableCustomReport = listIntent.getBooleanExtra("key_custom_report_page", false);

        // 广告模式初始化
        adMode = (DJXDramaUnlockAdMode) listIntent.getSerializableExtra("key_drama_ad_mode");
        if (adMode == null) {
            adMode = DJXDramaUnlockAdMode.MODE_COMMON;
        }
        // 传入 从哪个页面调用
        fromGid = listIntent.getLongExtra("from_gid", -1);
        // 插入信息流广告
        insertDrawAd = listIntent.getBooleanExtra("key_drama_insert_draw_ad", false);
        // Null when the launcher passed no config string.
        insertDrawAdConfigStr = listIntent.getStringExtra("key_drama_insert_draw_ad_config");
    }

    public Integer getFreeSet() { return freeSet; }
    public Integer getLockSet() { return lockSet; }
    public Integer getPlayDuration() { return playDuration; }
    public Boolean getEnableInfiniteScroll() { return enableInfiniteScroll; }
    public Boolean getEnableContinuesUnlock() { return enableContinuesUnlock; }
    public Boolean getEnableCustomReport() { return enableCustomReport; }
    public DJXDramaUnlockAdMode getAdMode() { return adMode; }
    public Long getFromGid() { return fromGid; }
    public Boolean getInsertDrawAd() { return insertDrawAd; }
    public String getInsertDrawAdConfigStr() { return insertDrawAdConfigStr; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drama_activity_detail);
        // Must run before blockView is touched two lines below, or blockView is still null.
        initializeBlockView();
        initializeProperties();
        blockView.setClickable(true);
        blockView.setVisibility(View.GONE);
        drama = outerDrama;
        // Asked now; a locked episode reached before its answer waits for it.
        checkBan();

        // The widget is only created once the SDK has started: now, or when its start completes.
        if (DJXSdk.isStartSuccess()) init();
        else DJXSdk.start((success, msg, error) -> runOnUiThread(() -> {
            // isDestroyed guards a start that completes after the user has left. A failed start
            // creates nothing, so dpWidget stays null and onDestroy skips it.
            if (success && !isDestroyed()) init();
        }));
    }

    private void init() {
        if (isInited) return;

        initWidget();
        // commitAllowingStateLoss lets the commit go through when init runs from the start
        // callback after the activity state was saved, where a plain commit throws.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, dpWidget.getFragment())
                .commitAllowingStateLoss();
        isInited = true;

    }

    private void initWidget() {
        // Unlocking is handed to the listener below, wrapped by DefaultDramaUnlockListener with
        // ShortPlayConfig.LOCK_SET; free episodes come from ShortPlayConfig.FREE_SET, not from the
        // intent's freeSet.
        detailConfig = DJXDramaDetailConfig.obtain(
                DJXDramaUnlockAdMode.MODE_SPECIFIC,
                ShortPlayConfig.FREE_SET,
                DefaultDramaUnlockListener.build(ShortPlayConfig.LOCK_SET, new IDJXDramaUnlockListener() {
                    @Override   //上锁逻辑
                    public void unlockFlowStart(DJXDrama drama, UnlockCallback unlockCallback, Map<String, ?> map) {
                        // A new dialog for each unlock attempt, bound to the widget fragment's
                        // current context; showCustomAd uses whichever instance was built last.
                        loadingDialog = new LoadingDialog(dpWidget.getFragment().getContext());
                        YSLogUtils.info("解锁逻辑");
                        // Before the first ban answer, as when the player opens straight onto a
                        // locked episode, the flow starts again once that answer is in.
                        if (!banKnown) {
                            // banWait holds a single runnable, so if several unlocks arrive before
                            // the answer, only the last one is replayed.
                            banWait = () -> unlockFlowStart(drama, unlockCallback, map);
                            return;
                        }
                        // checkBan runs asynchronously. The isFengkong read on the next line sees
                        // the answer to the check made at onCreate (or a later one), not this one's.
                        checkBan();
                        if (isFengkong){
                            VIDEO_TYPE = VideoUnlockTypeEnum.VIDEO_NULL;
                            Func.showCustomToast(DramaDetailActivity.this, "您的账号已经被封禁，请联系客服");
                        }else {
                            // Both confirm buttons pass this same request for
                            // ShortPlayConfig.LOCK_SET episodes; they differ only in the
                            // VIDEO_TYPE they set, which showCustomAd reads when the SDK calls it.
                            DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(
                                    drama.id,
                                    ShortPlayConfig.LOCK_SET,
                                    DJXDramaUnlockMethod.METHOD_AD,
                                    false,
                                    null,
                                    false,
                                    DJXUnlockModeType.UNLOCKTYPE_DEFAULT
                            );
                            // Static, set before build so the dialog built next can read this
                            // screen's lockSet, which comes from the intent and defaults to 3.
                            UnlockDialog.espCount = lockSet;
                            UnlockDialog unlockDialog = UnlockDialog.build(dpWidget.getFragment().requireContext());
                            unlockDialog
                                    .setListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         YSLogUtils.info("点击广告解锁");
                                                         VIDEO_TYPE = VideoUnlockTypeEnum.VIDEO_AD;
                                                         unlockCallback.onConfirm(unlockInfo);
                                                     }
                                                 },
                                            new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    VIDEO_TYPE = VideoUnlockTypeEnum.VIDEO_PAY;
                                                    unlockCallback.onConfirm(unlockInfo);
                                                }
                                            }, new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    // The cancel request uses the drama's own lockSet
                                                    // and the flag set to true, where the confirm
                                                    // requests pass false.
                                                    DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(
                                                            drama.id,
                                                            drama.lockSet,
                                                            DJXDramaUnlockMethod.METHOD_AD,
                                                            false,
                                                            null,
                                                            true, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
                                                    unlockDialog.hide();
                                                    // With VIDEO_TYPE null, a showCustomAd that follows
                                                    // takes neither branch.
                                                    VIDEO_TYPE = null;
                                                    unlockCallback.onConfirm(unlockInfo);
                                                    // Steps back one episode: a locked episode with
                                                    // index 5 moves playback to index 4.
                                                    dpWidget.setCurrentDramaIndex(drama.index - 1);
                                                    ToastUtils.build(dpWidget.getFragment().getContext(), "取消解锁").show();
                                                };
                                            })
                                    .show();
                        }
                    }

                    @Override   //广告观看情况
                    public void unlockFlowEnd(DJXDrama djxDrama, UnlockErrorStatus unlockErrorStatus, Map<String, ?> map) {
                        YSLogUtils.info("广告状态",unlockErrorStatus);
                        // Only ERROR_AD_ERROR produces a toast; every other status is only logged.
                        if (unlockErrorStatus == UnlockErrorStatus.ERROR_AD_ERROR)
                            Toast.makeText(dpWidget.getFragment().getContext(),"请联系管理员检查日志="+unlockErrorStatus,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void showCustomAd(DJXDrama drama, CustomAdCallback customAdCallback) {
                        YSLogUtils.info("执行-showCustomAd");
                        if (VIDEO_TYPE == VideoUnlockTypeEnum.VIDEO_AD) {
                            // The dialog shown here is the one built in the latest
                            // unlockFlowStart, and it is passed on to Api.skitsUnlockTime together
                            // with the callback and widget.
                            loadingDialog.show();
                            // Api.context is static, so it is reset to the widget fragment's
                            // context before each Api call.
                            Api.context = dpWidget.getFragment().getContext();
                            Api.skitsUnlockTime(VIDEO_TYPE,customAdCallback,drama,dpWidget,loadingDialog);
                        } else if(VIDEO_TYPE == VideoUnlockTypeEnum.VIDEO_PAY){
                            YSLogUtils.info("金币解锁");
                            // The gold price is copied from the loaded config into a static just
                            // before the MoneyDialog is built.
                            DramaDetailConfig.VIDEO_PAY_MONEY = ConfigManager.getInstance().getConfig().getSkits_deduct_gold();
                            MoneyDialog moneyDialog = MoneyDialog.build(dpWidget.getFragment().requireContext(), false);
                            moneyDialog.setListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    Api.context = dpWidget.getFragment().getContext();
                                                    Api.goldSkits(customAdCallback, drama,true,dpWidget);
                                                    moneyDialog.hide();
                                                }
                                            },
                                            new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    // id and lockSet come from the drama this screen
                                                    // opened with, while the index used below comes from
                                                    // the episode the SDK passed in.
                                                    DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(
                                                            DramaDetailActivity.this.drama.id,
                                                            DramaDetailActivity.this.drama.lockSet,
                                                            DJXDramaUnlockMethod.METHOD_AD,
                                                            false,
                                                            null,
                                                            true, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
                                                    moneyDialog.hide();
                                                    VIDEO_TYPE = null;
                                                    // On cancel, onShow is reported first and then a
                                                    // failed reward verification, so the SDK's ad flow
                                                    // finishes without unlocking. Playback goes back to
                                                    // the episode before the locked one.
                                                    customAdCallback.onShow("");
                                                    customAdCallback.onRewardVerify(new DJXRewardAdResult(false, new HashMap<String, Object>()));
                                                    dpWidget.setCurrentDramaIndex(drama.index - 1);
                                                    ToastUtils.build(dpWidget.getFragment().getContext(), "取消解锁").show();
                                                };
                                            })
                                    .show();
                        }
                    }


                })
        ).hideBottomInfo(false);
        detailConfig.hideRewardDialog(true);
        detailConfig.setTopOffset(20);
        // Playback starts at drama.index, resumes at playDuration milliseconds, and reports
        // fromGid as a string.
        dpWidget = DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(
                drama.id,
                drama.index,
                detailConfig
        ).currentDuration(playDuration).fromGid(fromGid.toString()).from(enterFrom)
        );
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The widget is destroyed before its fragment view is detached from its parent. It is null
        // when the screen closed before the SDK had started.
        if (dpWidget != null) {
            dpWidget.destroy();
            UIUtils.removeFromParent(dpWidget.getFragment().getView());
        }
    }




    private void showContinuesDialog(Context context,
                                     Integer leftCount,
                                     DJXDrama drama,
                                     Map<String, Object> map,
                                     Integer minUnlockCount,
                                     Integer maxUnlockCount) {
    }

    public void checkBan(){
        // The body is read as {"data":{"status":n}}, where status 1 marks the account as banned.
        AppClient.get("/api/ad/isFengkong", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String body) {
                JsonObject jsonObject = new Gson().fromJson(body,JsonObject.class);
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                int status = data.get("status").getAsInt();
                if (status == 1){
                    isFengkong = true;
                }
                // Also called on failure, so a network error still releases a waiting unlock;
                // isFengkong then keeps its earlier value, false unless an earlier check said
                // otherwise.
                banAnswered();
            }
            @Override
            public void onFailure(Call call, IOException e) {
                banAnswered();
            }
        });
    }

    /** On the UI thread: the ban is known, and an unlock that waited for it goes on. */
    private void banAnswered() {
        runOnUiThread(() -> {
            banKnown = true;
            // banWait is cleared before the runnable runs; the replayed unlockFlowStart then sees
            // banKnown true and goes on to the dialog instead of waiting again.
            Runnable waiting = banWait;
            banWait = null;
            if (waiting != null && !isDestroyed()) waiting.run();
        });
    }

}
