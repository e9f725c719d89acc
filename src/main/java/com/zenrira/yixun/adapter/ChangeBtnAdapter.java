/*
 * Shows each ChangeBtn as a button in a RecyclerView and turns a tap into a gold exchange request.
 * A tap rereads the user's gold from UserManager. When the balance is short it refuses with a
 * toast; otherwise it opens a confirmation dialog, and opening that dialog may also start an
 * interstitial ad when the remote config flag is 1. Confirming posts the amount to the withdraw
 * endpoint and shows the server's msg, then reloads the user record and calls the fragment's
 * OnDataChangedListener so the screen can refresh. The Context passed in is cast to Activity in
 * several places, so it must be an Activity.
 */
package com.zenrira.yixun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.Item.ChangeBtn;
import com.zenrira.yixun.R;
import com.zenrira.yixun.ad.SigmobBanner;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.config.SigmobAD;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.fragment.ChangeFragment;
import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.manager.UserManager;
import com.unity3d.scar.adapter.common.Utils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;

public class ChangeBtnAdapter extends RecyclerView.Adapter<ChangeBtnAdapter.ViewHolder> {
    /**
     * Recreated on every showAlertDialog call, so it refers to the dialog of the latest
     * confirmation; the network failure callback reads the field when it runs and dismisses that
     * instance.
     */
    public LoadingDialog loadingDialog;
    /**
     * Gold is counted in units of gold_ratio: a balance of 25000 gold gives goldUnits 2.5 when the
     * division is done in floating point.
     */
    public int gold_ratio = 10000;
    /**
     * Held by reference: getItemCount and onBindViewHolder read this list directly, so changes to
     * it need the usual RecyclerView notify calls to show up.
     */
    private List<ChangeBtn> changeBtns;
    /**
     * Recomputed on every tap from the current user, so the check in onClick uses the balance at
     * the moment of the tap rather than the one seen when the adapter was built.
     */
    private float goldUnits;
    private Context context;
    private ChangeFragment.OnDataChangedListener mListener;
    /**
     * Overwritten with the logged-in user's id at the start of each ad request, before it is read.
     */
    private String USER_ID ="10000"; /*广告请求UserID*/
    /**
     * Copy of the config flag read in showAlertDialog; only the value 1 triggers an ad load.
     */
    private  int sigmobinterstitial;    /*sigmob_插屏广告*/
    /**
     * A new ad object is created for each load, and the listener callbacks read this field rather
     * than the instance they were attached to, so they act on the most recent request.
     */
    private WMInterstitialAd interstitialAd;
    private  String sigmob_interstitial_id ="0";
    private SigmobAD adConfig;
    private SigmobBanner sigmobBanner;

    public ChangeBtnAdapter(Context context, List<ChangeBtn> changeBtns, ChangeFragment.OnDataChangedListener listener) {
        this.context = context;
        this.changeBtns = changeBtns;
        // Same formula as in onClick; the value computed here is replaced before any comparison
        // uses it.
        this.goldUnits = UserManager.getInstance().getUser().getGold() / gold_ratio;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is the change_btnk_bai layout, which must contain a Button with id change_click
        // for the ViewHolder lookup.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_btnk_bai, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener captures this row's ChangeBtn as final, so a tap acts on the item
        // bound at that time; rebinding a recycled holder replaces the listener.
        final ChangeBtn btn = changeBtns.get(position);
        holder.btn.setText(btn.getText());
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goldUnits = UserManager.getInstance().getUser().getGold() / gold_ratio;
                // A button whose num is larger than the current goldUnits is refused locally and no
                // request is sent.
                if (goldUnits < btn.getNum()) {

                    Func.showCustomToast((Activity) context, "金币不足");
                } else {
                    // The amount is passed in the same units as goldUnits, the value the check
                    // above compared against.
                    showAlertDialog(btn.getNum());

                }
            }
        });
    }


    private void showAlertDialog(float num) {
        loadingDialog = new LoadingDialog(context);
        // 创建 AlertDialog.Builder 对象
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 设置标题和消息
        builder.setTitle("提示");
        // Converts units back to gold for the prompt: num 2.5 with gold_ratio 10000 gives 25000,
        // and the int cast drops any fractional gold.
        int gold = (int) (gold_ratio * num);
        String message = "您确定要兑换" + gold + "金币吗？";


        // The ad load starts while the dialog is being built, whether or not the user later
        // confirms or cancels.
        sigmobinterstitial = ConfigManager.getInstance().getConfig().getSigmobInterstitial();
        //执行插屏广告
        Log.i("Dong_", "提现返回sigmobanner: " + sigmobinterstitial);

        if (sigmobinterstitial == 1) {
            //执行插屏广告加载
            loadInterstitialAd();
        }

        builder.setMessage(message);

        // The server receives the unit count, not the gold figure shown in the message: num 2.5 is
        // sent as "2.5" and num 3 as "3.0".
        FormBody formBody = new FormBody.Builder()
                .add("num", Float.toString(num))
                .build();


        // 添加确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


                // The request runs asynchronously; the callbacks below report the outcome after
                // the dialog has been closed by the button press.
                AppClient.post("/api/ad/withdraw", formBody, new AppClient.BackCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("TAG", "提现返回: " + response);
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                        // The code value is read but not used, so the msg is shown and the user is
                        // reloaded whatever code the server returns; a response without code or
                        // msg throws inside this callback.
                        jsonObject.get("code").getAsInt();
                        final String msg = jsonObject.get("msg").getAsString();
                        // The toast is handed to the UI thread through Utils.runOnUiThread rather
                        // than shown directly from the network callback.
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Func.showCustomToast((Activity) context, msg);
                            }
                        });
                        //重新获取用户信息
                        AppClient.get("/api/user/userinfo", new AppClient.BackCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // The fresh user is stored before the listener runs, so the
                                // fragment sees updated values when it refreshes; a failed refetch
                                // does nothing and the listener is not called.
                                Func.setUser(response, null);
                                mListener.onDataChanged();
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On failure both the loading dialog and the confirmation dialog are
                        // dismissed, and a fixed network-error toast is shown instead of a server
                        // message.
                        loadingDialog.dismiss();
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Func.showCustomToast((Activity) context, "网络请求失败");
                            }
                        });
                        dialogInterface.dismiss();
                    }
                });
            }
        });


        // 添加取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 取消按钮处理逻辑
                dialogInterface.dismiss();
            }
        });

        // 创建并显示 AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /*拉起sigmob插屏*/
    public void loadInterstitialAd() {
        //获取后台配置的插屏广告id
        sigmob_interstitial_id = AdConfigManager.getInstance().getSigmob_interstitial_id();
        Log.d("Dong_", "----成功请求------sigmob_interstitial_id：" + sigmob_interstitial_id);
        adConfig = new SigmobAD();
        USER_ID = Integer.toString(UserManager.getInstance().getUser().getUser_id());
        Map<String, Object> options = new HashMap<>();
        options.put("user_id", USER_ID);
        // The user id goes both into the request and into its options map; the ad request is tied
        // to the context cast to Activity.
        interstitialAd = new WMInterstitialAd((Activity) context, new WMInterstitialAdRequest(sigmob_interstitial_id, USER_ID, options));

        Log.d("Dong_", "----成功请求------interstitialAd：" + interstitialAd);
        if (interstitialAd != null) {
            Log.d("Dong_", "----成功请求------进入：" + interstitialAd);
            //加载广告
            interstitialAd.loadAd();
        }
        // The listener is attached after loadAd has been called; on a successful load it shows the
        // ad at once if isReady reports true.
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                //广告加载成功回调
                Log.d("Dong_", "----成功请求------拉起：" + interstitialAd);
                /*播放广告*/
                if (interstitialAd != null && interstitialAd.isReady()) {
                    /*设置场景id*/
                    HashMap<String, String> options = new HashMap<>();
                    // Scene id and description travel with the show call as a string map.
                    options.put("scene_id", "567");
                    options.put("scene_desc", "转盘抽奖");/*在本页面展示广告*/
                    interstitialAd.show((Activity) context, options);
                }
            }

            // This and the remaining callbacks only log; play, click, close and error events
            // change no state in the adapter.
            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                /*广告开始播放*/
                Log.d("Dong_", "------播放------adInfo");
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                /*广告结束播放*/
                Log.d("Dong_", "------结果-----adInfo");
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                Log.d("Dong_", "------点击------adInfo：");
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                /*广告关闭*/
                Log.d("Dong_", "------关闭------adInfo：");
            }

            @Override
            public void onInterstitialAdLoadError(final WindMillError windMillError, String placementId) {
                //广告加载失败回调
                Log.d("Dong_", "------加载广告错误回调------adInfo：" + windMillError);

            }


            @Override
            public void onInterstitialAdPlayError(final WindMillError windMillError, String placementId) {
                /*广告播放出错*/
                Log.d("Dong_", "------播放错误回调------error：" + windMillError);
            }


        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; an empty list shows no buttons.
        return changeBtns.size();
    }

    /**
     * Holds the single Button of a row; the item background is set transparent once when the
     * holder is created, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Button btn;

        public ViewHolder(View itemView) {
            super(itemView);
            // 设置 RecyclerView 的背景色
            itemView.setBackgroundColor(Color.TRANSPARENT);
            btn = itemView.findViewById(R.id.change_click);
        }
    }
}
