/*
 * Shows a quiz question with four answer buttons; for a logged-in, unbanned user an answer tap
 * opens a dialog offering a rewarded video, and reaching the reward point reports the view to the
 * server, which returns gold that a second dialog displays. onCreateView binds the views, requests
 * the question list and today's count, builds both dialogs, binds the buttons and asks the server
 * whether the account is banned. Network callbacks write shared fields (dayNum, gold_num_title,
 * questionLists, isFengkong, give_gold) and then post UI updates through Utils.runOnUiThread. The
 * reward field doubles as a cooldown gate: a new ad loads only while it is null, and it is cleared
 * when the countdown started on ad error or ad close finishes. A separate banner cycle schedules a
 * reload after a random delay each time a banner loads or fails.
 */
package com.zenrira.yixun.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.Question;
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
import com.zenrira.yixun.manager.MobileAddressManager;
import com.zenrira.yixun.manager.UserManager;
import com.unity3d.scar.adapter.common.Utils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.FormBody;

public class HomeFragment extends Fragment {

    private Button showVideoAdButton;
    private View fragment_home;
    private FrameLayout mBannerContainer;
    private TextView day_num;
    private TextView give_gold_text;
    private TextView user_gold_num;
    /**
     * Cooldown timer for the video button; startCountdown replaces it and loadRewardAd cancels it
     * before building a new Reward.
     */
    private CountDownTimer countDownTimer;
    /**
     * Delay timer before the next banner reload, set by startBannerCountdown and cancelled in
     * loadBannerAd.
     */
    private CountDownTimer bannerTimer;

    //是否展示了弹窗
    private Boolean isShowDialog = false;
    private Boolean isShowReward = true;

    private Button btn_a,btn_b,btn_c,btn_d;
    public Banner banner = null;

    public Reward reward = null;
    private TextView questionText;
    private TextView questionTitle;
    private User user;
    private Question question;
    /**
     * Gold granted by the last successful watchAd response; giveDialogShow displays it and the
     * dialog's button resets it to 0.
     */
    private int give_gold = 0;
    /**
     * Set to true by checkBan when the server reports status 1; nothing in this class sets it back
     * to false.
     */
    private Boolean isFengkong = false;
    private int dayNum = 0;
    /**
     * Daily cap shown in the counter; 50 holds only until onCreateView reads it from
     * AdConfigManager.
     */
    private int allNum = 50;
    private ProgressBar progress_show;
    /**
     * Position of the question on screen; it is advanced before each read, so with a list of three
     * the first question shown is index 1.
     */
    private int questionIndex = 0;
    private Dialog dialog;
    private Dialog giveDialog;
    private String gold_num_title = "0";


    private List<Question> questionLists = new ArrayList<>();
    public LoadingDialog loadingDialog;

    public static final String TAG ="TAG";
    public String demo_text = "demo";

    //激励广告冷却秒数
    private int countdownTime = 1;
    private Button gotoTest;


    public HomeFragment() {

    }



    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        fragment_home = inflater.inflate(R.layout.fragment_home, container, false);
        loadingDialog = new LoadingDialog(getActivity());
        //问题
        questionText = fragment_home.findViewById(R.id.question);

        btn_a = fragment_home.findViewById(R.id.daanA);
        btn_b = fragment_home.findViewById(R.id.daanB);
        btn_c = fragment_home.findViewById(R.id.daanC);
        btn_d = fragment_home.findViewById(R.id.daanD);
        user_gold_num = fragment_home.findViewById(R.id.user_gold_num);
        mBannerContainer = fragment_home.findViewById(R.id.banner_container);
        allNum = AdConfigManager.getInstance().getMax_show_reward();
        day_num = fragment_home.findViewById(R.id.day_num);
        // Asynchronous: the list arrives later, and its callback fills questionLists and shows the
        // first question.
        getQuestionList();
        user = UserManager.getInstance().getUser();
        // Seeds the gold label from the cached user so the counter has a value before the server
        // reply replaces it.
        gold_num_title = user.getGold()+"";
        // Both dialog builders call requireContext, so they must run while attached; they also
        // must precede click_btn, because showDialog uses the dialog field.
        setDialog();
        setGiveDialog();

        click_btn();
        text();
        // click_btn has already sent one ban request, so a second one goes out here.
        checkBan();


        return  fragment_home;
    }

    public void setDayNum(){
        // Posted to the UI thread because the network callbacks call this method.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With dayNum 3 and allNum 50 the counter ends in "3/50".
                day_num.setText("今日答题数量: "+dayNum+"/"+allNum);
                user_gold_num.setText(gold_num_title);
            }
        });

    }

    public void checkBan(){
        // Expects data.status in the reply; a failed request is ignored and the flag keeps its
        // value.
        AppClient.get("/api/ad/isFengkong", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "onSuccess: "+response);
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // A reply without a data object throws here, inside the callback, and the flag is
                // left unchanged.
                JsonObject data =  jsonObject.get("data").getAsJsonObject();
                int status = data.get("status").getAsInt();
                if (status ==1 ){
                    isFengkong = true;
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }


    public  void getQuestionList(){

        AppClient.get("/api/ad/questionList", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "questionList: "+response);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                JsonObject data =  jsonObject.get("data").getAsJsonObject();
                // The server's count of today's entries replaces dayNum, so the counter shows the
                // server total rather than a local tally.
                int today_log_num = data.get("today_log_num").getAsInt();
                JsonObject user = data.get("user").getAsJsonObject();
                // The gold is read as a string and stored directly as the label text.
                gold_num_title = user.get("gold").getAsString();

                dayNum = today_log_num;
                setDayNum();
                JsonArray jsonArray = data.get("list").getAsJsonArray();

                Type listType = new TypeToken<List<Question>>() {}.getType();
                // The list is replaced wholesale; questionIndex is not reset, so nextQuestionIndex
                // wraps it if the new list is shorter.
                questionLists = gson.fromJson(jsonArray, listType);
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

    public void setQuestionAndAnswer(){
        // Reads questionLists and sets the texts on the UI thread, so it can be called straight
        // from a network callback.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No question to show until the list has loaded
                if (questionLists.isEmpty()) {
                    return;
                }
                // Advances before reading: starting from 0 with three questions, successive calls
                // show indexes 1, 2, 0, 1.
                nextQuestionIndex();
                question = questionLists.get(questionIndex);

                questionText.setText(question.getTitleHeading());
                btn_a.setText(question.getOptionsA());
                btn_b.setText(question.getOptionsB());
                btn_c.setText(question.getOptionsC());
                btn_d.setText(question.getOptionsD());
            }
        });

    }

    /**
     * The caller ignores the return value and reads the questionIndex field instead.
     */
    private int nextQuestionIndex() {
        // Advance to the next question, wrapping around to the first one
        questionIndex += 1;
        // With size 3 an index of 3 becomes 0; with a single question the index stays 0.
        if (questionIndex >= questionLists.size()){
            questionIndex = 0;
        }
        return questionIndex;
    }


    public void click_btn(){
        Log.i(TAG, "click_btn: "+isFengkong);

        // checkBan is asynchronous, so the flag tested next reflects only replies that came back
        // before this point.
        checkBan();
        if (isFengkong){
            Func.showCustomToast(getActivity(),"您的账号已经被封禁，请联系客服");
        }else {
            // All four answers run the same action; the chosen option is not compared with
            // anything.
            btn_a.setOnClickListener(v -> {
                showDialog();
            });
            btn_b.setOnClickListener(v -> {
                showDialog();
            });
            btn_c.setOnClickListener(v -> {
                showDialog();
            });
            btn_d.setOnClickListener(v -> {
                showDialog();
            });
        }

    }

    public void showDialog(){

        Log.i(TAG, "user_id: "+UserManager.getInstance().getUser().getUser_id());
        // Re-reads the user so a login since onCreateView is seen; onRewardArrived later signs
        // with this same field.
        user = UserManager.getInstance().getUser();
        // The ban check answers after the buttons are bound, so the flag is read at the tap.
        if (isFengkong) {
            Func.showCustomToast(getActivity(),"您的账号已经被封禁，请联系客服");
        } else if (user.getUser_id()==0){
            Func.showCustomToast(getActivity(),"请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        }else {
            // Toggles rather than only showing; onAdShow also calls this, so the open dialog is
            // dismissed when the video starts.
            if (!isShowDialog){
                dialog.show();
                isShowDialog = true;
            }else {
                dialog.dismiss();
                isShowDialog = false;
            }
        }
    }

    public void setDialog(){
        dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.open_layout);
        // ColorDrawable(0) is fully transparent, so only the layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside taps cannot dismiss it, so the close button's path is what resets isShowDialog
        // to false.
        dialog.setCanceledOnTouchOutside(false);


        ImageButton dialogCloseButton = dialog.findViewById(R.id.button_close);

        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isShowDialog = false;
                // Closing the dialog moves on to the next question.
                setQuestionAndAnswer();
            }
        });

        showVideoAdButton = dialog.findViewById(R.id.show_video);

        // setShowAdColor later recolours this same drawable resource for the cooldown states.
        showVideoAdButton.setBackgroundResource(R.drawable.show_ad);


        showVideoAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next question is shown at once; it does not wait for the ad to load or
                // finish.
                loadRewardAd();
                setQuestionAndAnswer();
            }
        });


    }
    /**
     * Builds the reward-result dialog once; giveDialogShow fills its text and shows it.
     */
    public void setGiveDialog(){
        giveDialog = new Dialog(requireContext());
        giveDialog.setContentView(R.layout.give_layout);
        giveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        giveDialog.setCanceledOnTouchOutside(false);
        Button btn = giveDialog.findViewById(R.id.yes_btn);
        give_gold_text = giveDialog.findViewById(R.id.give_gold_text);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close dialog
                give_gold = 0;
                // give_gold is cleared first, so a later showing without a new grant displays +0.
                giveDialog.dismiss();
                // Refreshes the user's data after the reward is acknowledged.
                Api.userinfo();
            }
        });
    }

    public void giveDialogShow(){
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With give_gold 10 the text reads "+10" followed by the gold label.
                give_gold_text.setText("+"+give_gold+" 金币");
                giveDialog.show();
            }
        });
    }

    private void setShowAdColor(int color) {
        // The cast requires the show_ad resource to be a shape drawable; any other drawable type
        // throws ClassCastException here.
        GradientDrawable buttonBackground = (GradientDrawable) showVideoAdButton.getResources().getDrawable(R.drawable.show_ad);
        buttonBackground.setColor(color);
        showVideoAdButton.setBackground(buttonBackground);
    }

    private void loadRewardAd() {

        // A non-null reward means an ad is loaded or its cooldown has not finished, so a new load
        // is refused.
        if (reward == null) {
            //广告加载
            loadingDialog.show();
            if (countDownTimer != null){
                // If a countdown was started twice, the later one could still be running;
                // cancelling it keeps its onFinish from destroying and clearing the Reward built
                // next.
                countDownTimer.cancel();
            }
            // The listener built by listener() receives every callback for this Reward, including
            // the loading-dialog dismissals.
            reward = new Reward(getActivity(), getContext(), listener());
        } else {
            Log.i(TAG, "loadRewardAd: 激励广告冷却中");
            Toast.makeText(getActivity(), "冷却中", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCountdown() {

        // countdownTime is in seconds: 1 gives a 1000 ms countdown ticking every 1000 ms.
        countDownTimer = new CountDownTimer(countdownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Update the text of the button with remaining seconds
                long seconds = millisUntilFinished / 1000;
                Log.i(TAG, "激励广告剩余时间: " + seconds + "秒");
                showVideoAdButton.setText(seconds + "秒");
                // The button is red while cooling down and reverts in onFinish.
                setShowAdColor(showVideoAdButton.getResources().getColor(R.color.red_open_bg));
            }

            @Override
            public void onFinish() {
                //销毁广告
                reward.onDestroy();
                // Clearing the field reopens the gate in loadRewardAd.
                reward = null;
                showVideoAdButton.setText("");
                setShowAdColor(showVideoAdButton.getResources().getColor(R.color.no_red_open_bg));
            }
        }.start();
    }

    /**
     * Builds a banner only when none exists; reloadBannerAd clears the old one first so this guard
     * passes.
     */
    private void loadBannerAd() {
        //加载版面广告

        if (banner == null) {
            if (bannerTimer != null) {
                bannerTimer.cancel();
            }
            int width = getScreenWidth();
            // getScreenWidth returns 0 when the fragment is detached, and then the constructor
            // without explicit size is used.
            if (width > 0) {
                banner = new Banner(getActivity(), mBannerContainer, width, 0, bannerListener());
            } else {
                banner = new Banner(getActivity(), mBannerContainer, bannerListener());
            }
        }
    }

    private Banner.OnBannerListener bannerListener() {
        return new Banner.OnBannerListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                //banner加载出来错误
                Log.d(TAG, "错误banner load fail: "
                        + "errCode: " + errCode + ", errMsg: " + errMsg);
                // Failure and success both schedule a reload, so the cycle continues either way.
                startBannerCountdown();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                //banner加载成功
                startBannerCountdown();
            }
        };
    }

    /**
     * 重新加载Banner广告
     */
    public void reloadBannerAd() {
        // Removal must come first; otherwise banner is non-null and loadBannerAd does nothing.
        removeBannerAd();
        loadBannerAd();
    }

    /**
     * 开始Banner广告倒计时
     */
    private void startBannerCountdown() {

        // nextInt(41) returns 0 to 40, so a draw of 15 gives 35.
        Random random = new Random();
        // 20 to 60 seconds
        int bannerAdLoadTime = random.nextInt(41) + 20;
        // The new timer replaces the stored reference; loadBannerAd cancels the stored one before
        // building the next banner.
        bannerTimer = Func.startCountdown(bannerAdLoadTime, new Func.OnCountdownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i(TAG, "onTick: " + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "倒计时结束");
                reloadBannerAd();
            }

        });
    }

    private void removeBannerAd() {
        if (banner != null) {
            // The field is nulled right after removal so later calls skip it.
            banner.removeBanner();
            banner = null;
        }
    }

    /**
     * The loading dialog shown by loadRewardAd is dismissed once a reward, a cached video or a
     * playback error is reported.
     */
    private Reward.OnRewardListener listener() {
        return new Reward.OnRewardListener() {
            @Override
            public void onReward(boolean isRewardValid) {
                Log.i(TAG, "加载成功！！！！！！！！ ");
                loadingDialog.dismiss();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "广告素材展示时出错！！！！！！！！ ");
                loadingDialog.dismiss();
            }

            @Override
            public void onAdShow() {
                // When the video starts, the dialog the user tapped in is still open, so this call
                // dismisses it; it also repeats the ban and login checks.
                showDialog();
            }


            @Override
            public void onError(int code, String errMsg) {
                Log.i(TAG, "加载失败！！！！！！！！ ");
                Toast.makeText(getActivity(),"广告加载失败，请稍后在请求",Toast.LENGTH_SHORT).show();
                // An error starts the cooldown, so reward stays non-null and new loads are refused
                // until it finishes.
                startCountdown();
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "点击事件！！！！！！！！ ");
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "广告素材播放完成-回调！！！！！！！！ ");

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo,String sdkname) {
                Log.i(TAG, "回调: 用户的观看行为满足了奖励条件");
                if (Integer.valueOf(extraInfo.getInt("reason")) != null) {
                    Log.d(TAG, "onRewardArrived，开发者服务器回传的reason，开发者不传时为空");
                }
                // Absent from the bundle the value is null and the error message is not logged.
                Integer errorCode = (Integer) extraInfo.get("errorCode");


                Log.i(TAG, "get请求: "+errorCode);

                if (errorCode != null) {
                    String errorMsg = (String) extraInfo.get("errorMsg");
                    Log.d(TAG, "onRewardArrived"
                            + ", gromore服务端验证异常时的错误信息，未发生异常时为0或20000" + "：" + "errorCode:" + errorCode + ", errMsg: " + errorMsg);
                }
                Log.d(TAG, "rewardItem, " + "开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空" + "，extra" + ":" + extraInfo.get("gromoreExtra"));
                String transId = (String)extraInfo.get("transId");
                Log.d(TAG, "rewardItem, " + "gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid" + ": " + transId);
                String rewardAmount = (String)extraInfo.get("reward_amount");
                if (rewardAmount != null) {
                    Log.d(TAG, "rewardItem, " + "奖励数量，开发者不传时为空" + "，reward_amount" + ":" + rewardAmount);
                }
                String rewardName = (String)extraInfo.get("reward_name");
                if (rewardName != null) {
                    Log.d(TAG, "rewardItem, " + "奖励名称，开发者不传时为空" + "，reward_name" + ":" + rewardName);
                }
                Log.d(TAG, "rewardItem, " + "奖励自定义信息，开发者不传时为空" + "，reward_custom_data" + ":" + extraInfo.get("reward_custom_data"));
                String eCPM = (String)extraInfo.get("ecpm");
                if (eCPM != null) {
                    Log.d(TAG, "rewardItem, " + "媒体侧的eCPM，开发者不传时为空" + "，key_eCPM" + ":" + eCPM);
                }


                Log.i(TAG, "reward onRewardArrived:开始判断服务器"+extraInfo);
                // Missing values become empty strings, so the signature and form carry empty text
                // rather than "null" or null; OkHttp's FormBody.Builder.add rejects null values.
                if (rewardName == null){
                    rewardName = "";
                }
                if (rewardAmount == null){
                    rewardAmount = "";
                }
                if (eCPM==null){
                    eCPM  = "";
                }
                if (transId == null){
                    transId = "";
                }

                // The salt is placed at both ends of the signed string.
                String salt = user.getSalt();


                // Pieces in order: salt, user id, eCPM, transId, Android id, phone type, reward
                // name, amount, type, salt; with salt "s", id 7, transId "t1", type 0 and the rest
                // empty it starts "s7t1" and ends "0s". Reordering or changing any piece changes
                // the sign.
                String sign_str = salt+user.getUser_id()+eCPM+transId+ AndroidDataManager.getInstance().getAndroidId()+ AndroidDataManager.getInstance().getPhoneType() +rewardName+rewardAmount+rewardType+user.getSalt();
                String sign = Func.md5(sign_str);
                // Location values from MobileAddressManager are sent as they are.
                String country = MobileAddressManager.getInstance().getCountry();
                String province = MobileAddressManager.getInstance().getProvince();
                String city = MobileAddressManager.getInstance().getCity();
                String district = MobileAddressManager.getInstance().getDistrict();
                String formatted_address = MobileAddressManager.getInstance().getAddress();
                String lat = MobileAddressManager.getInstance().getLat();
                String lon = MobileAddressManager.getInstance().getLon();
                FormBody build = new FormBody.Builder()
                        .add("token",user.getToken())
                        .add("uid",String.valueOf(user.getUser_id()))
                        .add("key_eCPM",eCPM)
                        .add("transid",transId)
                        .add("android_id",AndroidDataManager.getInstance().getAndroidId())
                        .add("phone_type",AndroidDataManager.getInstance().getPhoneType())
                        .add("reward_name",rewardName)
                        .add("reward_amount",rewardAmount)
                        .add("reward_type",String.valueOf(rewardType))
                        .add("sign",sign)
                        .add("country",country)
                        .add("province",province)
                        .add("city",city)
                        .add("district",district)
                        .add("address",formatted_address)
                        .add("lat",lat)
                        .add("lon",lon)
                        .build();

                // The reward is granted from the server's reply, not from the ad callbacks.
                AppClient.post("/api/ad/watchAd", build, new AppClient.BackCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "看完广告发放奖励成功:"+response);
                        JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                        int code = jsonObject.get("code").getAsInt();
                        Log.i(TAG, "返回code: "+code);
                        String msg = jsonObject.get("msg").getAsString();
                        // Code 1 means granted; any other code shows the server's msg as a toast.
                        if (code == 1){
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            // give_gold is kept for the dialog shown on ad close, and the counter
                            // is incremented locally instead of re-fetched.
                            give_gold = data.get("give_gold").getAsInt();
                            int user_gold = data.get("user_gold").getAsInt();

                            gold_num_title = String.valueOf(user_gold);
                            Log.i(TAG, "获得金币数量："+give_gold);
                            dayNum +=1;
                            Api.userinfo();
                            setDayNum();

                        }else{
                            // The toast is posted to the UI thread because this callback may
                            // arrive on another thread.
                            Utils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Func.showCustomToast(getActivity(), msg);
                                }
                            });
                        }


                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed request only logs: no gold is recorded and the counter is
                        // unchanged.
                        Log.i(TAG, "看完广告发放奖励失败:"+call);
                    }
                });

            }

            // Only logs the verification values; granting goes through onRewardArrived.
            @Override
            public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i(TAG, "回调: 有关奖励及核实");
                Log.i(TAG, "onRewardVerify: "+isRewardValid+";i:"
                        +rewardAmount+";s:"
                        +rewardName+";i1:"
                        + errorCode+";s1:"
                        +errorMsg);

            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "回调: 用户在观看素材时点击了跳过");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "onAdClose: 点击关闭广告");
                // The dialog shows whatever give_gold holds when the ad closes, then the cooldown
                // starts.
                giveDialogShow();
                startCountdown();
            }
        };
    }
    public void text(){

    }

    /**
     * Returns the display width in pixels, or 0 when the fragment is not attached to an activity.
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // Checked before touching the window manager, since getActivity is null once the fragment
        // is detached.
        if (getActivity() == null || !isAdded()) {
            return 0;
        }
        WindowManager wm = getActivity().getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
