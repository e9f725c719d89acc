package com.zenrira.yixun.newmod.episode.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenrira.yixun.R;

/**
 * Centered dialog offering to unlock the next espCount episodes by watching an ad or by paying
 * gold, or to cancel. The ad and pay buttons dismiss the dialog before their listener runs; the
 * cancel listener closes it itself.
 */
public class UnlockDialog extends Dialog {

    /**
     * Read when the dialog is built, so set it before build().
     */
    public static int espCount = 1;

    private final int count;
    private View.OnClickListener adListener;
    private View.OnClickListener payListener;
    private View.OnClickListener cancelListener;

    public static UnlockDialog build(Context context) {
        return new UnlockDialog(context);
    }

    public UnlockDialog(Context context) {
        super(context);
        count = espCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unlock_layout);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.unlock_text)).setText("解锁后续" + count + "集");
        Button ad = findViewById(R.id.unlock_ad);
        ad.setOnClickListener(v -> {
            dismiss();
            if (adListener != null) adListener.onClick(v);
        });
        Button pay = findViewById(R.id.unlock_pay);
        pay.setOnClickListener(v -> {
            dismiss();
            if (payListener != null) payListener.onClick(v);
        });
        findViewById(R.id.unlock_cancel).setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(v);
        });
    }

    public UnlockDialog setListener(View.OnClickListener ad, View.OnClickListener pay, View.OnClickListener cancel) {
        adListener = ad;
        payListener = pay;
        cancelListener = cancel;
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
