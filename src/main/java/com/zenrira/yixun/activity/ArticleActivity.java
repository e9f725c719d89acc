package com.zenrira.yixun.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenrira.yixun.R;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.data.User;
import com.zenrira.yixun.manager.UserManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shows a web page and shares an invite download link to a WeChat chat, using the user's avatar as
 * the thumbnail.
 */
public class ArticleActivity extends AppCompatActivity {
    private WebView webView;
    private IWXAPI api;
    // 在需要使用 api 的地方传入你的微信开放平台应用 ID
    private static final String APP_ID   = "YOUR_WECHAT_APP_ID";
    private String Invitation_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        // JavaScript is turned on and a plain WebViewClient is set so links open inside this
        // WebView instead of an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.baidu.com/");

        // 将应用的appId注册到微信
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // The app must be registered with WeChat before sendReq is called, so this has to come
        // before any share.
        api.registerApp(APP_ID);
        Button wxButton = findViewById(R.id.wx_button);
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat();
            }
        });

    }


    /**
     * Builds the download link from the base URL, the user id and the invitation code; both come
     * from UserManager and need a logged-in user.
     */
    private void shareToWeChat() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = AppClient.getBaseUrl() +  "/index/index/downloadApk?user_id=" + UserManager.getInstance().getUserId() + "&invitation_code=" + UserManager.getInstance().getUser().getInvitation_code();

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "一讯趣玩";
        msg.description = "分享描述";
        //首先使用Glide加载图片
        User user = UserManager.getInstance().getUser();
        Invitation_code = UserManager.getInstance().getUser().getInvitation_code();
        String avatar = user.getAvatar();;
        Log.i("TAG", "微信分享加载:" + user);
        Log.i("TAG", "微信分享加载:" + Invitation_code);

        // The request is sent only after the avatar has loaded; if loading fails, nothing is
        // shared and the user is told nothing.
        Glide.with(ArticleActivity.this)
                .asBitmap()
                .load(avatar)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 头像作为分享缩略图
                        msg.thumbData = compressImage(resource);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // transaction only has to tell requests apart, so the current time in
                        // milliseconds is used as a unique tag.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // WXSceneSession sends the message to a single chat, not to Moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }
    /**
     * JPEG at quality 85 keeps the thumbnail small; the size of the result grows with the size of
     * the avatar.
     */
    private byte[] compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        return baos.toByteArray();
    }
}
