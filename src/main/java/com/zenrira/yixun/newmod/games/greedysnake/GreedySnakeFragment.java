/*
 * Shows a web page in a WebView with JavaScript turned on, and shows a toast on every touch-down
 * while the page still gets the touch. The page address comes from a system property when one is
 * set. onCreateView inflates the layout, keeps its root in mGreedySnakeFragment and sets up the
 * WebView. onDestroyView reads that same field to detach the root from its parent and destroy the
 * WebView, so each new view starts the page from scratch.
 */
package com.zenrira.yixun.newmod.games.greedysnake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.zenrira.yixun.R;
import com.zenrira.yixun.utils.StringsUtils;
import com.zenrira.yixun.utils.ToastUtils;
import com.zenrira.yixun.utils.UIUtils;

public class GreedySnakeFragment extends Fragment {
    /**
     * Root of the inflated layout, written in onCreateView and read again in onDestroyView to find
     * the WebView.
     */
    private View mGreedySnakeFragment;

    /**
     * Static factory that sets no arguments Bundle, so the fragment holds no state beyond its
     * view.
     */
    public static GreedySnakeFragment build(){
        return new GreedySnakeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mGreedySnakeFragment = inflater
                .inflate(R.layout.fragment_greedy_shake_view, container, false);
        WebView webview = mGreedySnakeFragment.findViewById(R.id.gsweb_view);

        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps pages the user navigates to inside this WebView instead of
        // handing them to another app.
        webview.setWebViewClient(new WebViewClient());
        // The system property yixun.gameUrl points it elsewhere (the local server).
        webview.loadUrl(System.getProperty("yixun.gameUrl", "http://games.example/index.html"));

        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is checked, so one tap shows one toast even though the MOVE and
                // UP events pass through here too.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // WebView被点击时触发此事件
                    ToastUtils.build(getContext(), "检测到用户点击").show();
                }

                // 返回false，让WebView继续处理触摸事件
                // 如果 return true，则本View自己消费了触摸事件，你需要自己处理WebView的触摸
                return false;
            }
        });

        return mGreedySnakeFragment;
    }

     @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (StringsUtils.isNotNull(mGreedySnakeFragment)){
            // 销毁时移除布局
            UIUtils.removeFromParent(mGreedySnakeFragment);
            // The page's scripts stop with its view; the next view loads the page again.
            ((WebView) mGreedySnakeFragment.findViewById(R.id.gsweb_view)).destroy();
        }
    }
}
