package com.zenrira.yixun.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Device checks for the risk rules: emulator signs in the build properties, and an su binary for
 * root.
 */
public class EmulatorUtils {
    public boolean isEmulator;

    /**
     * Sets isEmulator when the build properties are those of an emulator image.
     */
    public boolean checkSimulator(Context context) {
        isEmulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk_gphone")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        return isEmulator;
    }

    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
