/*
 * Sends the app's backend requests through AppClient for user info, remote config, unlocking drama
 * episodes with gold or a rewarded ad, and reporting rewarded-ad results. Each response is parsed
 * with Gson as a JSON object whose "code" is 1 on success. Results go into singleton managers, the
 * shared static DramaDetailConfig values, or a CustomAdCallback from the drama SDK, which unlocks
 * an episode when given a positive DJXRewardAdResult. Static fields carry state between calls: the
 * optional HttpCallBack, the Context used for toasts, and the reward info recorded by the
 * rewarded-ad listener. For an ad unlock, skitsUnlockTime asks the server whether unlocking is
 * allowed, shows a Sigmob ad, calls goldSkits and rewardAdInfo on reward, and calls findGiveGold
 * when the ad closes.
 */
package com.zenrira.yixun.curl;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener.CustomAdCallback;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.ad.SigmobAdManage;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.data.AppConfig;
import com.zenrira.yixun.data.User;
import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.manager.AndroidDataManager;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.manager.MobileAddressManager;
import com.zenrira.yixun.manager.UserManager;
import com.zenrira.yixun.newmod.episode.config.DramaDetailConfig;
import com.zenrira.yixun.newmod.episode.enums.VideoUnlockTypeEnum;
import com.zenrira.yixun.newmod.episode.view.MoneyDialog;
import com.zenrira.yixun.utils.StringsUtils;
import com.zenrira.yixun.utils.ToastUtils;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * Everything is static, so the two constructors only matter for setting httpCallBack.
 */
public class Api {

	/**
	 * Shared by every caller; only userinfo failures and getConfig results are forwarded to it.
	 */
	public  static HttpCallBack httpCallBack;
	static final String TAG = "TAG";

	/**
	 * Writes the static field, so the most recently constructed Api replaces the listener for all
	 * later requests.
	 */
	public Api(HttpCallBack httpCallBack) {
		Api.httpCallBack = httpCallBack;
	}

	public Api() {
	}

	/**
	 * On success the raw response goes to Func.setUser with a null second argument and
	 * httpCallBack is not called; only a network failure reaches httpCallBack.
	 */
	public static void userinfo() {
		AppClient.get("/api/user/userinfo", new AppClient.BackCallback() {
			@Override
			public void onSuccess(String response) {
				Func.setUser(response,null);
			}

			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				Log.e(TAG, "网络请求失败：" + e.getMessage());
				if (httpCallBack != null) {
					httpCallBack.onFailure(call, e);
				}
			}
		});
	}

	public static void getConfig() {
		AppClient.get("/api/ad/getConfig", new AppClient.BackCallback() {
			@Override
			public void onSuccess(String response) {
				// Every key read below must be present: JsonObject.get returns null for a missing
				// key, and the getAs call then throws before anything is stored.
				JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
				JsonObject data = jsonObject.get("data").getAsJsonObject();
				int startSwitchData = data.get("Start_switchdata").getAsInt();
				int phoneModelData = data.get("Phone_modeldata").getAsInt();
				int phoneEmulatorData = data.get("Phone_emulatordata").getAsInt();
				int phoneDebugData = data.get("phone_debugdata").getAsInt();
				int suspiciousData = data.get("suspiciousdata").getAsInt();
				int phoneRootData = data.get("Phone_ROOTdata").getAsInt();
				int phoneChargeData = data.get("Phone_Chargedata").getAsInt();
				int phoneCardData = data.get("Phone_carddata").getAsInt();
				int gamesMoreoPenData = data.get("Games_moreo_pendata").getAsInt();
				int sliderData = data.get("sliderdata").getAsInt();
				int ipNumberType = data.get("IP_numbertype").getAsInt();
				int lowPriceData = data.get("Lowpricedata").getAsInt();
				int lowPrice = data.get("Lowprice").getAsInt();
				int timeInterval = data.get("timeinterval").getAsInt();
				int coolingTime = data.get("Cooling_time").getAsInt();
				int requestsAmount = data.get("requests_amount").getAsInt();
				int unblockingTimes = data.get("unblocking_times").getAsInt();
				int gromoreSigmob = data.get("gromore_sigmob").getAsInt();
				// 获取更多字段并创建 AppConfig 对象
				int sigmobSplash = data.get("sigmob_splash").getAsInt();
				int sigmobBanner = data.get("sigmob_banner").getAsInt();
				int sigmobInterstitial = data.get("sigmob_interstitial").getAsInt();
				int sigmobReward = data.get("sigmob_reward").getAsInt();
				String name = data.get("name").getAsString();  // 获取 name 字段
				String ipAddress = data.get("ip_address").getAsString();  // 获取 ip_address 字段
				String headNotice = data.get("head_notice").getAsString();  // 获取 head_notice 字段

				// 获取新的字段并添加到 AppConfig
				int skitsDeductGold = data.get("skits_deduct_gold").getAsInt();
				int signInGold = data.get("Sign_in_gold").getAsInt();  // 注意这里字段名有大写字母
				int shortVideoNum = data.get("short_video_num").getAsInt();
				int questionsNum = data.get("questions_num").getAsInt();


				// Arguments are positional and almost all ints, so they must follow the AppConfig
				// constructor's parameter order exactly; a swap still compiles.
				AppConfig config = new AppConfig(
						startSwitchData,
						phoneModelData,
						phoneEmulatorData,
						phoneDebugData,
						suspiciousData,
						phoneRootData,
						phoneChargeData,
						phoneCardData,
						gamesMoreoPenData,
						sliderData,
						ipNumberType,
						lowPriceData,
						lowPrice,
						timeInterval,
						coolingTime,
						requestsAmount,
						unblockingTimes,
						gromoreSigmob,
						sigmobSplash,
						sigmobBanner,
						sigmobInterstitial,
						sigmobReward,
						name,
						ipAddress,
						headNotice,
						skitsDeductGold,
						signInGold,
						shortVideoNum,
						questionsNum
				);
				// The app config is stored before the ad IDs are read, so a missing ad key leaves
				// ConfigManager updated but AdConfigManager unchanged and httpCallBack not
				// notified.
				ConfigManager.getInstance().setConfig(config);
				int appId = data.get("appId").getAsInt();
				int splashId = data.get("splash_id").getAsInt();
				int rewardId = data.get("reward_id").getAsInt();
				int bannerId = data.get("banner_id").getAsInt();
				int fullScreenId = data.get("full_screen_id").getAsInt();
				int splashOpen = data.get("splash_open").getAsInt();
				int fullScreenOpen = data.get("full_screen_open").getAsInt();
				int bannerOpen = data.get("banner_open").getAsInt();
				int maxShowReward = data.get("max_show_reward").getAsInt();
				int sigmobAppId = data.get("sigmob_appid").getAsInt();
				String sigmobSplashId = data.get("sigmob_splash_id").getAsString();
                String sigmobBannerId = data.get("sigmob_banner_id").getAsString();
                String sigmobInterstitialId = data.get("sigmob_interstitial_id").getAsString();
                String sigmobRewardedId = data.get("sigmob_rewarded_id").getAsString();

				// The order here is splash, banner, full screen, reward, which differs from the
				// order the IDs were read above; keep it matched to setData's parameters.
				AdConfigManager.getInstance().setData(appId, splashId,bannerId,fullScreenId,rewardId, splashOpen,bannerOpen,fullScreenOpen,maxShowReward, sigmobAppId, sigmobSplashId, sigmobBannerId, sigmobInterstitialId, sigmobRewardedId);
				// The listener is called only after both managers hold the new values, so it can
				// read them right away.
				if (httpCallBack != null) {
					httpCallBack.onSuccess(response);
				}

			}

			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				if (httpCallBack != null) {
					httpCallBack.onFailure(call, e);

				}

			}
		});
	}

	/**
	 * With adType true the request charges DramaDetailConfig.VIDEO_PAY_MONEY; with false it sends
	 * num 0, as the rewarded-ad path does, and dpWidget may be null because it is only used when
	 * adType is true.
	 */
	public  static   void goldSkits(CustomAdCallback customAdCallback,DJXDrama djxDrama,boolean adType,IDJXWidget dpWidget){
		int num = 0 ;
		if(adType){
			num = DramaDetailConfig.VIDEO_PAY_MONEY;
		}
		FormBody formBody = new FormBody.Builder()
				.add("num", String.valueOf(num))
				.add("title", djxDrama.title)
				.add("index", String.valueOf(djxDrama.index))
				.add("total", String.valueOf(djxDrama.total))
				.build();
		AppClient.post("/api/ad/gold_skits",formBody, new AppClient.BackCallback() {
			@Override
			public void onSuccess(String response) {
				YSLogUtils.info("金币扣除状态",response);
				JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
				int code = jsonObject.get("code").getAsInt();
				if(code==1){
					// onShow followed by onRewardVerify(true) unlocks the current episode in the
					// drama SDK.
					customAdCallback.onShow("");
					customAdCallback.onRewardVerify(new DJXRewardAdResult(true,new HashMap<>()));
					Utils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Uses the static Api.context rather than a parameter, so it must be
							// set before this response arrives.
							ToastUtils.build(context,"解锁成功").show();
						}
					});
				}else {
					if(adType){
						Utils.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Moves the player to the previous episode and then back to this
								// one; with index 5 it goes to 4, then 5.
								dpWidget.setCurrentDramaIndex(djxDrama.index - 1);
								dpWidget.setCurrentDramaIndex(djxDrama.index);
								ToastUtils.build(context,"余额不足").show();
							}
						});
					}
				}

			}

			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				ToastUtils.build(context, "系统繁忙").show();

			}
		});
	}


	private static  boolean isreward;

	private static WMRewardInfo wmRewardInfo;
	public  static CustomAdCallback customAdCallback;

	private  static User USER;

	public static Context context;

	private static String dividends = "0";



	/**
	 * 观完广告发放奖励
	 *
	 * @param extraInfo 广告数据
	 * @param sdkname    广告 SDK 名称
	 */
	public static void watchAd(Bundle extraInfo,String sdkname,Context context) {
		USER = UserManager.getInstance().getUser();
		YSLogUtils.info(extraInfo);
		// When the Bundle has no "transId", a random UUID joined with the current millisecond time
		// is used, so each call still sends a distinct id.
		String transid = extraInfo.getString("transId");
		if (transid == null) {
			transid = "" + UUID.randomUUID() + System.currentTimeMillis();
		}
		String keyEcpm = extraInfo.getString("ecpm");
		// The hash input is salt, user id, Android id, phone type, then salt again; changing any
		// part or its order changes the sign.
		String sign = Func.md5(USER.getSalt() + USER.getUser_id() + AndroidDataManager.getInstance().getAndroidId() + AndroidDataManager.getInstance().getPhoneType() + USER.getSalt());
		String lat = MobileAddressManager.getInstance().getLat();
		String lon = MobileAddressManager.getInstance().getLon();
		// Bundle.getInt returns 0 when "errorCode" is absent, so the field is always sent.
		int errorCode = extraInfo.getInt("errorCode");

		FormBody.Builder builder = new FormBody.Builder()
				.add("token", USER.getToken())
				.add("uid", String.valueOf(USER.getUser_id()))
				.add("android_id", AndroidDataManager.getInstance().getAndroidId())
				.add("phone_type", AndroidDataManager.getInstance().getPhoneType())
				.add("transid", transid)
				.add("key_eCPM", keyEcpm)
				.add("errorCode", String.valueOf(errorCode))
				.add("sign", sign);

		// 添加可选字段
		if (lat != null && !lat.isEmpty()) {
			builder.add("lat", lat);
		}
		if (lon != null && !lon.isEmpty()) {
			builder.add("lon", lon);
		}

		// oaid, like lat and lon above, is sent only when non-empty, so the server never gets a
		// blank value for these keys.
		if (AndroidDataManager.getInstance().getOaid() != null && !AndroidDataManager.getInstance().getOaid().isEmpty()) {
			builder.add("oaid", AndroidDataManager.getInstance().getOaid());
		}
		if (sdkname != null && !sdkname.isEmpty()) {
			builder.add("ad_sdk_name", sdkname);
		}



		AppClient.post("/api/ad/watchAd", builder.build(),
				new AppClient.BackCallback() {
					@Override
					public void onSuccess(String response) {
						JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
						if (jsonObject.get("code").getAsInt() == 1) {
							YSLogUtils.info("发放奖励=" + response);
							// The granted gold is kept in a shared static before the dialog is
							// built.
							DramaDetailConfig.VIDEO_PAY_GIVE_GOLD =  jsonObject.get("data").getAsJsonObject().get("give_gold").getAsInt();
							Utils.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									MoneyDialog moneyDialog = MoneyDialog.build(context, true);
									// Both dialog buttons do the same thing: hide the dialog,
									// unlock the episode through the static customAdCallback, and
									// show a toast; that field must be set before the user taps.
									moneyDialog.setListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											moneyDialog.hide();
											customAdCallback.onShow("");
											customAdCallback.onRewardVerify(new DJXRewardAdResult(true,new HashMap<>()));
											Utils.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													ToastUtils.build(context,"解锁成功").show();
												}
											});

										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											moneyDialog.hide();
											customAdCallback.onShow("");
											customAdCallback.onRewardVerify(new DJXRewardAdResult(true,new HashMap<>()));
											Utils.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													ToastUtils.build(context,"解锁成功").show();
												}
											});
										}
									}).show();
								}
							});

							// Posted separately from the dialog and built with the static
							// Api.context, not the context passed to this method.
							Utils.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.build(Api.context,"奖励已发放").show();
								}
							});
						} else {
							YSLogUtils.info("奖励发放失败=" + response);
						}
					}

					@Override
					public void onFailure(@NonNull Call call, @NonNull IOException e) {
						YSLogUtils.info("看完广告发放奖励失败:" + call);
					}
				});
	}

	/**
	 * Reports a finished Sigmob reward with the ad's eCPM and load id as transid; the
	 * skitsUnlockTime listener calls it with distinguish 1. Only code 1 gives feedback, a toast;
	 * any other code is silently ignored.
	 */
	public static void rewardAdInfo(AdInfo adInfo, Context context, WMRewardInfo rewardInfo, int  distinguish  ){
		USER = UserManager.getInstance().getUser();
		String keyEcpm = adInfo.geteCPM();
		String transid = adInfo.getLoadId();
		String lat = MobileAddressManager.getInstance().getLat();
		String lon = MobileAddressManager.getInstance().getLon();

		FormBody.Builder builder = new FormBody.Builder()
				.add("token", USER.getToken())
				.add("uid", String.valueOf(USER.getUser_id()))
				.add("android_id", AndroidDataManager.getInstance().getAndroidId())
				.add("phone_type", AndroidDataManager.getInstance().getPhoneType())
				.add("transid", transid)
				.add("dividends", dividends)
				.add("key_eCPM", String.valueOf(keyEcpm))
				.add("distinguish", String.valueOf(distinguish));

		// 添加可选字段
		if (lat != null && !lat.isEmpty()) {
			builder.add("lat", lat);
		}
		if (lon != null && !lon.isEmpty()) {
			builder.add("lon", lon);
		}
		AppClient.post( "/api/ad/watchAd_sigmob",builder.build(), new AppClient.BackCallback() {
			@Override
			public void onSuccess(String response) {
				YSLogUtils.info(response);
				JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
				int code = jsonObject.get("code").getAsInt();
				if (code == 1) {
					Utils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.build(context,"奖励已发放").show();
						}
					});
				}
			}
			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				YSLogUtils.info("看完广告发放奖励失败:" + call);
			}
		});
	}

	/**
	 * Sends the SDK's reward result and transaction ids; on code 1 it stores the granted gold,
	 * resets isreward and shows the gold dialog, whose buttons unlock the episode.
	 */
	public static void findGiveGold(WMRewardInfo wmRewardInfo,Context context, CustomAdCallback customAdCallback ){
		isreward = wmRewardInfo.isReward();
		FormBody formBody = new FormBody.Builder()
				.add("isreward", String.valueOf(isreward))
				.add("transid", wmRewardInfo.getTrans_id())
				.add("third_trans_id", wmRewardInfo.getThird_trans_id())
				.build();
		AppClient.post("/api/ad/adaward_sigmob", formBody, new AppClient.BackCallback() {
			@Override
			public void onSuccess(String response) {
				JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
				int code = jsonObject.get("code").getAsInt();
				YSLogUtils.info(response);
				if  (code == 1){
					DramaDetailConfig.VIDEO_PAY_GIVE_GOLD =  jsonObject.get("data").getAsJsonObject().get("give_gold").getAsInt();
					isreward = false;
					Utils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MoneyDialog moneyDialog = MoneyDialog.build(context, true);
							moneyDialog.setListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									moneyDialog.hide();
									// The callback may be null here, so the unlock and toast
									// happen only when it is set.
									if(StringsUtils.isNotNull(customAdCallback)){
										customAdCallback.onShow("");
										customAdCallback.onRewardVerify(new DJXRewardAdResult(true,new HashMap<>()));
										Utils.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												ToastUtils.build(context,"解锁成功").show();
											}
										});
									}

								}
							}, new View.OnClickListener() {
								// Unlike the first listener, this one unlocks without hiding the
								// dialog.
								@Override
								public void onClick(View v) {
									if(StringsUtils.isNotNull(customAdCallback)){
										customAdCallback.onShow("");
										customAdCallback.onRewardVerify(new DJXRewardAdResult(true,new HashMap<>()));
										Utils.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												ToastUtils.build(context,"解锁成功").show();
											}
										});
									}
								}
							}).show();
						}
					});
				}
			}

			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				YSLogUtils.info("看完广告发放奖励失败:" + call);
			}
		});
	}

	/**
	 * String.valueOf turns a null error into the text "null", so the request is sent either way;
	 * the parsed response is not acted on.
	 */
	public static void rewardaderror(WindMillError error){
		FormBody formBody = new FormBody.Builder()
				.add("rewardaderror", String.valueOf(error))
				.build();
		AppClient.post("/api/ad/watchAd_error", formBody, new AppClient.BackCallback() {
			@Override
			public void onSuccess(String response) {
				JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
			}

			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				Log.i("Dong", "看完广告发放奖励失败:" + call);
			}
		});
	}




	/**
	 * Asks the server whether an ad unlock is allowed now. On code 1, data.type picks the path: 3
	 * dismisses the loading dialog and reports no reward, 2 only dismisses it, 0 plays a Sigmob
	 * rewarded ad, and any other type leaves the dialog showing. Any other code shows the wait
	 * time and moves playback back one episode.
	 */
	public static  void skitsUnlockTime(VideoUnlockTypeEnum videoUnlockTypeEnum,CustomAdCallback  customAdCallback,DJXDrama djxDrama, IDJXWidget dpWidget,LoadingDialog loadingDialog) {

		AppClient.get("/api/ad/SkitsUnlock_time", new AppClient.BackCallback() {
			@Override
			public void onSuccess(String response) {
				YSLogUtils.info(response);
				JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
				String msg = jsonObject.get("msg").getAsString();
				if (jsonObject.get("code").getAsInt() == 1) {
					int type = jsonObject.get("data").getAsJsonObject().get("type").getAsInt();
					if ( type == 3){
						loadingDialog.dismiss();
						if(StringsUtils.isNotNull(customAdCallback)) {
							customAdCallback.onShow("");
							customAdCallback.onRewardVerify(new DJXRewardAdResult(false,new HashMap<>()));
						}
					}else if (type == 2){
						loadingDialog.dismiss();
					}else if (type == 0 ){
						// The listener drives the rest of the unlock; the loading dialog stays up
						// until playback starts or loading fails.
						new SigmobAdManage(dpWidget.getFragment().getActivity(), dpWidget.getFragment().getContext(), new WMRewardAdListener() {
							@Override
							public void onVideoAdLoadSuccess(String placementId ) {
							}

							@Override
							public void onVideoAdPlayStart(AdInfo adInfo) {
								loadingDialog.dismiss();
								YSLogUtils.info("----sigmob--广告成功展示------");
							}

							@Override
							public void onVideoAdPlayEnd(AdInfo adInfo) {
								YSLogUtils.info("----sigmob--广告播放结束------");
							}

							@Override
							public void onVideoAdClicked(AdInfo adInfo) {
								YSLogUtils.info("----sigmob--广告被点击------" + "adInfo");
							}

							@Override
							public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
								YSLogUtils.info("----sigmob--广告获取奖励------" + "rewardInfo:",wmRewardInfo.toString(),adInfo.toString());
								// adType false makes goldSkits send num 0 and never touch
								// dpWidget, which is why null is passed.
								goldSkits(customAdCallback,djxDrama,false,null);
								rewardAdInfo(adInfo,dpWidget.getFragment().getContext(),wmRewardInfo,1);
								// Kept in the static field so onVideoAdClosed can send it; the two
								// calls above run asynchronously and do not read it.
								Api.wmRewardInfo = wmRewardInfo;
							}

							@Override
							public void onVideoAdClosed(AdInfo adInfo) {
								// With no local variable of that name in this method, wmRewardInfo
								// here is the static Api.wmRewardInfo set in onVideoRewarded.
								if(StringsUtils.isNotNull(wmRewardInfo)){
									findGiveGold(wmRewardInfo,dpWidget.getFragment().getContext(),customAdCallback);
									Api.wmRewardInfo = null; // sent once: a later ad closed without a reward sends nothing
								}
							}

							/// 广告加载失败
							@Override
							public void onVideoAdLoadError(final WindMillError error, final String placementId) {
								YSLogUtils.info("----sigmob--广告加载失败------" + error);
								loadingDialog.dismiss();
								// The player steps back only when a callback exists, but the error
								// is reported below in every case.
								if(StringsUtils.isNotNull(customAdCallback)){
									customAdCallback.onShow("");
									customAdCallback.onRewardVerify(new DJXRewardAdResult(false,new HashMap<>()));
									dpWidget.setCurrentDramaIndex(djxDrama.index - 1);
								}
								Api.rewardaderror(error);
							}

							/// 广告播放出错
							@Override
							public void onVideoAdPlayError(final WindMillError error, final String placementId) {
								YSLogUtils.info("----sigmob--广告播放出错------" + error.toString());
							}
						});
					}

				} else {
					loadingDialog.dismiss();
					// time is in seconds and shown in minutes only above 60: 150 gives msg + "2分"
					// by integer division, while 60 gives msg + "60秒".
					int time = jsonObject.get("data").getAsJsonObject().get("time").getAsInt();
					ToastUtils.build(dpWidget.getFragment().getContext(), String.format("%s%s", msg,time>60?(time/60)+"分":time+"秒")).show();
					customAdCallback.onShow("");
					customAdCallback.onRewardVerify(new DJXRewardAdResult(false,new HashMap<>()));
					// The step back to the previous episode runs on the UI thread after a 500 ms
					// delay.
					Utils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dpWidget.setCurrentDramaIndex(djxDrama.index - 1);
						}
					}, 500);
				}
			}

			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				YSLogUtils.info("服务器错误=" +e);
				// As when the unlock is refused: the episode stays locked and playback goes back one.
				Utils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						customAdCallback.onShow("");
						customAdCallback.onRewardVerify(new DJXRewardAdResult(false,new HashMap<>()));
						dpWidget.setCurrentDramaIndex(djxDrama.index - 1);
					}
				});
			}
		});
	}

	public static void teamlevel(){
		// The format arguments fill type=1, page=5 and limit=1, in that order; the response is
		// only logged.
		AppClient.get(String.format("/api/Identitylevel/teamlevel?type=%s&page=%s&limit=%s",1,5,1), new AppClient.BackCallback() {
			@Override
			public void onSuccess(String response) {
				YSLogUtils.info(response);
			}

			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				YSLogUtils.info(e);
			}
		});
	}

	/**
	 * Listener used by userinfo and getConfig; one shared instance is held in the static
	 * httpCallBack field.
	 */
	public interface HttpCallBack {
		void onSuccess(String response);

		void onFailure(Call call, IOException e);
	}


}
