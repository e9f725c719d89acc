/*
 * Shows the DJX SDK's short-drama home page inside a fragment, with a horizontal category row, a
 * search box and a button that opens another drama page. onCreateView shows a loading dialog and
 * starts the SDK; once it reports success, init builds the drama-home widget and places its
 * fragment in the episde_home container, and the category list is requested and bound to the row.
 * isInited ties the widget to the current view: init sets it after placing the widget and
 * onDestroyView clears it, so the next view gets a new widget.
 */
package com.zenrira.yixun.newmod.episode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.zenrira.yixun.R;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.config.TTAdManagerHolder;
import com.zenrira.yixun.newmod.episode.active.DramaAnnalsDJXActivity;
import com.zenrira.yixun.newmod.episode.active.SearchEpisodeActivity;
import com.zenrira.yixun.newmod.episode.adapte.VideoTypeAdapter;
import com.zenrira.yixun.newmod.episode.config.DramaVideoConfig;
import com.zenrira.yixun.newmod.shortplay.bus.Bus;
import com.zenrira.yixun.newmod.shortplay.bus.IBusListener;
import com.zenrira.yixun.newmod.shortplay.bus.event.DPStartEvent;
import com.zenrira.yixun.utils.StringsUtils;
import com.zenrira.yixun.utils.UIUtils;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;
import com.vip.search.SearchLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DramaHomeFragment extends Fragment {
    public static final String TAG = "ShortPlayTAG";
    private View mDramaHomeFragmentView;
    private IDJXWidget mDJXWidget;
    private RecyclerView    videoTypeRecyclerView;
    private List<String>    videoTypeList;
    private VideoTypeAdapter videoTypeAdapter;
    /**
     * Reassigned on every onCreateView, so onDestroyView and the start callbacks dismiss the
     * dialog made by the latest view.
     */
    public LoadingDialog loadingDialog;

    /**
     * Keeps init from building a second widget when both the start callback and the
     * already-started path call it for the same view.
     */
    private boolean isInited = false;

    /**
     * Calls init when a successful DPStartEvent arrives; onDestroy removes it from Bus.
     */
    private final IBusListener startEventListener = event -> {
        if (event instanceof DPStartEvent && ((DPStartEvent) event).isSuccess) {
            init();
        }
    };


    //没有参数
    public static DramaHomeFragment build() {
        return new DramaHomeFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDramaHomeFragmentView != null) {
            YSLogUtils.info("删除短剧视图");
            // A start that has not answered yet leaves its dialog to go with the view.
            loadingDialog.dismiss();
            UIUtils.removeFromParent(mDramaHomeFragmentView);
            // Clearing the flag makes the next onCreateView build and place a fresh widget rather
            // than reuse the one placed into the old view.
            isInited = false;
        }
    }

    private void init() {
        YSLogUtils.info("短剧视图初始化");
        if (!isInited) {
            // The widget of an earlier view of this fragment goes before a new one is made.
            if (mDJXWidget != null) {
                mDJXWidget.destroy();
            }
            initDrawWidget();
            // The widget's own fragment goes into the episde_home container through the child
            // fragment manager; commitAllowingStateLoss lets this run from the SDK callback even
            // after state has been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.episde_home, mDJXWidget.getFragment()).commitAllowingStateLoss();
            isInited = true;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YSLogUtils.info("开始渲染短剧视图");
        // A new dialog is shown on every onCreateView. It is dismissed when the start answers, or
        // with the view.
        loadingDialog = LoadingDialog.build(getContext());
        loadingDialog.show();

        if (StringsUtils.isNull(mDramaHomeFragmentView)) {
            mDramaHomeFragmentView = inflater.inflate(R.layout.fragment_drama_home, container, false);
        }

        // Initialises the SDK only when it has not started yet.
        if (!DJXSdk.isStartSuccess()) {
            TTAdManagerHolder.initDJX(getContext());
        }
        // The callback may run after this method returns. On success, while the fragment is still
        // added, it attaches the widget, requests categories and dismisses the dialog on the UI
        // thread.
        DJXSdk.start(new DJXSdk.StartListener() {
            @Override
            public void onStartComplete(boolean success, String s, DJXError djxError) {
                // isAdded skips work for a callback that arrives after the fragment has left its
                // activity, because init needs the child fragment manager. On failure, no widget
                // is made and only the dialog is dismissed.
                if (success && isAdded()) {
                    init();
                    // Categories are requested only from this callback, not from the
                    // already-started path below.
                    findRequestDramaCategoryList();
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    Utils.runOnUiThread(() -> loadingDialog.dismiss());
                }
            }
        });

        // Covers an SDK that had already started; if the callback above also fires, isInited keeps
        // the widget from being made twice.
        if (DJXSdk.isStartSuccess()) {
            init();
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }


        SearchLayout searchLayout = mDramaHomeFragmentView.findViewById(R.id.btn_search_esp);
        // Gaining focus opens the search activity; clearing focus right after lets a later tap
        // focus the box and open the page again.
        searchLayout.getSearchEdit().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    clickIntent(SearchEpisodeActivity.class);
                    searchLayout.getSearchEdit().clearFocus();
                }

            }
        });
        videoTypeRecyclerView = mDramaHomeFragmentView.findViewById(R.id.video_type_view);
        // A new list for each view; the category callback appends to it.
        videoTypeList = new ArrayList<>();

        mDramaHomeFragmentView.findViewById(R.id.btn_esp_sear).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickIntent(DramaAnnalsDJXActivity.class);
                    }
                });

        return mDramaHomeFragmentView;
    }

    //Fragment 视图初始化开始
    private void initDrawWidget() {
        // Builds the widget with the page title hidden and DramaVideoConfig as the enter delegate;
        // the item-click listener only calls the base handler.
        mDJXWidget = DJXSdk.factory().createDramaHome(DJXWidgetDramaHomeParams.obtain(null)
                .setEnterDelegate(DramaVideoConfig.build()).showPageTitle(false).listener(new IDJXDramaHomeListener() {
                    @Override
                    public void onItemClick(DJXDrama djxDrama, Map<String, Object> map) {
                        super.onItemClick(djxDrama, map);

                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YSLogUtils.info("短剧内存释放");
        // onDestroyView leaves the widget alive, so the widget of the last view is destroyed here.
        if (mDJXWidget != null) {
            mDJXWidget.destroy();
        }

        Bus.getInstance().removeListener(startEventListener);
    }


    private void findRequestDramaCategoryList() {
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDramaCategoryList(new IDJXService.IDJXCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> list, DJXOthers djxOthers) {
                    // Every success appends the returned names and builds a new adapter and a
                    // horizontal layout manager for the row.
                    videoTypeList.addAll(list);

                    videoTypeAdapter = new VideoTypeAdapter(videoTypeList, getContext(), true, null);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    videoTypeRecyclerView.setLayoutManager(linearLayoutManager);
                    videoTypeRecyclerView.setAdapter(videoTypeAdapter);

                }

                // Errors are ignored, and the category row stays empty.
                @Override
                public void onError(DJXError djxError) {

                }
            });

        }
    }

    private void clickIntent(Class cls) {
        Intent intent = new Intent(getContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
