package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrira.yixun.R;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.manager.ContentManager;

/**
 * Shows the text page ContentManager holds: its title in the title bar and its HTML below.
 */
public class ContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        Func.backIcon(this);
        ContentManager content = ContentManager.getInstance();
        ((TextView) findViewById(R.id.title_bar)).setText(content.getTitle());
        WebView webView = findViewById(R.id.webView);
        webView.loadDataWithBaseURL(null, content.getContent() == null ? "" : content.getContent(), "text/html", "UTF-8", null);
    }
}
