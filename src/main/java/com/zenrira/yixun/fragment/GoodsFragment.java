package com.zenrira.yixun.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.GoodsItem;
import com.zenrira.yixun.R;
import com.zenrira.yixun.adapter.GoodsAdapter;
import com.zenrira.yixun.adapter.MarginItemDecoration;
import com.zenrira.yixun.curl.AppClient;
import com.unity3d.scar.adapter.common.Utils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GoodsFragment extends Fragment {
    private final String TAG = "TAG";
    private RecyclerView goodsView;
    private int verticalRvVisibleItemCount = 0;
    private RecyclerView.OnScrollListener verticalRvScrollListener;
    private List<GoodsItem> goods = new ArrayList<>();
    private GoodsAdapter adapter;
    private int limit =20,page = 1,last_page = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Boolean canPage = true;
    // True while a page is on its way, so a drag and the fling after it ask for one page only.
    private boolean isLoading = false;
    // Numbers the requests: only the newest one's answer is shown, so a page asked for before a
    // refresh is dropped.
    private int requestCount = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, container, false);


        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        //        在下拉刷新事件中发起网络请求并在结束后调用 setRefreshing 来收起下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();


            }
        });


        verticalRvScrollListener = new RecyclerView.OnScrollListener() {
            private boolean scrollToBottom = false; // 是否 向下滑动

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) { // 滚动状态改变回调
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because the GridLayoutManager set in setAdapter extends
                // LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                Log.i(TAG, "GoodsFragment: 滚动数据了-----------------");
                // 滚动状态 == 拖动中或惯性滑动中
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (verticalRvVisibleItemCount == 0) { // 如果是新创建的列, 那么第一次的verticalRvVisibleItemCount=0(数据未更新)
                        // Measured once and then reused. With first visible 4 and last visible 9
                        // this gives 5. It stays 0 until a scroll happens with items on screen.
                        verticalRvVisibleItemCount = linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition(); // 获取 列可见item数量
                    }

                    if (scrollToBottom) { // 如果是 滑动到 底部
                        // Loads the next page once the item that sits one screen above the end is
                        // laid out. With 40 items and 6 visible, that is position 40 - 1 - 6 = 33.
                        // canPage stops further pages after an empty response.
                        View lastItem = linearLayoutManager.findViewByPosition(linearLayoutManager.getItemCount()- 1 - verticalRvVisibleItemCount); // getItemCount()获取 Adapter数据源中的item数量
                        if (lastItem != null && canPage && !isLoading) { // 如果倒数第 verticalRvVisibleItemCount个item存在, 说明滑到 [加载分页] 的位置
                            page++;
                            getData(false);
                        }
                    }
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list moved toward its end. Only then does a drag or
                // fling check whether to load more.
                scrollToBottom = dy > 0;
            }
        };

        // The scroll listener must already exist here, because setAdapter registers it.
        setAdapter(view);
        // The fragment is kept as tab 4 across visits, so each new view starts again from page 1.
        refreshData();

        return view;
    }

    private void refreshData() {
        Log.i(TAG, "数据刷新中...");
        // The list is cleared and the adapter told before page goes back to 1. This keeps the grid
        // from showing stale rows while page 1 reloads.
        goods.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        canPage=true;
        // 请求完成后，调用 setRefreshing(false) 来收起下拉刷新
        getData(true);
    }

    private void setAdapter(View view) {
        goodsView = view.findViewById(R.id.goods_view);
        goodsView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        goodsView.addOnScrollListener(verticalRvScrollListener);
        // The adapter is given the same list object, so changes to goods followed by a notify are
        // what the grid shows.
        adapter = new GoodsAdapter(getContext(), goods);
        goodsView.setAdapter(adapter);


        // 获取底边距
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.goods_item_margin_bottom);
        // 获取左右margin px
        int marginLeft = getResources().getDimensionPixelSize(R.dimen.goods_item_margin_left);
        int marginRight = getResources().getDimensionPixelSize(R.dimen.goods_item_margin_right);


        // Top margin is 0. Vertical spacing comes only from the bottom margin.
        MarginItemDecoration itemDecoration = new MarginItemDecoration(marginLeft, 0, marginRight, bottomMargin);

        // 将 ItemDecoration 添加到 RecyclerView
        goodsView.addItemDecoration(itemDecoration);


    }

    @SuppressLint("NotifyDataSetChanged")
    public void getData(boolean isRefreshing) {
        isLoading = true;
        final int request = ++requestCount;

        // limit is the page size and page is 1-based. The scroll listener increments page before
        // each call.
        AppClient.get("/api/goods/goods_list?limit=" + limit + "&page=" + page, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String message) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(message, JsonObject.class);
                JsonObject data = jsonObject.get("data").getAsJsonObject();

                Log.i(TAG, "GoodsFragmenton: Successdata" + data);
                // The server reports the total page count in data.last_page, next to the item
                // array in data.data.
                last_page = data.get("last_page").getAsInt();
                Type type = new TypeToken<List<GoodsItem>>() {
                }.getType();
                List<GoodsItem> items = gson.fromJson(data.get("data").getAsJsonArray(), type);
                Log.i(TAG, "GoodsFragmenton:Success " + items.size());

                // The callback may arrive off the main thread, so the list and the views are
                // changed on the UI thread.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request != requestCount) {
                            return;
                        }
                        isLoading = false;
                        // An empty page marks the end of the data. Paging stays off until
                        // refreshData sets canPage back to true.
                        if (items.size() == 0) {

                            canPage = false;
                        }
                        // New items are appended, so page 2 follows page 1. A refresh relies on
                        // refreshData having cleared the list first.
                        goods.addAll(items);
                        // Only a pull-to-refresh or the first load hides the spinner. Page loads
                        // never show it.
                        if (isRefreshing) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A page asked for by scrolling is asked for again on the next scroll.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request == requestCount) {
                            isLoading = false;
                            if (!isRefreshing) {
                                page--;
                            }
                        }
                    }
                });
                if(isRefreshing){
                    // 页面已离开时不再操作界面
                    FragmentActivity activity = getActivity();
                    // If the fragment is no longer attached, there is no activity to post to, so
                    // nothing is done.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }

            }
        });

    }
}
