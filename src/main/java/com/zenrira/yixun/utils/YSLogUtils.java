package com.zenrira.yixun.utils;

import android.util.Log;

/**
 * Writes its arguments, separated by spaces, as one info line of the app's log.
 */
public class YSLogUtils {
    private static final String TAG = "YSLog";

    public static void info(Object... args) {
        StringBuilder line = new StringBuilder();
        for (Object arg : args) {
            if (line.length() > 0) line.append(' ');
            line.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        Log.i(TAG, line.toString());
    }
}
