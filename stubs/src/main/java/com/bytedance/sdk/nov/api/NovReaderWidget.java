// Stand-in for the novel (Nov) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.nov.api;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;

/**
 * The Nov stand-in's reader: one story of a few pages, the first ones free. Turning to a locked
 * page asks the host's unlock listener for its custom ad, and the page opens once the reward is
 * verified.
 */
public class NovReaderWidget extends Fragment implements IDJXWidget {
    static final int FREE_PAGES = 2;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final NovStory story = new NovStory("小故事", 6);
    private NovWidgetHomeParams params;
    private int page = 1;
    private int unlockedTo = FREE_PAGES;
    private TextView pageText;

    static NovReaderWidget create(NovWidgetHomeParams params) {
        NovReaderWidget widget = new NovReaderWidget();
        widget.params = params;
        return widget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        pageText = new TextView(requireContext());
        pageText.setTextColor(Color.BLACK);
        Button next = new Button(requireContext());
        next.setText("下一页");
        next.setOnClickListener(v -> turnTo(page + 1));
        root.addView(pageText);
        root.addView(next);
        show();
        return root;
    }

    private void show() {
        pageText.setText(String.format("%s 第%d页/共%d页", story.title, page, story.pageCount));
    }

    private void turnTo(int target) {
        if (target > story.pageCount) return;
        if (target <= unlockedTo) {
            page = target;
            show();
            return;
        }
        INovUnlockListener listener = params.config.unlockListener;
        NovPage locked = new NovPage(target);
        listener.onUnlockStart(story, locked);
        listener.onShowCustomAd(new INovUnlockListener.CustomAdCallback() {
            @Override
            public void onShow(String adId) {
            }

            @Override
            public void onRewardVerify(NovRewardAdResult result) {
                main.post(() -> {
                    if (result.isVerified()) {
                        unlockedTo = Math.max(unlockedTo, target);
                        listener.onUnlockEnd(true, null, story, locked);
                        turnTo(target);
                    } else {
                        listener.onUnlockEnd(false, INovUnlockListener.UnlockErrorStatus.ERROR_NOT_VERIFIED, story, locked);
                    }
                });
            }
        });
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        turnTo(index);
    }
}
