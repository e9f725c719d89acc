/*
 * Reads two device identifiers: the IMEI through TelephonyManager and the ANDROID_ID from secure
 * settings.
 */
package com.zenrira.yixun.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * @Description: 获取设备信息
 */
public class DeviceInfoHelper {

  // 先检查权限，再调用
  public static String getIMEI(Context context) {
      @SuppressLint("MissingPermission") TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager != null){
        // On API 26 and up getImei is used, and a SecurityException becomes null; older releases
        // fall back to getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 10 only privileged apps may read it: others get null.
            try {
                return telephonyManager.getImei();
            } catch (SecurityException e) {
                return null;
            }
        } else {
            return telephonyManager.getDeviceId();
        }
    }
    // Null is also returned when the telephony service is unavailable.
    return null;

  }


  public static String getAndroidID(Context context) {
    // Returns the settings value as it is, with no null handling here.
    @SuppressLint("HardwareIds") String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return ANDROID_ID;
  }




}
