package com.zenrira.yixun.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A short toast that may be shown from any thread: show() posts to the main looper.
 */
public class ToastUtils {
    private final Context context;
    private final String msg;

    private ToastUtils(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    public static ToastUtils build(Context context, String msg) {
        return new ToastUtils(context, msg);
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
