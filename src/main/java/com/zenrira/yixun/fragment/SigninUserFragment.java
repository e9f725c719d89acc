/*
 * Shows a seven-day consecutive sign-in calendar and a rewarded-ad task inside one fragment.
 * onCreateView reads the user's streak and last sign-in time, compares calendar days to decide
 * whether today is already signed, the streak continues or it restarts at 0, and then calls
 * setSignin to paint finished days and wire the next tile. Signing, from that tile or from the
 * main button, updates the view at once and calls signIn, whose failure handler rolls the view
 * back. The fields stop and sign_in are shared by every path: stop allows one sign-in per view,
 * and sign_in is the streak on screen. The ad button is gated by the count findAdNum fetches and
 * by the static adClick, and the reward captured in onVideoRewarded is sent when the ad closes.
 */
package com.zenrira.yixun.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.ad.SigmobAdManage;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.Api;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.manager.UserManager;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * All state lives in instance fields because the anonymous listeners below read and change it long
 * after onCreateView has returned.
 */
public class SigninUserFragment extends Fragment {
    private View mSigninUserFragmentView;

    /**
     * Views are numbered by day: signinN, signinN_text and signinN_Image belong to day N, while
     * signin0_text is the streak label and not a tile.
     */
    private LinearLayout back_icon, signin1, signin2, signin3, signin4, signin5, signin6, signin7;
    private TextView signin0_text, signin1_text, signin2_text, signin3_text, signin4_text, signin5_text, signin6_text, signin7_text;
    private ImageView signin1_Image, signin2_Image, signin3_Image, signin4_Image, signin5_Image, signin6_Image, signin7_Image;
    /**
     * Last day number passed to signIn. Every signing path writes it, but the request itself takes
     * the day as its parameter.
     */
    private int days = 0;
    /**
     * Is 0 while today may still be signed and 1 once today counts as signed, whether read that
     * way at startup or started here. Only signIn's failure handler sets it back to 0.
     */
    private int stop = 0;
    /**
     * True while the "already signed" toast may be shown, and false for the 3-second window after
     * one has been shown.
     */
    private boolean btnFlag = true;
    /**
     * Set by the sign button just before it calls setSignin, so that setSignin signs at once;
     * setSignin clears it again.
     */
    private boolean signFlag = false;
    /**
     * Streak shown in signin0_text. It starts from the user record, may be reset to 0 in
     * onCreateView, rises by one for each local sign-in and falls by one when a request fails.
     */
    private int sign_in;
    private String cycleTime;
    /**
     * Last sign-in moment in seconds since the epoch, as the user record holds it.
     */
    private int sign_in_time;
    /**
     * Reward amount from the config, sent with each sign-in and shown in the success toast.
     */
    private int signInGold;
    /**
     * Reward handed over by onVideoRewarded and held until the ad closes. It is null when no
     * reward is pending.
     */
    private WMRewardInfo wmRewardInfo;
    private TextView adNum, epId;
    /**
     * Today's ad-watch count as text from the server. It is null until the first findAdNum answer
     * arrives.
     */
    private String adCount;

    /**
     * Inflates the layout, works out from the dates whether today can be signed and which streak
     * to show, wires the ad, sign and tile controls, and returns the view. Every network result
     * arrives later through callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSigninUserFragmentView = inflater.inflate(R.layout.activity_signin_user, container, false);

        //先获取日期判断是否签到
        Calendar calendar = Calendar.getInstance();
        //获取当前时间
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要加1
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Zero-padded year, month and day joined into one integer keep calendar order, so equal
        // days give equal numbers and later days give larger ones. For example, month 3 and day 5
        // become the digits 03 and 05.
        int today = Integer.parseInt(String.format("%04d%02d%02d", year, month, day));
        Log.i("Dong_", "获取当前时间：" + today);
        //获取昨天时间
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.add rolls across month and year ends, so the first of a month gives the last
        // day of the previous month. The yyyyMMdd pattern produces the same digit layout as
        // today's value, so the two can be compared directly.
        int yesterday = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()));
        Log.i("Dong_", "获取昨天时间：" + yesterday);

        back_icon = mSigninUserFragmentView.findViewById(R.id.back_icon);
        signin1 = mSigninUserFragmentView.findViewById(R.id.signin1);
        signin2 = mSigninUserFragmentView.findViewById(R.id.signin2);
        signin3 = mSigninUserFragmentView.findViewById(R.id.signin3);
        signin4 = mSigninUserFragmentView.findViewById(R.id.signin4);
        signin5 = mSigninUserFragmentView.findViewById(R.id.signin5);
        signin6 = mSigninUserFragmentView.findViewById(R.id.signin6);
        signin7 = mSigninUserFragmentView.findViewById(R.id.signin7);
        signin0_text = mSigninUserFragmentView.findViewById(R.id.signin0_text);
        signin1_text = mSigninUserFragmentView.findViewById(R.id.signin1_text);
        signin2_text = mSigninUserFragmentView.findViewById(R.id.signin2_text);
        signin3_text = mSigninUserFragmentView.findViewById(R.id.signin3_text);
        signin4_text = mSigninUserFragmentView.findViewById(R.id.signin4_text);
        signin5_text = mSigninUserFragmentView.findViewById(R.id.signin5_text);
        signin6_text = mSigninUserFragmentView.findViewById(R.id.signin6_text);
        signin7_text = mSigninUserFragmentView.findViewById(R.id.signin7_text);
        signin1_Image = mSigninUserFragmentView.findViewById(R.id.signin1_Image);
        signin2_Image = mSigninUserFragmentView.findViewById(R.id.signin2_Image);
        signin3_Image = mSigninUserFragmentView.findViewById(R.id.signin3_Image);
        signin4_Image = mSigninUserFragmentView.findViewById(R.id.signin4_Image);
        signin5_Image = mSigninUserFragmentView.findViewById(R.id.signin5_Image);
        signin6_Image = mSigninUserFragmentView.findViewById(R.id.signin6_Image);
        signin7_Image = mSigninUserFragmentView.findViewById(R.id.signin7_Image);

        // Tiles start out non-clickable. Android's setOnClickListener turns clickable back on, so
        // only the tile that setSignin binds answers taps.
        signin1.setClickable(false);
        signin2.setClickable(false);
        signin3.setClickable(false);
        signin4.setClickable(false);
        signin5.setClickable(false);
        signin6.setClickable(false);
        signin7.setClickable(false);
        adNum = mSigninUserFragmentView.findViewById(R.id.ad_num);
        epId = mSigninUserFragmentView.findViewById(R.id.ep_id);

        // Starts the ad-count request early. Until it answers, adCount is null and the ad button
        // does nothing.
        findAdNum();

        mSigninUserFragmentView.findViewById(R.id.signin_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YSLogUtils.info("广告任务去点击");

                // The ad button does nothing until findAdNum has returned a count, and stops once
                // today's count reaches the configured maximum; adCount must be an integer string
                // or parseInt throws.
                if (adCount == null || Integer.parseInt(adCount) >= AdConfigManager.getInstance().getMax_show_reward()) {
                    return;
                }

                // adClick stays true from the tap until the ad loads, fails to load or closes, so
                // taps in that window do not start a second ad.
                if (adClick) {
                    return;
                } else {
                    adClick = true;
                }

                // This listener is the only link back from SigmobAdManage. Its callbacks clear
                // adClick and carry the reward through to the close.
                new SigmobAdManage(getActivity(), getContext(), new WMRewardAdListener() {
                    @Override
                    public void onVideoAdLoadSuccess(String placementId) {
                        adClick = false;
                    }

                    @Override
                    public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
                        adClick = false;
                    }

                    @Override
                    public void onVideoAdPlayStart(AdInfo adInfo) {

                    }

                    @Override
                    public void onVideoAdPlayEnd(AdInfo adInfo) {

                    }

                    // A play error comes after the load succeeded, which already cleared adClick.
                    @Override
                    public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
                        YSLogUtils.info(placementId);
                    }

                    @Override
                    public void onVideoAdClosed(AdInfo adInfo) {
                        // The reward info captured in onVideoRewarded is passed on at close time,
                        // once; a close that comes without a reward callback sends nothing.
                        findAdNum();
                        if (wmRewardInfo != null) {
                            Api.findGiveGold(wmRewardInfo, getContext(), null);
                            wmRewardInfo = null;
                        }
                        adClick = false;
                    }

                    @Override
                    public void onVideoAdClicked(AdInfo adInfo) {

                    }

                    @Override
                    public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                        // Reports the reward at once with adInfo and 0, then keeps it for
                        // onVideoAdClosed. The parameter shadows the field of the same name, so
                        // the field has to be reached through SigninUserFragment.this.
                        Api.rewardAdInfo(adInfo, getContext(), wmRewardInfo, 0);
                        SigninUserFragment.this.wmRewardInfo = wmRewardInfo;
                    }
                });
            }
        });

        // Clicks on this control go to the static listener MainActivity exposes, not to code in
        // this fragment.
        mSigninUserFragmentView.findViewById(R.id.signin_djx).setOnClickListener(MainActivity.clickListener);
        // The streak and the last sign-in time come from the user held by UserManager, so getUser
        // must return a user when this view is built.
        sign_in = UserManager.getInstance().getUser().getSign_in();//连续签到天数
        cycleTime = UserManager.getInstance().getUser().getCycle_time();
        signin0_text.setText("已经连续答到" + sign_in + "天");
        Log.i("Dong_", "最新签到天数：" + sign_in);
        //获取已经签到的时间戳（秒）
        sign_in_time = UserManager.getInstance().getUser().getSign_in_time();
        // 将时间戳转换为 Calendar 对象
        calendar.setTimeInMillis(sign_in_time * 1000L);
        // The timestamp was multiplied by 1000L just above so that the product is a long. With an
        // int 1000, any value above about 2,147,483 seconds would wrap. The calendar is reused
        // because yesterday's value has already been taken.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要加1
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Uses the same digit layout as today and yesterday, so the branches below compare plain
        // integers.
        int timeYYYYMMDD = Integer.parseInt(String.format("%04d%02d%02d", year, month, day));
        Log.i("Dong_", "获取已签到时间：" + timeYYYYMMDD);
        // 判断签到时间或是否今天签到过
        if (timeYYYYMMDD == today) {
            Log.d("Dong_", "已经签到过，无需再签到");
            // Already signed today: the stored streak stays, and stop = 1 blocks every signing
            // path until a request fails.
            stop = 1;
        } else if (sign_in == 7 && yesterday == timeYYYYMMDD) {
            //昨天已签满七天，重新开始计数
            Log.i("Dong_", "已经签到七天：");
            // A full seven-day run that ended yesterday starts a new cycle. stop stays 0, so
            // setSignin(0) opens the day-1 tile.
            sign_in = 0;
        } else if (yesterday != timeYYYYMMDD) {
            //如果断签了就清零
            Log.i("Dong_", "判断签到时间：" + timeYYYYMMDD);
            Log.i("Dong_", "获取昨天时间：" + yesterday);
            // The last sign-in was neither today nor yesterday, for example two days ago or
            // sign_in_time 0, so the streak restarts. The case no branch catches is a sign-in
            // yesterday with fewer than seven days: sign_in is kept and stop stays 0, so a streak
            // of 3 opens day 4.
            sign_in = 0;
            signin0_text.setText("已经连续答到" + sign_in + "天");
        }
        // Read once here. signIn uses this field, so a config change after the view is built does
        // not reach it.
        signInGold = ConfigManager.getInstance().getConfig().getSign_in_gold();
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Button sign_btn = mSigninUserFragmentView.findViewById(R.id.sign_btn);
        sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stop is 0 only while today is unsigned. signFlag makes setSignin perform the
                // sign-in straight away rather than only binding the day tile's listener.
                if (stop == 0) {
                    signFlag = true;
                    setSignin(sign_in);
                } else {
                    // btnFlag limits the "already signed" toast to one every 3 seconds. The first
                    // runnable shows the toast and clears the flag, and the second, given a 3000
                    // delay, sets it back.
                    if (btnFlag) {
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Func.showCustomToast(getActivity(), "已签到过");
                                btnFlag = false;
                            }
                        });
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnFlag = true;
                            }
                        }, 3000);
                    }
                }
                // Set on both paths before any server answer; the signing path has already set it
                // inside setSignin. Only signIn's failure handler clears it again.
                stop = 1;
            }
        });
        // First call with signFlag false: this only paints completed days and binds the click
        // listener on the next day's tile.
        setSignin(sign_in);

        return mSigninUserFragmentView;
    }

    /**
     * signin is the number of consecutive days already signed, 0 to 7. Days 1..signin are painted
     * as done and the tile for day signin + 1 gets a listener. Each case repeats the same guarded
     * step: when stop is 0, call signIn with the day number, mark the tile, and add one to sign_in.
     * Since stop becomes 1 afterwards, a day can be signed at most once per screen. Values outside
     * 0..7 match no case, so nothing is drawn or bound.
     */
    private void setSignin(int signin) {
        switch (signin) {
            case 0:
                // setOnClickListener replaces any earlier listener on the tile, so calling
                // setSignin again with the same streak still leaves a single listener.
                signin1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stop == 0) {
                            Log.i("Dong_", "签到第1天");
                            days = 1;
                            signIn(days);
                            signin1_Image.setImageResource(R.drawable.cp_icon_0);
                            signin1_text.setTextColor(getResources().getColor(R.color.black));
                            sign_in = sign_in + 1;
                            signin0_text.setText("已经连续答到" + sign_in + "天");
                        }
                        stop = 1;
                    }
                });
                // The immediate path, taken only when the sign button made the call. It runs the
                // same body as the tile listener, then clears signFlag so that a later call only
                // repaints.
                if (signFlag) {
                    if (stop == 0) {
                        Log.i("Dong_", "签到第1天");
                        days = 1;
                        signIn(days);
                        signin1_Image.setImageResource(R.drawable.cp_icon_0);
                        signin1_text.setTextColor(getResources().getColor(R.color.black));
                        sign_in = sign_in + 1;
                        signin0_text.setText("已经连续答到" + sign_in + "天");
                    }
                    stop = 1;
                    signFlag = false;
                }
                break;
            case 1:
                // From case 1 on, the tiles of days already signed are repainted on each call.
                // With a streak of 1 only day 1 is done and day 2 is open.
                signin1_Image.setImageResource(R.drawable.cp_icon_0);
                signin1_text.setTextColor(getResources().getColor(R.color.black));
                signin2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stop == 0) {
                            Log.i("Dong_", "签到第2天");
                            days = 2;
                            signIn(days);
                            signin2_Image.setImageResource(R.drawable.cp_icon_0);
                            signin2_text.setTextColor(getResources().getColor(R.color.black));
                            sign_in = sign_in + 1;
                            signin0_text.setText("已经连续答到" + sign_in + "天");
                        }
                        stop = 1;
                    }
                });
                if (signFlag) {
                    if (stop == 0) {
                        Log.i("Dong_", "签到第2天");
                        days = 2;
                        signIn(days);
                        signin2_Image.setImageResource(R.drawable.cp_icon_0);
                        signin2_text.setTextColor(getResources().getColor(R.color.black));
                        sign_in = sign_in + 1;
                        signin0_text.setText("已经连续答到" + sign_in + "天");
                    }
                    stop = 1;
                    signFlag = false;
                }
                break;
            case 2:
                // Each case paints one more finished tile than the previous one. A streak of 2
                // marks days 1 and 2 and opens day 3.
                signin1_Image.setImageResource(R.drawable.cp_icon_0);
                signin1_text.setTextColor(getResources().getColor(R.color.black));
                signin2_Image.setImageResource(R.drawable.cp_icon_0);
                signin2_text.setTextColor(getResources().getColor(R.color.black));
                signin3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stop == 0) {
                            days = 3;
                            signIn(days);
                            Log.i("Dong_", "签到第3天");
                            signin3_Image.setImageResource(R.drawable.cp_icon_0);
                            signin3_text.setTextColor(getResources().getColor(R.color.black));
                            sign_in = sign_in + 1;
                            signin0_text.setText("已经连续答到" + sign_in + "天");
                        }
                        stop = 1;
                    }
                });
                if (signFlag) {
                    if (stop == 0) {
                        days = 3;
                        signIn(days);
                        Log.i("Dong_", "签到第3天");
                        signin3_Image.setImageResource(R.drawable.cp_icon_0);
                        signin3_text.setTextColor(getResources().getColor(R.color.black));
                        sign_in = sign_in + 1;
                        signin0_text.setText("已经连续答到" + sign_in + "天");
                    }
                    stop = 1;
                    signFlag = false;
                }
                break;
            case 3:
                signin1_Image.setImageResource(R.drawable.cp_icon_0);
                signin1_text.setTextColor(getResources().getColor(R.color.black));
                signin2_Image.setImageResource(R.drawable.cp_icon_0);
                signin2_text.setTextColor(getResources().getColor(R.color.black));
                signin3_Image.setImageResource(R.drawable.cp_icon_0);
                signin3_text.setTextColor(getResources().getColor(R.color.black));
                signin4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stop == 0) {
                            Log.i("Dong_", "签到第4天");
                            days = 4;
                            signIn(days);
                            signin4_Image.setImageResource(R.drawable.cp_icon_0);
                            signin4_text.setTextColor(getResources().getColor(R.color.black));
                            sign_in = sign_in + 1;
                            signin0_text.setText("已经连续答到" + sign_in + "天");
                        }
                        stop = 1;
                    }
                });
                if (signFlag) {
                    if (stop == 0) {
                        Log.i("Dong_", "签到第4天");
                        days = 4;
                        signIn(days);
                        signin4_Image.setImageResource(R.drawable.cp_icon_0);
                        signin4_text.setTextColor(getResources().getColor(R.color.black));
                        sign_in = sign_in + 1;
                        signin0_text.setText("已经连续答到" + sign_in + "天");
                    }
                    stop = 1;
                    signFlag = false;
                }
                break;
            // A streak of 4 marks days 1 to 4 and opens day 5. Opening the tile and the immediate
            // path both call signIn with 5.
            case 4:
                signin1_Image.setImageResource(R.drawable.cp_icon_0);
                signin1_text.setTextColor(getResources().getColor(R.color.black));
                signin2_Image.setImageResource(R.drawable.cp_icon_0);
                signin2_text.setTextColor(getResources().getColor(R.color.black));
                signin3_Image.setImageResource(R.drawable.cp_icon_0);
                signin3_text.setTextColor(getResources().getColor(R.color.black));
                signin4_Image.setImageResource(R.drawable.cp_icon_0);
                signin4_text.setTextColor(getResources().getColor(R.color.black));
                signin5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stop == 0) {
                            days = 5;
                            signIn(days);
                            Log.i("Dong_", "签到第5天");
                            signin5_Image.setImageResource(R.drawable.cp_icon_0);
                            signin5_text.setTextColor(getResources().getColor(R.color.black));
                            sign_in = sign_in + 1;
                            signin0_text.setText("已经连续答到" + sign_in + "天");
                        }
                        stop = 1;
                    }
                });
                if (signFlag) {
                    if (stop == 0) {
                        days = 5;
                        signIn(days);
                        Log.i("Dong_", "签到第5天");
                        signin5_Image.setImageResource(R.drawable.cp_icon_0);
                        signin5_text.setTextColor(getResources().getColor(R.color.black));
                        sign_in = sign_in + 1;
                        signin0_text.setText("已经连续答到" + sign_in + "天");
                    }
                    stop = 1;
                    signFlag = false;
                }
                break;
            case 5:
                signin1_Image.setImageResource(R.drawable.cp_icon_0);
                signin1_text.setTextColor(getResources().getColor(R.color.black));
                signin2_Image.setImageResource(R.drawable.cp_icon_0);
                signin2_text.setTextColor(getResources().getColor(R.color.black));
                signin3_Image.setImageResource(R.drawable.cp_icon_0);
                signin3_text.setTextColor(getResources().getColor(R.color.black));
                signin4_Image.setImageResource(R.drawable.cp_icon_0);
                signin4_text.setTextColor(getResources().getColor(R.color.black));
                signin5_Image.setImageResource(R.drawable.cp_icon_0);
                signin5_text.setTextColor(getResources().getColor(R.color.black));
                signin6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stop == 0) {
                            days = 6;
                            signIn(days);
                            Log.i("Dong_", "签到第6天");
                            signin6_Image.setImageResource(R.drawable.cp_icon_0);
                            signin6_text.setTextColor(getResources().getColor(R.color.black));
                            sign_in = sign_in + 1;
                            signin0_text.setText("已经连续答到" + sign_in + "天");
                        }
                        stop = 1;
                    }
                });
                if (signFlag) {
                    if (stop == 0) {
                        days = 6;
                        signIn(days);
                        Log.i("Dong_", "签到第6天");
                        signin6_Image.setImageResource(R.drawable.cp_icon_0);
                        signin6_text.setTextColor(getResources().getColor(R.color.black));
                        sign_in = sign_in + 1;
                        signin0_text.setText("已经连续答到" + sign_in + "天");
                    }
                    stop = 1;
                    signFlag = false;
                }
                break;
            // Opens the last tile. A successful day-7 sign-in brings sign_in to 7, which
            // onCreateView resets to 0 when the next visit falls on the following day.
            case 6:
                signin1_Image.setImageResource(R.drawable.cp_icon_0);
                signin1_text.setTextColor(getResources().getColor(R.color.black));
                signin2_Image.setImageResource(R.drawable.cp_icon_0);
                signin2_text.setTextColor(getResources().getColor(R.color.black));
                signin3_Image.setImageResource(R.drawable.cp_icon_0);
                signin3_text.setTextColor(getResources().getColor(R.color.black));
                signin4_Image.setImageResource(R.drawable.cp_icon_0);
                signin4_text.setTextColor(getResources().getColor(R.color.black));
                signin5_Image.setImageResource(R.drawable.cp_icon_0);
                signin5_text.setTextColor(getResources().getColor(R.color.black));
                signin6_Image.setImageResource(R.drawable.cp_icon_0);
                signin6_text.setTextColor(getResources().getColor(R.color.black));
                signin7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stop == 0) {
                            days = 7;
                            Log.i("Dong_", "签到第7天");
                            signIn(days);
                            signin7_text.setTextColor(getResources().getColor(R.color.black));
                            sign_in = sign_in + 1;
                            signin0_text.setText("已经连续答到" + sign_in + "天");
                        }
                        stop = 1;
                    }
                });
                if (signFlag) {
                    if (stop == 0) {
                        days = 7;
                        Log.i("Dong_", "签到第7天");
                        signIn(days);
                        signin7_text.setTextColor(getResources().getColor(R.color.black));
                        sign_in = sign_in + 1;
                        signin0_text.setText("已经连续答到" + sign_in + "天");
                    }
                    stop = 1;
                    signFlag = false;
                }
                break;
            // A streak of 7 here means today was already signed, since a full run ending yesterday
            // was reset to 0. No tile listener is bound, and the guarded block runs only if stop
            // is 0 and signFlag is set.
            case 7:
                signin1_Image.setImageResource(R.drawable.cp_icon_0);
                signin1_text.setTextColor(getResources().getColor(R.color.black));
                signin2_Image.setImageResource(R.drawable.cp_icon_0);
                signin2_text.setTextColor(getResources().getColor(R.color.black));
                signin3_Image.setImageResource(R.drawable.cp_icon_0);
                signin3_text.setTextColor(getResources().getColor(R.color.black));
                signin4_Image.setImageResource(R.drawable.cp_icon_0);
                signin4_text.setTextColor(getResources().getColor(R.color.black));
                signin5_Image.setImageResource(R.drawable.cp_icon_0);
                signin5_text.setTextColor(getResources().getColor(R.color.black));
                signin6_Image.setImageResource(R.drawable.cp_icon_0);
                signin6_text.setTextColor(getResources().getColor(R.color.black));
                signin7_text.setTextColor(getResources().getColor(R.color.black));
                if (signFlag) {
                    if (stop == 0) {
                        days = 7;
                        Log.i("Dong_", "签到第7天");
                        signIn(days);
                        signin7_text.setTextColor(getResources().getColor(R.color.black));
                        sign_in = sign_in + 1;
                        signin0_text.setText("已经连续答到" + sign_in + "天");
                    }
                    stop = 1;
                    signFlag = false;
                }
                break;
        }

    }

    /**
     * Posts the sign-in for the given day along with the configured gold amount. The toast shows
     * signInGold itself, not a value from the response, and drops the number when it is 0.
     * The parsed response is not used.
     */
    public void signIn(int day) {

        // The amount goes in the short_video_num field and the day in days, both as decimal
        // strings. For example, signInGold 50 and day 3 are sent as "50" and "3".
        AppClient.post("/api/ad/task", new FormBody.Builder()
                .add("short_video_num", String.valueOf(signInGold))
                .add("days", String.valueOf(day))
                .build(), new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("Dong_", "签到成功:" + response);
                Gson gson = new Gson();
                // A body that is not valid JSON makes Gson throw here, before the success toast is
                // posted.
                JsonObject task = gson.fromJson(response, JsonObject.class);
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Toasts must run on the UI thread, because AppClient callbacks are not
                        // assumed to run there. The tab may have been left before the answer came.
                        if (getActivity() == null) return;
                        if (signInGold == 0) {
                            Func.showCustomToast(getActivity(), "签到成功,恭喜奖励");
                        } else {
                            Func.showCustomToast(getActivity(), "签到成功,恭喜奖励" + signInGold);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The tile has already been marked signed and sign_in raised locally: both go
                // back, so the sign-in can be tried again.
                Log.i("Dong", "看完广告发放奖励失败:" + call);
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound tile listener stays in place, so a tap on the tile or on the
                        // sign button retries the same day.
                        stop = 0;
                        sign_in = sign_in - 1;
                        signin0_text.setText("已经连续答到" + sign_in + "天");
                        // The tab may have been left before the failure came.
                        if (getActivity() != null) {
                            Func.showCustomToast(getActivity(), "网络连接失败");
                            // Both arrays map day to index day - 1, so day 4 resets signin4_Image
                            // and signin4_text. setSignin only passes days 1 to 7.
                            ImageView[] images = {signin1_Image, signin2_Image, signin3_Image, signin4_Image, signin5_Image, signin6_Image, signin7_Image};
                            TextView[] texts = {signin1_text, signin2_text, signin3_text, signin4_text, signin5_text, signin6_text, signin7_text};
                            images[day - 1].setImageResource(R.drawable.sign_tile);
                            texts[day - 1].setTextColor(getResources().getColor(R.color.gray));
                        }
                    }
                });
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, such as
     * an application context.
     */
    private void clickIntent(Context context, Class clss) {
        Intent intent = new Intent(context, clss);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fetches today's ad-watch count, which gates the ad button through adCount, and the
     * short-drama count. Both are requested again after every closed ad so the label stays
     * current.
     */
    private void findAdNum() {
        AppClient.get("/api/ad/Answer_number", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                JsonObject adAmount = gson.fromJson(response, JsonObject.class);
                // A response missing code, data or msg makes get return null and the getAs call
                // that follows throw, so neither the label nor adCount is updated.
                int code = adAmount.get("code").getAsInt();
                // getAsString also accepts a JSON number, so a data value of 3 becomes "3", the
                // text the ad click handler later parses.
                String data = adAmount.get("data").getAsString();
                String msg = adAmount.get("msg").getAsString();
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // adCount is written only on the UI thread, the same thread the click
                        // handler reads it on.
                        adCount = data;
                        // With data "2" and a maximum of 5, the label reads 看广告 (2/5) and the ad
                        // button still works; once data reaches "5", the button stops.
                        adNum.setText(String.format("看广告 (%s/%s)", data, AdConfigManager.getInstance().getMax_show_reward()));
                    }
                });
            }

            // On failure adCount keeps its last value, or stays null before the first success,
            // which leaves the ad button inert.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

        // Sent right after the first request without waiting for it, so the two answers may arrive
        // in either order. Each one updates only its own label.
        AppClient.get("/api/ad/skits_num", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                YSLogUtils.info(response);
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(response, JsonObject.class);
                int code = json.get("code").getAsInt();
                String data = json.get("data").getAsString();
                String msg = json.get("msg").getAsString();
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The upper bound on the short-drama label is the fixed number 3, not a
                        // config value.
                        epId.setText(String.format("解锁短剧 (%s/%s)", data, 3));
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Static, so one flag is shared by every instance of this fragment and can be read as
     * SigninUserFragment.adClick elsewhere. It is set only by the ad button and cleared by the
     * load, load-error and close callbacks.
     */
    public static boolean adClick = false;

}
