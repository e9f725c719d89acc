package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zenrira.yixun.R;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.manager.UserManager;

/**
 * The invite page: the poster made by Func.saveImageYqm, the user's invite code and the WeChat share.
 */
public class YaoqingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqing);
        Func.backIcon(this);
        ((TextView) findViewById(R.id.yqm_code)).setText("邀请码：" + UserManager.getInstance().getInvitation_code());
        if (Func.yqmFile != null && Func.yqmFile.exists()) {
            Glide.with(this).load(Func.yqmFile).into((ImageView) findViewById(R.id.yqm_image));
        }
        findViewById(R.id.share_wechat).setOnClickListener(v -> Func.goToActivity(this, ArticleActivity.class, false));
    }
}
