// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;

import java.util.HashMap;
import java.util.List;

/**
 * The DJX stand-in's drama home: the catalogue as a list of titles. A tap goes to the host's
 * listener and to its enter delegate, which opens the drama.
 */
public class DJXHomeWidget extends Fragment implements IDJXWidget {
    private DJXWidgetDramaHomeParams params;

    static DJXHomeWidget create(DJXWidgetDramaHomeParams params) {
        DJXHomeWidget widget = new DJXHomeWidget();
        widget.params = params;
        return widget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        DJXSdk.service().requestAllDramaByRecommend(1, Integer.MAX_VALUE, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
            @Override
            public void onSuccess(List<? extends DJXDrama> dramas, DJXOthers others) {
                for (DJXDrama drama : dramas) {
                    TextView item = new TextView(list.getContext());
                    item.setText(String.format("%s  共%s集", drama.title, drama.total));
                    item.setTextColor(Color.BLACK);
                    item.setPadding(24, 24, 24, 24);
                    item.setOnClickListener(v -> open(drama));
                    list.addView(item);
                }
            }

            @Override
            public void onError(DJXError error) {
            }
        });
        return scroll;
    }

    private void open(DJXDrama drama) {
        if (params.listener != null) params.listener.onItemClick(drama, new HashMap<>());
        if (params.enterDelegate != null) params.enterDelegate.onEnter(requireContext(), drama, 0);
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
    }
}
