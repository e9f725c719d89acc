/*
 * Shows the user's transfer records as a paged list, 20 rows per request, and adds each page to
 * one list that the adapter reads. A swipe-to-refresh clears that list and loads page one again. A
 * scroll listener asks for the next page when a downward drag or fling brings a row near the end
 * into view. getData sends the request with the current value of page, and its reply is merged
 * through runOnUiThread. There, isLoading, canPage and requestCount decide whether the answer is
 * used, and paging stops once a page comes back empty.
 */
package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.TransferDetails;
import com.zenrira.yixun.R;
import com.zenrira.yixun.adapter.MarginItemDecoration;
import com.zenrira.yixun.adapter.TransferDetailsAdapter;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TransferDetailsActivity extends AppCompatActivity {


    private final String TAG = "TAG";
    /**
     * Rows of every page loaded so far. The same list object is handed to the adapter in
     * setAdapter and is afterwards only cleared or added to, never replaced.
     */
    private List<TransferDetails> log ;
    private TransferDetailsAdapter adapter;
    private RecyclerView  transfer_details_log;
    private RecyclerView.OnScrollListener verticalRvScrollListener;
    /**
     * Number of rows in view, measured once when the first drag or fling starts. 0 means not yet
     * measured; for example, positions 3 to 10 visible give 10 - 3 = 7.
     */
    private int verticalRvVisibleItemCount = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int limit = 20;
    /**
     * The 1-based page that the next request asks for; it goes into the query string.
     */
    private int page = 1;
    private int last_page = 1;
    /**
     * Set to false once a page comes back empty, which stops scroll loading; refreshData sets it
     * back to true.
     */
    private Boolean canPage = true;
    /** True while a page is on its way, so a drag and the fling after it ask for one page only. */
    private boolean isLoading = false;
    /**
     * Numbers the requests: only the newest one's answer is shown, so a page asked for before a
     * refresh is dropped.
     */
    private int requestCount = 0;

    public TransferDetailsActivity() {
        this.log = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // 设置导航按钮（返回按钮）的点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // 当点击导航按钮时关闭当前 Activity
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(); // 执行刷新数据的方法，例如重新加载数据
            }
        });

        this.verticalRvScrollListener = new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step as set by onScrolled; only a downward move may
            // start a page load.
            private boolean scrollToBottom = false;

            @Override
            public void onScrollStateChanged( @NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    Log.i(TAG, "TransferDetailsActivity开始: 滚动数据了-----------------");
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) { //newState滚动状态，1拖动中，2惯性滑动中
                    //计算显示内容条数
                    if (verticalRvVisibleItemCount == 0) {
                        // Measured only while it is still 0, so later drags reuse the first count.
                        verticalRvVisibleItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
                    }
                    //向下滑动接近底部时加载下一页
                    if (scrollToBottom && layoutManager.findViewByPosition(layoutManager.getItemCount() - 1 - verticalRvVisibleItemCount) != null && canPage && !isLoading) {
                            // The page is raised before the request is sent; a failed request
                            // lowers it again, so that page is asked for on the next scroll.
                            page++;
                            // The row checked sits the visible count above the last one: with 40
                            // rows and a count of 7 it is position 32, and it must have a view
                            // while moving down. The false argument leaves the refresh spinner
                            // alone and makes a failure lower page again.
                            getData(false);
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 means the content moved toward the end of the list.
                scrollToBottom = dy > 0;
            }


        };



        Log.i(TAG, "TransferDetailsActivity开始: 开始2-----------------");
        // The adapter is set before the first request so that the reply always finds it on the UI
        // thread.
        setAdapter();
        // The first load runs as a refresh: its reply turns the spinner off, and a failure leaves
        // page at 1.
        getData(true);

    }

    /**
     * Empties the list and shows that at once, resets paging, then loads page one. Because getData
     * raises requestCount, a page request still on its way is dropped when it answers.
     */
    private void refreshData() {
                Log.i(TAG, "数据刷新中...");
                log.clear(); // 清除原始数据集合
                adapter.notifyDataSetChanged();
                page = 1;
                canPage = true;
                getData(true);
    }


    /**
     * Attaches the scroll listener, an adapter over log, and side and bottom margins between rows
     * (top margin 0).
     */
    private void setAdapter(){
        transfer_details_log = findViewById(R.id.transfer_details_log);
        transfer_details_log.addOnScrollListener(verticalRvScrollListener);
        adapter = new TransferDetailsAdapter(this, log);
        transfer_details_log.setAdapter(adapter);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_bottom);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_left);
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_right);
        MarginItemDecoration decoration = new MarginItemDecoration(leftMargin, 0, rightMargin, bottomMargin);
        transfer_details_log.addItemDecoration(decoration);
    }
    /**
     * Builds a query such as limit=20&page=3. Each call takes a new request number, which its
     * reply callbacks compare with requestCount before touching any state.
     */
    public void getData(final boolean isRefreshing) {
        isLoading = true;
        final int request = ++requestCount;
        AppClient.get("/api/ad/transfer_details?limit=" + limit + "&page=" + page, new AppClient.BackCallback() {
            @Override
            public void onSuccess(final String response) {
                Gson gson = new Gson();
                // The reply is expected as {"data": {"last_page": n, "data": [rows]}}.
                JsonObject data = gson.fromJson(response, JsonObject.class).get("data").getAsJsonObject();

                Log.i(TAG, "onSuccess: data" + data);
                last_page = data.get("last_page").getAsInt();
                JsonArray dataArray = data.get("data").getAsJsonArray();
                // The TypeToken carries the generic List type, so Gson builds TransferDetails
                // objects.
                List<TransferDetails> newLogs = gson.fromJson(dataArray, new TypeToken<List<TransferDetails>>() {}.getType());
                Log.i(TAG, "onSuccess: " + newLogs.size());;
                // Rows are added on the UI thread, where the adapter reads them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A newer request has started (a refresh, for example), so this answer is
                        // ignored and leaves isLoading to the newer one.
                        if (request != requestCount) {
                            return;
                        }
                        isLoading = false;
                        // An empty page means there is nothing after it, so scroll loading stops.
                        if(newLogs.size() == 0){
                            canPage = false;
                        }
                        log.addAll(newLogs);
                        if (isRefreshing) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The whole list is redrawn, whether it was a refresh or an appended page.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request != requestCount) {
                            return;
                        }
                        // Clearing the flag lets the next scroll try again.
                        isLoading = false;
                        if (isRefreshing) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            page--;
                        }
                    }
                });
            }
        });
    }




}
