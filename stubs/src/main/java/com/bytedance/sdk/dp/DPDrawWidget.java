// Stand-in for the short-video (DP) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The DP stand-in's short-video feed: a numbered feed with a "next" action; nothing is drawn. */
public class DPDrawWidget extends Fragment implements IDPWidget {
    private DPWidgetDrawParams params;
    private int position = 1;

    static DPDrawWidget create(DPWidgetDrawParams params) {
        DPDrawWidget widget = new DPDrawWidget();
        widget.params = params;
        return widget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        root.setPadding(0, params.titleTopMargin, 0, 0);
        TextView video = new TextView(requireContext());
        video.setTextColor(Color.WHITE);
        video.setText("短视频 " + position);
        Button next = new Button(requireContext());
        next.setText("下一个");
        next.setOnClickListener(v -> video.setText("短视频 " + (++position)));
        root.addView(video);
        root.addView(next);
        return root;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void destroy() {
    }
}
