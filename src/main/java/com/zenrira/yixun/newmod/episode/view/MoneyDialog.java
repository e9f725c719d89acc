/*
 * Shows a centered, untitled dialog with a gold-coin amount: a gain when built with start true, a
 * charge otherwise. The text is fixed in the constructor, bound in onCreate, and the confirm
 * button closes the dialog before calling the listener from setListener. Callers chain build,
 * setListener, show.
 */
package com.zenrira.yixun.newmod.episode.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.episode.config.DramaDetailConfig;

public class MoneyDialog extends Dialog {

    private boolean moneyStart;
    private Button btnYes;
    private View.OnClickListener btnYesListener;
    private View.OnClickListener btnCloseListener;

    private ImageView imageViewBtn;

    private TextView goldText;

    private StringBuffer sb = new StringBuffer();

    public static MoneyDialog build(Context context,boolean start) {
        return new MoneyDialog(context,start);
    }

    public MoneyDialog(Context context, boolean start) {
        super(context);
        // Built once from the current config: start true with VIDEO_PAY_GIVE_GOLD 0 gives "+0金币";
        // start false with VIDEO_PAY_MONEY 100 gives "-100金币".
        sb.append(start ? "+" : "-");
        sb.append(start ? DramaDetailConfig.VIDEO_PAY_GIVE_GOLD : DramaDetailConfig.VIDEO_PAY_MONEY).append("金币");
        moneyStart = start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.give_layout);

        setCanceledOnTouchOutside(false);
        btnYes = findViewById(R.id.yes_btn);
        // Dismissing first means the listener runs with the dialog already closed; with no
        // listener the button simply closes it.
        btnYes.setOnClickListener(v -> {
            MoneyDialog.this.dismiss();
            if (null != btnYesListener) btnYesListener.onClick(v);
        });
        goldText = findViewById(R.id.give_gold_text);
        goldText.setText(sb.toString());
        // Only charge dialogs swap the button background; gain dialogs keep the layout's default.
        if (!moneyStart) {
            btnYes.setBackgroundResource(R.drawable.anniu_queding);
        }
    }

    /**
     * Returns this so the call can be chained after build.
     */
    public MoneyDialog setListener(View.OnClickListener listener, View.OnClickListener close) {
        btnYesListener = listener;
        btnCloseListener = close;
        return this;
    }

    @Override
    public void show() {
        // Window settings are applied after super.show(), and the transparent background leaves
        // only the layout visible.
        super.show();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }



}
