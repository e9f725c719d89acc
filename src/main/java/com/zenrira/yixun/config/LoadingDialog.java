package com.zenrira.yixun.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.zenrira.yixun.R;

/**
 * A small "loading" spinner shown while a request or an ad is on its way. show() belongs on the
 * main thread; dismiss() may come from any thread, as Dialog hands it to the main thread.
 */
public class LoadingDialog extends Dialog {

    public static LoadingDialog build(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
