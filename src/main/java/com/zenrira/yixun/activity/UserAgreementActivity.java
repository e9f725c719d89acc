/*
 * Shows the service terms, which the server returns as one HTML string under "data", in a WebView.
 * The terms are fetched once from onCreate, and the page is loaded on the UI thread after the
 * reply. The toolbar button and the system back key both go through goLogin.
 */
package com.zenrira.yixun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.R;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;

import okhttp3.Call;

public class UserAgreementActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    /**
     * Written in the network callback before the UI-thread task that loads it is posted.
     */
    private String agreementHtml;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        webView = findViewById(R.id.webView);
        Toolbar toolbar = findViewById(R.id.agreement_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // 设置导航按钮（返回按钮）的点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLogin();
            }
        });

        agreement();
    }

    /**
     * Finishing after the start means back from the login screen does not come back here.
     */
    public void goLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }



    /**
     * Parses the reply and keeps the string, then loads it into the WebView on the UI thread,
     * where WebView calls belong.
     */
    public void agreement() {
        AppClient.get("/api/ad/getServeterms", new AppClient.BackCallback() {
            @Override
            public void onSuccess(final String response) {
                Log.i(TAG, "用户协议: " + response);
                Gson gson = new Gson();
                JsonObject data = gson.fromJson(response, JsonObject.class);
                String content = data.get("data").getAsString();
                agreementHtml = content;
                Log.i(TAG, "onSuccess: " + agreementHtml);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No base URL is given, so the HTML is shown as text/html in UTF-8 without
                        // a base for relative links.
                        webView.loadDataWithBaseURL(null, agreementHtml, "text/html", "UTF-8", null);
                        // With a WebViewClient set, links tapped in the terms load inside this
                        // WebView.
                        webView.setWebViewClient(new WebViewClient());
                    }
                });
            }
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
    /**
     * System back also goes to the login screen instead of just closing.
     */
    @Override
    public void onBackPressed() {
        goLogin();
    }

}
