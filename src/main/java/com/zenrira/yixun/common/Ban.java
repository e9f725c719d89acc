/*
 * Runs a fixed series of device checks, each switched on by a mode value from the shared AppConfig
 * (0 off, 1 cheat, 2 prompt), and reports the first one that trips to a listener kept in a static
 * field. isBan is the entry point. The is* helpers each probe one device property and can also be
 * called on their own. setOnBanListener must be called before isBan or alertLog, since both call
 * the static listener with no null check.
 */
package com.zenrira.yixun.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zenrira.yixun.data.AppConfig;
import com.zenrira.yixun.manager.ConfigManager;

import java.util.Arrays;
import java.util.List;

public class Ban {

	private Context context;

	public Ban() {
	}
	public Ban(Context context) {
		this.context = context;
	}


	/**
	 * Static, so a listener set through any Ban instance is the one that isBan and alertLog use;
	 * it stays null until setOnBanListener runs.
	 */
	private static OnBanListener onBanListener;

	public void setOnBanListener(OnBanListener onBanListener) {
		this.onBanListener = onBanListener;
	}

	/**
	 * onType gets a check index (1 SIM, 2 multi-open, 3 emulator, 5 developer settings, 7 common
	 * apps missing) and the configured mode, 1 or 2.
	 */
	public interface OnBanListener {
		void onAlert(String content);

		//1为作弊，2提示
		void onType(int index ,int type);

	}


	/**
	 * Forwards content to the listener; the context argument is not used.
	 */
	public static void alertLog(Context context, String content) {
		onBanListener.onAlert(content);

	}


	/**
	 * Checks run in a fixed order, and the first one that trips returns true, so later checks are
	 * skipped. For example, with the SIM check at mode 2 and no SIM, onType(1,2) fires and the
	 * emulator check never runs. A mode other than 0, 1 or 2 still returns true on a hit but calls
	 * no listener.
	 */
	public static boolean isBan(Context context) {

		AppConfig config = ConfigManager.getInstance().getConfig();

		//判断设备是否无SIM卡
		int phone_carddata = config.getPhone_carddata();//:SIM卡检测开启(0未开启，1,作弊 2提示),
		if (phone_carddata != 0 ){
			if (isSimAbsent(context)){
				if (phone_carddata == 1){
					onBanListener.onType(1,1);
				}else if (phone_carddata ==2){
					onBanListener.onType(1,2);
				}
				return true;
			}
		}

		//检测是否多开模式
		int games_moreo_pendata = config.getGames_moreo_pendata();//games_moreo_pendata:多开检测开启(0未开启，1,作弊 2提示),
		if ((games_moreo_pendata != 0) ){
			if (isMultiOpen(context)){
				if (games_moreo_pendata == 1){
					onBanListener.onType(2,1);
				}else if (games_moreo_pendata ==2){
					onBanListener.onType(2,2);
				}

				return true;
			}
		}


		//检测是否模拟器
		int sliderdata = config.getSliderdata();//:模拟器开启(0未开启，1,作弊 2提示),
		if (sliderdata != 0){
			if (isEmulator(context)){
				if (sliderdata == 1){
					onBanListener.onType(3,1);
				}else if (sliderdata == 2){
					onBanListener.onType(3,2);
				}
				return true;
			}
		}

		//开发者模式开启
		int phone_debugdata = config.getPhone_debugdata();//:模拟调试开启(0未开启，1,作弊 2提示),
		if (phone_debugdata != 0){
			if (isDebug(context)){

				if (phone_debugdata == 1){
					onBanListener.onType(5,1);
				}else if (phone_debugdata == 2){
					onBanListener.onType(5,2);
				}
				return true;
			}
		}

		//充电模式
		int phone_Chargedata = config.getPhone_Chargedata();//:充电开启(0未开启，1 提示),
		// On a hit the charging check only logs and returns true, with no listener call, so
		// callers see a ban without an onType callback.
		if (phone_Chargedata != 0){
			if (isCharging(context)){
				if (phone_Chargedata == 1){
					Log.i("TAG","您正在充电，请断开充电");
				}
				return true;
			}
		}




		//常用软件均未安装时视为可疑
		int suspiciousdata = config.getSuspiciousdata();//:可疑软件开启(0未开启，1,作弊 2提示),
		if (suspiciousdata != 0)
		{boolean isSuspectApp = isSuspectApp(context);
			// The test is inverted: isSuspectApp returns true when any listed package is
			// installed, so this check trips only when none of them is found.
			if (!(isSuspectApp)) {

				if (suspiciousdata == 1){
					onBanListener.onType(7,1);
				}else if (suspiciousdata == 2){
					onBanListener.onType(7,2);
				}
				return true;
			}
			}

		return false;

	}

	public static boolean isSimAbsent(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telephonyManager.getSimState();

		// Only SIM_STATE_ABSENT counts; other states, such as unknown or locked, return false.
		if (simState == TelephonyManager.SIM_STATE_ABSENT) {
			//无卡
			return true;
		} else {
			return false;
		}

	}

	//检查是否为多开,判断包名出现的次数
	public static boolean isMultiOpen(Context context) {
		String packageName = context.getPackageName();//获取自身包名

		int count = 0;

		// Counts installed packages whose name equals this app's own package name; more than one
		// match is treated as multi-open.
		List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : packageInfoList) {


			if (packageName.equals(packageInfo.packageName)) {
				count++;
			}
		}


		if (count > 1) {
			// 多开应用存在
			return true;
		}

		// 多开应用为空
		return false;
	}


	//模拟器
	public static boolean isEmulator(Context context) {

		// A new EmulatorUtils is made on each call; checkSimulator runs first, and the result is
		// then read from its isEmulator field.
		EmulatorUtils emulatorUtils = new EmulatorUtils();

		emulatorUtils.checkSimulator(context);


		return emulatorUtils.isEmulator;
	}


	//root检测
	public static boolean isRoot(Context context) {

		return EmulatorUtils.isRoot();

	}

	//开发模式
	public static boolean isDebug(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		// Developer options count as on when the setting is non-zero; a missing setting defaults
		// to 0, which gives false.
		if (Settings.Secure.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
			return true;

		} else return false;

	}

	//检查充电
	public static boolean isCharging(Context context) {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver returns the last sticky battery broadcast without
		// subscribing; that can be null, which leaves the result false.
		Intent batteryStatus = context.registerReceiver(null, ifilter);

		boolean isCharging = false;
		if (batteryStatus != null) {
			// 获取充电状态
			int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			// A full battery also counts as charging.
			isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;

			// 获取充电方式
			batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		}

		return isCharging;
	}

	//检测可疑软件是否存在
	public static boolean isSuspectApp(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// The loop stops at the first package found; each missing one throws
		// NameNotFoundException, which is caught so the loop moves on.
		List<String> targetPackages = Arrays.asList("com.tencent.mm", "com.tencent.mobileqq", "com.eg.android.AlipayGphone", "com.ss.android.ugc.aweme", "com.seven_cats.cat002.business");
		for (String packageName : targetPackages) {
			try {
				packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				// 包存在
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				// 包不存在
			}
		}
		return false;
	}

}
