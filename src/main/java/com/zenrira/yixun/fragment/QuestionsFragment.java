/*
 * Runs a quiz screen where answering a question leads to a reward-ad prompt, and reports ad
 * outcomes to the server so it can credit gold. On creation it inflates the layout, reads limits
 * from the user and config managers, starts server checks (distance, IP, ban), loads the question
 * list, builds the reusable ad dialog and binds the answer buttons. Tapping an option goes through
 * checkAnswer, which asks the server for a waiting period before marking the answer and toggling
 * the ad dialog through showDialog. The ad button creates a Reward whose listener drives the rest:
 * a load error bumps the failed-request count, a granted reward posts a signed report with device,
 * location and accelerometer data, and a closed or skipped ad shows the gold dialog and starts a
 * cooldown that clears the Reward. Server callbacks hand UI work to the main thread, and fields
 * such as reward, isShowDialog, Request_amount and give_gold carry state between these steps.
 */
package com.zenrira.yixun.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.Question;
import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.activity.LoginActivity;
import com.zenrira.yixun.ad.Banner;
import com.zenrira.yixun.ad.Reward;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.curl.Api;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.data.User;
import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.manager.AndroidDataManager;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.manager.MobileAddressManager;
import com.zenrira.yixun.manager.UserManager;
import com.unity3d.scar.adapter.common.Utils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

public class QuestionsFragment extends Fragment implements SensorEventListener {
    private Question question;
    /**
     * chosenOption and correct_answer hold option text, not letters, so an answer is right only
     * when the tapped button's text equals the stored correct text; gold_num_title is the gold
     * balance string that setDayNum writes to user_gold_num.
     */
    private String optionA,optionB,optionC,optionD,chosenOption,correct_answer,gold_num_title = "0",msg;
    public static final String TAG = "TAG";
    private User user;
    /**
     * Starts empty so setQuestionAndAnswer can skip drawing until getQuestionList replaces it with
     * the server's list.
     */
    private List<Question> questionLists = new ArrayList<>();
    private Button btn_a, btn_b, btn_c, btn_d, showVideoAdButton;
    private TextView questionText, user_id2, user_gold_num,balanceTextView,questionTitle,countdownTextView; //现在的金币，用户ID
    public LoadingDialog loadingDialog; //加载中.
    private ImageView goto_withdraw;
    private FrameLayout mBannerContainer;
    /**加速度感应器**/
    private SensorManager sensorManager;
    private Sensor accelerometer,magnetometer;
    /**
     * Latest accelerometer axis readings, kept by onSensorChanged and sent as x, y and z with each
     * reward report.
     */
    private float xx,yy,zz;
    // 加速度传感器数据、方向传感器数据
    private float[] gravity, geomagnetic;

    /**
     * Root view inflated in onCreateView; every findViewById in initView runs against it, so it
     * must be set before initView.
     */
    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    private View fragment_questions;
    /**
     * questionIndex starts at 0 but nextQuestionIndex increments before use, so the first question
     * drawn is index 1 when the list has more than one entry. Request_amount counts failed ad
     * requests; once it exceeds 2 checkAnswer stops answering. Unblocking_time is in seconds.
     */
    private int questionIndex = 0,request_time,blocked_number = 1,Unblocking_time = 60,Request_amount;
    /**
     * Tracks whether the ad dialog is currently shown; showDialog flips it on each successful
     * server reply, so every call alternates between showing and dismissing.
     */
    private  Boolean isShowDialog = false ;
    public Banner banner = null;
    /**
     * Non-null from the moment an ad is requested until the cooldown finishes or the ad errors;
     * loadRewardAd refuses to start another ad while it is set.
     */
    public Reward reward = null;
    private AlertDialog invitationCodeDialog;
    /**
     * give_gold is the amount from the last successful watchAd report; 0 tells setGiveDialog to
     * show the server's last_one figure instead.
     */
    private int give_gold = 0,gromore_sigmob;
    /**
     * Set to true only by checkBan when the server reports status 1; nothing shown here sets it
     * back to false.
     */
    private Boolean isFengkong = false;
    private Dialog dialog,countdownDialog;
    private TextView give_gold_text;
    private ProgressBar progressBar;
    private int dayNum = 0,allNum = 50;
    private CountDownTimer mcountdownTimer,countDownTimer;
    private String user_uid;
    /**
     * countdownTime stays 0 until a positive cooling time from config is copied in by
     * startCountdown.
     */
    private int countdownTime = 0,user_ad_time;
    private boolean canRequestAd = true;

    /**
     * Order matters: initView needs the inflated view, the LoadingDialog must exist before the ad
     * listener dismisses it, and setDialog must create showVideoAdButton before any cooldown
     * updates it. The three server calls return asynchronously, so their results arrive after the
     * view is returned.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       fragment_questions = inflater.inflate(R.layout.fragment_questions, container, false);
        loadingDialog = new LoadingDialog(getActivity());
        initView();
        checkDistance();
        checkIp();
        getQuestionList();
        setDialog();
        click_btn();
        return fragment_questions;
    }

    private void initView() {
        questionText = fragment_questions.findViewById(R.id.question);
        goto_withdraw = fragment_questions.findViewById(R.id.goto_withdraw);
        // allNum takes the configured maximum reward count, replacing the default of 50.
        allNum = AdConfigManager.getInstance().getMax_show_reward();
        btn_a = fragment_questions.findViewById(R.id.daanA); //选项A
        btn_b = fragment_questions.findViewById(R.id.daanB); //选项B
        btn_c = fragment_questions.findViewById(R.id.daanC); //选项C
        btn_d = fragment_questions.findViewById(R.id.daanD); //选项D
        user_id2 = fragment_questions.findViewById(R.id.user_id2); //用户ID
        user_gold_num = fragment_questions.findViewById(R.id.user_gold_num);
        mBannerContainer = fragment_questions.findViewById(R.id.banner_container);
        balanceTextView = fragment_questions.findViewById(R.id.balanceTextView);
        // Both sensors are looked up here and registered in onResume; a device without one yields
        // a null sensor.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
        // Seeds the failed-request count and the last ban timestamp from the stored user so limits
        // survive a restart.
        Request_amount = UserManager.getInstance().getUser().getRequests_number();
        request_time = UserManager.getInstance().getUser().getBantime();
        /* 一定时间之后，解除封号 */
        Unblocking_time = ConfigManager.getInstance().getConfig().getUnblocking_times() * 60 * 60;//seconds
        long millis = System.currentTimeMillis();
        long currentTime = millis / 1000;
        // Example: bantime 1000 and 2 unblocking hours give 1000 + 7200 = 8200, so once the
        // current Unix second passes 8200 the failure count is reset and answering is allowed
        // again.
        if (request_time + Unblocking_time < currentTime) {
            //重置请求次数
            Request_amount = 0;
        }
        // Asks for an invitation code only when the user has no parent id (puid 0) and constraint
        // is not 1.
        if(UserManager.getInstance().getUser().getPuid() == 0 && UserManager.getInstance().getUser().getConstraint() != 1)
        {
            showInvitationCodeDialog();
        }
    }

    /**
     * 注册绑定邀请码：
     */
    private void showInvitationCodeDialog() {
        // The dialog is not cancelable, so the only way it closes is a successful binding in
        // validateInvitationCode.
        View dialogView =   getLayoutInflater().inflate(R.layout.dialog_invitation_code, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setCancelable(false);
        EditText editTextInvitationCode = dialogView.findViewById(R.id.editTextInvitationCode);
        Button buttonConfirm = dialogView.findViewById(R.id.buttonConfirm);

        invitationCodeDialog = builder.create();

        buttonConfirm.setOnClickListener(v -> {
            String invitationCode = editTextInvitationCode.getText().toString().trim();

            // Trimming first means input of only spaces counts as empty and is rejected without a
            // server call.
            if (invitationCode.isEmpty()) {
                Toast.makeText(getActivity(), "邀请码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                validateInvitationCode(invitationCode);
            }
        });
        invitationCodeDialog.show();
    }
    private void validateInvitationCode(String invitationCode) {
        //客户端发送验证请求到服务器，在服务器端验证邀请码的有效性。
        RequestBody body = new FormBody.Builder()
                .add("code",invitationCode)
                .build();
        // Posts the code to the binding endpoint; the reply is handled on the main looper because
        // it shows toasts and dismisses the dialog.
        AppClient.post("/api/ad/binding",body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String backString) {
                JsonObject jsonObject = new Gson().fromJson(backString,JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                msg = jsonObject.get("msg").getAsString();
                Log.i(TAG, "onSuccess: 绑定成功:" + jsonObject);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 1 means bound: the server message is shown and the dialog closes;
                        // any other code leaves the dialog open for another try.
                        if(code == 1)
                        {
                            Func.showCustomToast(getActivity(), msg);
                            invitationCodeDialog.dismiss();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "邀请码无效，请重新输入", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Shows a 10-second waiting dialog while the ad loads, and closes it when the timer ends
     * whatever the ad's state; onError also dismisses it early.
     */
    public void showAdCountdown(){
        countdownDialog = new Dialog(requireContext());
        countdownDialog.setContentView(R.layout.dialog_loading_with_countdown);
        countdownDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        countdownTextView = countdownDialog.findViewById(R.id.tv_countdown);
        progressBar = countdownDialog.findViewById(R.id.progressBar);
        progressBar.setMax(10);

        mcountdownTimer = new CountDownTimer(10 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so a tick at 9999 ms shows 9; the progress bar (max
                // 10) shrinks with the number.
                int secondsRemaining = (int) (millisUntilFinished / 1000);
                countdownTextView.setText(String.valueOf(secondsRemaining));
                progressBar.setProgress(secondsRemaining);
            }


            @Override
            public void onFinish() {
                countdownDialog.dismiss();
            }
        };
        countdownDialog.show();
        mcountdownTimer.start();
    }

    /**
     * Asks the server about distance; only a reply whose data type is 4 triggers a popup with the
     * server message.
     */
    public void checkDistance(){
        AppClient.get("/api/ad/distance", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String backString) {
                JsonObject jsonObject = new Gson().fromJson(backString,JsonObject.class);
                String msg = jsonObject.get("msg").getAsString();
                JsonObject data = jsonObject.getAsJsonObject("data");
                int type = data.get("type").getAsInt();

                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(type == 4){
                            Func.showPopup(getActivity(), msg,0);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
    /**
     * Asks the server about the client IP; a reply code of 0 shows the server message in a popup,
     * other codes are ignored.
     */
    public void checkIp(){
        AppClient.get("/api/ad/getip", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String backString) {
                JsonObject jsonObject = new Gson().fromJson(backString,JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                String data = jsonObject.get("data").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if(code == 0){
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Func.showPopup(getActivity(), msg,0);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
    /**
     * Builds the ad dialog once and reuses it; it cannot be closed by tapping outside, only
     * through its two buttons.
     */
    public void setDialog(){
        dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.open_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        ImageButton closeDialogButton = dialog.findViewById(R.id.button_close); //X
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through showDialog, which flips isShowDialog back to false when the
                // server allows it, and then moves to the next question.
                showDialog();
                setQuestionAndAnswer();
            }
        });

        showVideoAdButton = dialog.findViewById(R.id.show_video);
        showVideoAdButton.setBackgroundResource(R.drawable.show_ad);
        showVideoAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the ad (or reports cooldown) and advances to the next question at the
                // same time.
                loadRewardAd();
                setQuestionAndAnswer();

            }
        });
    }

    /**
     * The reward field doubles as a cooldown lock: it is cleared only by the cooldown timer's
     * finish or by onError, so a second tap before then only shows a toast.
     */
    private void loadRewardAd() {
        if (reward == null) {
            showAdCountdown();
            // Cancelling a running cooldown keeps its onFinish from destroying the newly created
            // Reward.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The listener built below receives all ad events for this Reward.
            reward = new Reward(getActivity(), getContext(), listener());
        } else{
            Toast.makeText(getActivity(), "冷却中", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records one more failed ad request locally and sends the new count to the server.
     */
    public void requests_ad(){
        this.Request_amount++;
        Log.i(TAG, "广告素材播放完成2-请求次数:"+ Request_amount);
        RequestBody body = new FormBody.Builder()
                .add("requests_number", String.valueOf(Request_amount))
                .build();
        AppClient.post("/api/ad/ad_fail",body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String backString) {
                JsonObject jsonObject = new Gson().fromJson(backString,JsonObject.class);
                Log.i(TAG, "广告素材播放完成2-回调，请求失败："+ jsonObject);
                int code = jsonObject.get("code").getAsInt();
                msg = jsonObject.get("msg").getAsString();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // On code 0 the server returns its own count and ban time, which replace
                        // the local values so checkAnswer and initView use the server's numbers.
                        if(code == 0){
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            Request_amount = data.get("requests_number").getAsInt();
                            request_time = data.get("bantime").getAsInt();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
    /**
     * Builds the callback set for one Reward instance; the methods below are the only place ads
     * affect quiz state.
     */
    private Reward.OnRewardListener listener(){
        return new Reward.OnRewardListener() {
            @Override
            public void onReward(boolean b) {
                Log.i(TAG, "加载成功！！！！！！！！ ");
                loadingDialog.dismiss();

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                loadingDialog.dismiss();

            }

            @Override
            public void onVideoError() {
                loadingDialog.dismiss();
            }

            // The ad dialog is normally open when the ad starts, so the showDialog toggle closes
            // it here.
            @Override
            public void onAdShow() {
                showDialog();
            }

            @Override
            public void onError(int i, String s) {
                // Clearing reward lets the next tap retry at once without a cooldown, and
                // resetting isShowDialog makes the next showDialog open the dialog again since it
                // was dismissed directly.
                Toast.makeText(getActivity(), "暂无广告", Toast.LENGTH_SHORT).show();
                Log.i(TAG,"广告加载失败，错误信息： "+ i +", errMsg: "+ s);
                requests_ad();
                loadingDialog.dismiss();
                reward = null;
                Log.i(TAG, "广告加载失败，reward： "+ reward);
                countdownDialog.dismiss();
                dialog.dismiss();
                isShowDialog = false;
                canRequestAd = false;
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "点击事件！！！！！！！！ ");

            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "广告素材播放完成1-回调！！！！！！！！ ");
            }

            @SuppressLint("QueryPermissionsNeeded")
            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle, String sdkname) {/** 这一块进行请求接口更新金币 */
                // The report id falls back to a placeholder so the form field is never null.
                String transId = bundle.getString("transId");//"上报凭证"
                if (transId == null){transId = "空";}
                String key_eCPM = bundle.getString("ecpm");
                int errorCode = bundle.getInt("errorCode");

                // A delivered reward clears the failed-request count that checkAnswer checks.
                Request_amount = 0; //重置

                // user is assigned in showDialog before the ad dialog can open, and the ad can
                // only start from that dialog, so it is set by now.
                String salt = user.getSalt();
                int user_id = user.getUser_id();

                // 获取 android_id 和 phone_type
                String android_id = AndroidDataManager.getInstance().getAndroidId();
                String phone_type = AndroidDataManager.getInstance().getPhoneType();
                // MD5 签名计算
                String dataToSign = salt + user_id + android_id + phone_type + salt;
                // The signature is the MD5 of salt, user id, android id, phone type and salt
                // again; with salt "s", id 7, android id "a" and phone type "p" the signed string
                // is "s7aps".
                String sign = Func.md5(dataToSign);

                String lat = MobileAddressManager.getInstance().getLat();
                String lon = MobileAddressManager.getInstance().getLon();
                FormBody.Builder formBuilder =  new FormBody.Builder()
                        .add("token", user.getToken())
                        .add("uid", String.valueOf(user.getUser_id()))
                        .add("android_id", AndroidDataManager.getInstance().getAndroidId())
                        .add("phone_type", AndroidDataManager.getInstance().getPhoneType())
                        .add("transid", transId)
                        .add("key_eCPM", String.valueOf(key_eCPM))
                        .add("errorCode", String.valueOf(errorCode))
                        .add("x",String.valueOf(xx))
                        .add("y",String.valueOf(yy))
                        .add("z",String.valueOf(zz))
                        .add("sign", sign); // 添加签名参数
                
                // Latitude, longitude, OAID and SDK name are optional and sent only when present
                // and non-empty.
                if (lat != null && !lat.isEmpty()) {
                    formBuilder.add("lat", lat);
                }
                if (lon != null && !lon.isEmpty()) {
                    formBuilder.add("lon", lon);
                }
                String oaid = AndroidDataManager.getInstance().getOaid();
                if (oaid != null && !oaid.isEmpty()) {
                    formBuilder.add("oaid", oaid);
                }

                if(sdkname != null && !sdkname.isEmpty()){
                    formBuilder.add("ad_sdk_name", sdkname);
                }

                RequestBody body = formBuilder.build();
               AppClient.post("/api/ad/watchAd", body, new AppClient.BackCallback() {
                   @Override
                   public void onSuccess(String backString) {
                       Log.i(TAG, "广告素材播放完成6-response:"+ backString);
                       JsonObject jsonObject = new Gson().fromJson(backString,JsonObject.class);
                       int code = jsonObject.get("code").getAsInt();
                       String msg = jsonObject.get("msg").getAsString();
                       // Code 1 carries the credited amount and new balance: give_gold is kept for
                       // the gold dialog, the daily count grows, user info is refreshed and the
                       // balance text is redrawn.
                       if(code == 1){
                           JsonObject data = jsonObject.get("data").getAsJsonObject();
                           give_gold = data.get("give_gold").getAsInt();
                           int user_gold = data.get("user_gold").getAsInt();
                           gold_num_title = String.valueOf(user_gold);
                           dayNum++;
                           Api.userinfo();
                           setDayNum();
                       }else{
                           Utils.runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   Func.showCustomToast(getActivity(),msg);
                               }
                           });
                       }

                   }

                   @Override
                   public void onFailure(Call call, IOException failure) {
                       Log.i(TAG, "看完广告发放奖励失败:"+ call);
                   }
               });
            }


            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                Log.i(TAG, "回调: 有关奖励及核实: "+ b + ";i:"+ i + ";s:"+ s + ";i1:"+ i1 + ";s1:"+ s1);
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "回调: 用户在观看素材时点击了跳过");
                // Skipping is handled like closing: the gold dialog is fetched and the cooldown
                // starts.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setGiveDialog();
                    }
                });
                startCountdown();
            }

            @Override
            public void onAdClose() {
                //广告被关闭
                Log.i(TAG, "onAdClose: 点击关闭广告");
                // The gold dialog request runs on the UI thread, while startCountdown is called
                // directly from this callback.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setGiveDialog();
                    }
                });
                startCountdown();
            }
        };
    }
    /**
     * Runs the cooldown after an ad; the button shows the seconds left and a red background, and
     * on finish the Reward is destroyed and cleared so loadRewardAd accepts a new request.
     */
    private void startCountdown() {
        int second_time = ConfigManager.getInstance().getConfig().getCooling_time();
        // A non-positive config value keeps the previous countdownTime, which starts at 0.
        if(second_time > 0){
            countdownTime = second_time;
        }
        // Example: a cooling time of 30 gives a 30000 ms timer with one-second ticks, so the label
        // counts down from about 30 to 1.
        countDownTimer = new CountDownTimer(countdownTime * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                showVideoAdButton.setText((millisUntilFinished / 1000) + "秒");
                setShowAdColor(showVideoAdButton.getResources().getColor(R.color.red_open_bg));
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                reward.onDestroy();
                reward = null;
                showVideoAdButton.setText("");
                setShowAdColor(showVideoAdButton.getResources().getColor(R.color.no_red_open_bg));
            }
        }.start();

    }

    /**
     * Recolors the button by loading the show_ad shape, setting its fill and applying it as the
     * background.
     */
    private void setShowAdColor(int color) {
        GradientDrawable drawable = (GradientDrawable) showVideoAdButton.getResources().getDrawable(R.drawable.show_ad);
        drawable.setColor(color);
        showVideoAdButton.setBackground(drawable);
    }

    /**
     * Asks the server for the last grant and, on code 1, shows a confirmation dialog with the
     * amount.
     */
    public void setGiveDialog(){
        AppClient.get("/api/ad/last_one", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String backString) {
                JsonObject jsonObject = new Gson().fromJson(backString,JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                String subgold = jsonObject.get("data").getAsString();
                String codeMessage = jsonObject.get("msg").getAsString();
                Log.i(TAG, "广告素材播放完成2-弹窗1:"+ jsonObject);
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(code == 1){
                            Dialog giveDialog = new Dialog(requireContext());
                            giveDialog.setContentView(R.layout.give_layout);
                            giveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            giveDialog.setCanceledOnTouchOutside(false);
                            Button closeGiveButton = giveDialog.findViewById(R.id.yes_btn); //确认按钮
                            give_gold_text = giveDialog.findViewById(R.id.give_gold_text);

                            // Confirming resets give_gold so a later dialog does not reuse this
                            // amount, then refreshes user info.
                            closeGiveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    give_gold = 0;
                                    giveDialog.dismiss();
                                    Api.userinfo();

                                }
                            });
                            // Example: with give_gold 0 and data "15" the text reads "+15金币";
                            // after a watchAd grant of 20 it reads "+20金币" instead.
                            if(give_gold == 0){
                                give_gold_text.setText("+"+ subgold+"金币");
                            } else {
                                give_gold_text.setText("+" +give_gold+"金币");
                            }
                            giveDialog.show();
                        }
                        Log.i(TAG, "广告素材播放完成2-弹窗7:");
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
    /**
     * Starts the cooldown on the UI thread.
     */
    public void giveDialogShow() {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startCountdown();
            }
        });
    }
    /**
     * checkBan is asynchronous, so the isFengkong test here sees the flag before the server has
     * answered.
     */
    public void click_btn(){
        checkBan();
        if(isFengkong){
            Func.showCustomToast(getActivity(),"您的账号已经被封禁，请联系客服");
        }else{
            // Each option button stores its own text as the chosen answer before checking it.
            btn_a.setOnClickListener(view -> {
                chosenOption = optionA;
                checkAnswer();
            });
            btn_b.setOnClickListener(view -> {
                chosenOption = optionB;
                checkAnswer();
            });
            btn_c.setOnClickListener(view -> {
                chosenOption = optionC;
                checkAnswer();
            });
            btn_d.setOnClickListener(view -> {
                chosenOption = optionD;
                checkAnswer();
            });
            goto_withdraw.setOnClickListener(view -> {
                // Casts the host to MainActivity and switches to its fragment number 8.
                Log.i(TAG, "************>点击提现");
               ((MainActivity) getActivity()).selectedFragment(8);
            });

        }


    }
    public void checkAnswer() {
        // The ban check answers after the buttons are bound, so the flag is read at the tap.
        if (isFengkong) {
            Func.showCustomToast(getActivity(),"您的账号已经被封禁，请联系客服");
        } else if(Request_amount > 2){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Func.showCustomToast(getActivity(), "权重过化,请提升权重\n"+ConfigManager.getInstance().getConfig().getUnblocking_times()+"小时后, 再来尝试");
                }
            }, 2500);
        } else {
            // The future is completed inside a UI-thread runnable, so this handler also runs on
            // the UI thread. It does not run for type 1 or 2 replies or network failures, where
            // the only feedback is period's own toast or nothing.
            period().thenAccept(data ->{
                try {
                    // A remaining wait of 0 or less lets the answer be marked; any positive number
                    // is shown as the seconds left.
                    if(Integer.parseInt(data) <= 0){
                        if (chosenOption.equals(correct_answer)){
                            Func.showCustomToast(getActivity(),"恭喜答对");
                        }else{
                            Func.showCustomToast(getActivity(),"正确答案：" + correct_answer);
                        }
                        // The ad dialog opens 1.5 seconds after the result toast.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDialog();
                            }
                        }, 1500);
                    } else{
                        Func.showCustomToast(getActivity(),"剩下时间:" + data+"秒");
                    }
                } catch (NumberFormatException e){
                    Log.e("Period", "数据格式错误", e);
                }
            });
        }

    }

    /**
     * Returns a future holding the server's remaining wait in seconds as text, completed only when
     * the reply type is neither 1 nor 2.
     */
    public CompletableFuture<String> period(){
        CompletableFuture<String> future = new CompletableFuture<>();
        AppClient.get("/api/ad/period", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String backString) {
                Gson gson = new Gson();
                Log.i(TAG, "冷却时间：");
                JsonObject jsonObject = gson.fromJson(backString,JsonObject.class);
                String message = jsonObject.get("msg").getAsString();
                JsonObject data = jsonObject.getAsJsonObject("data");
                int type = data.get("type").getAsInt();
                String Interval_time = data.get("time").getAsString();
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(type == 1){
                            Func.showCustomToast(getActivity(), message + Interval_time+"秒");
                        }else {
                            if (type == 2){
                                int seconds = Integer.parseInt(Interval_time);
                                // Example: 150 seconds shows 150/60 = 2 minutes (integer
                                // division); 60 or fewer show seconds.
                                if (seconds > 60 ){
                                    Func.showCustomToast(getActivity(), message +  "\n等待"+ (seconds/60) + "分后再试");
                                } else {
                                    Func.showCustomToast(getActivity(), message + "\n等待" + seconds + "秒再试");
                                }
                            } else {
                                future. complete(Interval_time);
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure completes the future exceptionally, so thenAccept callbacks
                // are skipped.
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    /**
     * Asks the server whether another answer round is allowed; code 0 shows the server's message
     * and leaves the dialog as it is.
     */
    public void showDialog() {
        AppClient.get("/api/ad/Answer_number", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String backString) {
                        JsonObject jsonObject = new Gson().fromJson(backString,JsonObject.class);
                        int code = jsonObject.get("code").getAsInt();
                        String data = jsonObject.get("data").getAsString();
                        String ex_message = jsonObject.get("msg").getAsString();
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0){
                                    Func.showCustomToast(getActivity(), ex_message);
                                }else {
                                    // A user id of 0 means no login, so the screen opens
                                    // LoginActivity and finishes the host activity.
                                    user = UserManager.getInstance().getUser();
                                    if (user.getUser_id() == 0) {
                                        Func.showCustomToast(getActivity(), "请先登录");
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    } else {
                                        // Otherwise the dialog toggles: shown if hidden, dismissed
                                        // if shown.
                                        if (!isShowDialog) {
                                            dialog.show();
                                            isShowDialog = true;
                                        } else {
                                            dialog.dismiss();
                                            isShowDialog = false;
                                        }
                                    }
                                }
                        }
                        });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                
            }
        });
    
        
    }

    /**
     * Loads the question list with the user's gold, id and today's count, then draws the first
     * question.
     */
    public void getQuestionList(){
        AppClient.get("/api/ad/questionList", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String backString) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(backString,JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                 int today_log_num = data.get("today_log_num").getAsInt();
                JsonObject user = data.get("user").getAsJsonObject();
                gold_num_title = user.get("gold").getAsString();
                 user_id2.setText("UID："+ user.get("id").getAsString());
                // dayNum starts from the server's count for today and is incremented locally after
                // each granted reward.
                dayNum = today_log_num;
                setDayNum();
                JsonArray listArray = data.get("list").getAsJsonArray();
                Type listType = new TypeToken<List<Question>>(){}.getType();
                // Replaces the whole list, so questionIndex may point past the new end until
                // nextQuestionIndex wraps it.
                questionLists = gson.fromJson(listArray, listType);
                setQuestionAndAnswer();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Utils.runOnUiThread(() -> {
                    // The tab may have been left before the failure came.
                    if (getActivity() != null) Func.showCustomToast(getActivity(), "网络连接失败");
                });
            }
        });



    }
    /**
     * Writes the current gold string to its view on the UI thread.
     */
    public void setDayNum(){
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                user_gold_num.setText(gold_num_title);
            }
        });
    }

    /**
     * Moves to the next question and fills the text, four buttons and the expected answer on the
     * UI thread.
     */
    public void setQuestionAndAnswer(){
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No question to show until the list has loaded
                if (questionLists.isEmpty()) {
                    return;
                }
                questionIndex = nextQuestionIndex();
                question = questionLists.get(questionIndex);
                 questionText.setText(question.getTitleHeading());
                 optionA = question.getOptionsA();
                 optionB = question.getOptionsB();
                 optionC = question.getOptionsC();
                 optionD = question.getOptionsD();
                 btn_a.setText(optionA);
                 btn_b.setText(optionB);
                 btn_c.setText(optionC);
                 btn_d.setText(optionD);
                 correct_answer = question.getCorrectOption();
            }
        });

    }
    /**
     * Example: with 3 questions the index goes 0, 1, 2, then 3 wraps to 0; with one question it is
     * always 0.
     */
    private int nextQuestionIndex() {
        questionIndex++;
        if (questionIndex >= questionLists.size()){ //超出列表大小时回到开头
            questionIndex = 0;
        }
        return questionIndex;

    }
    /**
     * Asks the server for ban status; status 1 sets the flag read by click_btn and checkAnswer.
     */
    public void checkBan(){
        AppClient.get("/api/ad/isFengkong", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String backString) {
                JsonObject jsonObject = new Gson().fromJson(backString, JsonObject.class);
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                int status = data.get("status").getAsInt();
                if(status == 1){
                  isFengkong = true;
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * ************************************************** 加速度及磁场传感器 ********************************************************************************************
     * */

    @Override
    public void onResume() {
        // Both sensors are registered while the fragment is visible at UI rate.
        super.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        // One call removes this listener from both sensors.
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer events are kept; gravity refers to the event's own array and xx, yy,
        // zz copy its three axes.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values;
            xx = event.values[0];
            yy = event.values[1];
            zz = event.values[2];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
