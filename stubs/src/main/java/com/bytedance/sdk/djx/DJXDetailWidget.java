// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx;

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

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener.UnlockErrorStatus;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.util.HashMap;

/**
 * The DJX stand-in's drama player: it shows the drama and the current episode (no video is
 * drawn), with previous/next episode buttons. Episodes past the free count are locked until the
 * host's unlock flow grants them; playing an episode records it in the watch history.
 */
public class DJXDetailWidget extends Fragment implements IDJXWidget {
    private final Handler main = new Handler(Looper.getMainLooper());
    private DJXWidgetDramaDetailParams params;
    private DJXDrama drama;
    private int current;
    private int pending;
    private TextView episodeText;

    static DJXDetailWidget create(DJXWidgetDramaDetailParams params) {
        DJXDetailWidget widget = new DJXDetailWidget();
        widget.params = params;
        widget.drama = DJXSdk.catalogue().find(params.dramaId);
        return widget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(requireContext());
        title.setTextColor(Color.WHITE);
        title.setText(drama == null ? "" : drama.title);
        episodeText = new TextView(requireContext());
        episodeText.setTextColor(Color.WHITE);
        Button previous = new Button(requireContext());
        previous.setText("上一集");
        previous.setOnClickListener(v -> play(current - 1));
        Button next = new Button(requireContext());
        next.setText("下一集");
        next.setOnClickListener(v -> play(current + 1));
        root.addView(title);
        root.addView(episodeText);
        root.addView(previous);
        root.addView(next);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        play(Math.max(1, params.index));
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void destroy() {
        pending = 0;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        main.post(() -> play(index));
    }

    private IDJXDramaUnlockListener listener() {
        return params.config.listener;
    }

    private void play(int episode) {
        if (drama == null || episodeText == null || episode < 1 || episode > drama.total) return;
        Catalogue catalogue = DJXSdk.catalogue();
        if (!catalogue.isUnlocked(drama.id, episode, params.config.freeSet)) {
            askUnlock(episode);
            return;
        }
        pending = 0;
        current = episode;
        catalogue.watched(drama, episode);
        episodeText.setText(String.format("第%d集/共%d集 播放中", episode, drama.total));
    }

    private void askUnlock(int episode) {
        pending = episode;
        DJXDrama at = drama.copy();
        at.index = episode;
        episodeText.setText(String.format("第%d集/共%d集 未解锁", episode, drama.total));
        listener().unlockFlowStart(at, info -> main.post(() -> onConfirm(at, info)), new HashMap<String, Object>());
    }

    private void onConfirm(DJXDrama at, DJXDramaUnlockInfo info) {
        if (info.cancelUnlock || pending != at.index) {
            pending = 0;
            listener().unlockFlowEnd(at, UnlockErrorStatus.ERROR_CANCEL, new HashMap<String, Object>());
            return;
        }
        listener().showCustomAd(at, new IDJXDramaUnlockListener.CustomAdCallback() {
            @Override
            public void onShow(String adId) {
            }

            @Override
            public void onRewardVerify(DJXRewardAdResult result) {
                main.post(() -> onReward(at, info, result));
            }
        });
    }

    /** A second answer for the same request (the host may send two) is ignored. */
    private void onReward(DJXDrama at, DJXDramaUnlockInfo info, DJXRewardAdResult result) {
        if (pending != at.index) return;
        pending = 0;
        if (!result.isVerified()) {
            listener().unlockFlowEnd(at, UnlockErrorStatus.ERROR_NOT_VERIFIED, new HashMap<String, Object>());
            return;
        }
        DJXSdk.catalogue().unlock(drama.id, at.index, Math.max(1, info.lockSet));
        listener().unlockFlowEnd(at, null, new HashMap<String, Object>());
        play(at.index);
    }
}
