/*
 * Shows a paged grid of recommended short dramas from the DJX SDK, three per row, with a
 * horizontal category row, a search box and a button that opens another drama page. onCreateView
 * shows a loading dialog and starts the SDK; on success, init requests page 1 once, and the start
 * callback also requests categories. Reaching the bottom of the grid calls loadMoreData, which
 * waits 500 ms and then appends the next page of 12 to djxDramaList, the list the grid adapter was
 * built on. pageIndex and isLoading work together so that a failed page is asked for again on the
 * next scroll.
 */
package com.zenrira.yixun.newmod.episode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.zenrira.yixun.R;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.config.TTAdManagerHolder;
import com.zenrira.yixun.newmod.episode.active.DramaAnnalsDJXActivity;
import com.zenrira.yixun.newmod.episode.active.SearchEpisodeActivity;
import com.zenrira.yixun.newmod.episode.adapte.VideoHomeAdapter;
import com.zenrira.yixun.newmod.episode.adapte.VideoTypeAdapter;
import com.zenrira.yixun.newmod.shortplay.bus.Bus;
import com.zenrira.yixun.newmod.shortplay.bus.IBusListener;
import com.zenrira.yixun.newmod.shortplay.bus.event.DPStartEvent;
import com.zenrira.yixun.utils.StringsUtils;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;
import com.vip.search.SearchLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DramaHomeMod1Fragment extends Fragment {
    private View mDramaHomeFragmentView;
    private IDJXWidget mDJXWidget;
    private RecyclerView    videoTypeRecyclerView;
    private List<String>    videoTypeList;
    private VideoTypeAdapter videoTypeAdapter;
    private RecyclerView    videoHomeRecyclerView;
    private VideoHomeAdapter videoHomeAdapter;
    /**
     * Reassigned on every onCreateView; the start callbacks and onDestroyView dismiss the dialog
     * made by the latest view.
     */
    public LoadingDialog loadingDialog;

    /**
     * The pages loaded so far by this fragment; every load appends to it.
     */
    private List<DJXDrama> djxDramaList = new ArrayList<>();

    /**
     * Set when the first page is requested, not when it arrives; a failed first page clears it so
     * that a later init asks again.
     */
    private boolean isInited = false;
    /**
     * pageIndex is the last page asked for, starting at 1; with pageSize 12, page 3 holds items 25
     * to 36 when every page comes back full.
     */
    private int pageIndex = 1, pageSize = 12;
    /** True while a page is on its way, so staying at the bottom asks for one page only. */
    private boolean isLoading = false;

    /**
     * Calls init when a successful DPStartEvent arrives; onDestroy removes it from Bus.
     */
    private final IBusListener startEventListener = event -> {
        if (event instanceof DPStartEvent && ((DPStartEvent) event).isSuccess) {
            init();
        }
    };


    //没有参数
    public static DramaHomeMod1Fragment build() {
        return new DramaHomeMod1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YSLogUtils.info("开始渲染短剧视图");
        loadingDialog = LoadingDialog.build(getContext());
        loadingDialog.show();

        if (StringsUtils.isNull(mDramaHomeFragmentView)) {
            mDramaHomeFragmentView = inflater.inflate(R.layout.fragment_drama_home, container, false);
        }

        if (!DJXSdk.isStartSuccess()) {
            TTAdManagerHolder.initDJX(getContext());
        }
        DJXSdk.start(new DJXSdk.StartListener() {
            @Override
            public void onStartComplete(boolean success, String s, DJXError djxError) {
                // On success, the first page and the categories are requested; the dialog is
                // dismissed on the UI thread either way.
                if (success) {
                    init();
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

        // Covers an SDK that had already started; isInited keeps page 1 from being requested twice
        // if the callback also fires.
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
        EditText searchEdit = searchLayout.getSearchEdit();
        // With focus disabled, a tap neither focuses the edit nor brings up the keyboard; it goes
        // straight to the click listener below, which opens the search page.
        searchEdit.setFocusable(false);


        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickIntent(SearchEpisodeActivity.class);

            }
        });


        videoTypeRecyclerView = mDramaHomeFragmentView.findViewById(R.id.video_type_view);
        // A new list for each view; the category callback appends to it and rebuilds the adapter
        // on every success.
        videoTypeList = new ArrayList<>();
        // Here episde_home is the grid of drama cards that the paging code fills.
        videoHomeRecyclerView = mDramaHomeFragmentView.findViewById(R.id.episde_home);
        // canScrollVertically(1) is false once the end of the list is visible; then a page is
        // asked for unless one is on its way. The view is kept across tab switches, so the
        // listener of an earlier visit is removed first.
        videoHomeRecyclerView.clearOnScrollListeners();
        videoHomeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 检查是否到达底部
                if (!videoHomeRecyclerView.canScrollVertically(1) && !isLoading) {
                    YSLogUtils.info("滑动到底部");
                    loadMoreData();

                }
            }
        });


        mDramaHomeFragmentView.findViewById(R.id.btn_esp_sear).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickIntent(DramaAnnalsDJXActivity.class);

                    }
                });


        return mDramaHomeFragmentView;
    }

    //第一次加载数据
    private void initLoadData() {
        if (DJXSdk.isStartSuccess()) {
            // pageIndex is 1 here; the grid uses a 3-column GridLayoutManager, so a full page of
            // 12 fills 4 rows.
            DJXSdk.service().requestAllDramaByRecommend(pageIndex, pageSize, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {

                @Override
                public void onSuccess(List<? extends DJXDrama> list, DJXOthers djxOthers) {
                    // loadMoreData later appends to this same list and notifies this adapter
                    // instead of building a new one.
                    djxDramaList.addAll(list);
                    videoHomeAdapter = new VideoHomeAdapter(getContext(), djxDramaList);
                    videoHomeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    videoHomeRecyclerView.setAdapter(videoHomeAdapter);
                }

                @Override
                public void onError(DJXError djxError) {
                    // The next start or visit asks for the first page again.
                    isInited = false;
                }
            });
        }
    }

    //加载更多数据
    private void loadMoreData() {
        // The page number advances before the request and goes back on error, so the next
        // scroll asks for the same page again.
        pageIndex++;
        // Set before the delayed post, so scroll events during the 500 ms wait and the request do
        // not start another load.
        isLoading = true;
        // The no-argument Handler uses the looper of the calling thread, here the UI thread that
        // delivers scroll events; the request starts 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DJXSdk.isStartSuccess()) {
                    DJXSdk.service().requestAllDramaByRecommend(pageIndex, pageSize, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
                        @Override
                        public void onSuccess(List<? extends DJXDrama> list, DJXOthers djxOthers) {

                            djxDramaList.addAll(list);
                            // requireNonNull throws NullPointerException if no first page has
                            // built the adapter yet.
                            Objects.requireNonNull(videoHomeAdapter).notifyDataSetChanged();
                            isLoading = false;
                        }

                        @Override
                        public void onError(DJXError djxError) {
                            pageIndex--;
                            isLoading = false;
                        }
                    });
                }
            }
        }, 500);

    }

    private void init() {
        YSLogUtils.info("短剧视图初始化");
        // The flag is set right after the request goes out, so a second call before the answer
        // arrives does nothing.
        if (!isInited) {
            initLoadData();
            isInited = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A start that has not answered yet leaves its dialog to go with the view.
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YSLogUtils.info("短剧内存释放");
        if (mDJXWidget != null) {
            mDJXWidget.destroy();
        }

        Bus.getInstance().removeListener(startEventListener);
    }

    //分类
    private void findRequestDramaCategoryList() {
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDramaCategoryList(new IDJXService.IDJXCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> list, DJXOthers djxOthers) {
                    // Appends the returned names to the current view's list; errors below are
                    // ignored and leave the row empty.
                    videoTypeList.addAll(list);

                    videoTypeAdapter = new VideoTypeAdapter(videoTypeList, getContext(), true, null);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    videoTypeRecyclerView.setLayoutManager(linearLayoutManager);
                    videoTypeRecyclerView.setAdapter(videoTypeAdapter);

                }

                @Override
                public void onError(DJXError djxError) {

                }
            });

        }
    }


    //页面跳转
    private void clickIntent(Class cls) {
        // Every page opened from here starts with FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(getContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
