/*
 * Shows goods orders fetched from the server one page at a time, filtered by a status code that
 * three buttons switch between. The rows live in log, which is shared with GoodsOrderAdapter:
 * every path changes it in place and then notifies the adapter. A filter switch, a pull to refresh
 * and the first load each reset page to 1 and call getData(true). Scrolling near the end steps
 * page up and calls getData(false). The scroll listener must exist before setAdapter attaches it,
 * and the adapter must exist before any button or refresh handler runs.
 */
package com.zenrira.yixun.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.GoodsOrder;
import com.zenrira.yixun.R;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GoodsOrderNotActivity extends AppCompatActivity {

    private LinearLayout back_icon;
    private LinearLayout contentLayout;
    private LinearLayout homeTab;

    private final String TAG = "TAG";

    private RecyclerView goods_order_log;
    /**
     * The adapter holds this same list, so it is only cleared or appended to, never replaced, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<GoodsOrder> log = new ArrayList<>();

    private TextView no_record;
    private GoodsOrderAdapter adapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.OnScrollListener verticalRvScrollListener;

    /**
     * Number of rows the screen spans, taken on the first drag as last visible minus first visible
     * position and kept after that; with rows 0 to 5 on screen it is 5.
     */
    private int verticalRvVisibleItemCount = 0;
    /**
     * Page size, sent to the server as the limit parameter.
     */
    private  int limit = 20;
    /**
     * 1-based page number sent with the next request.
     */
    private int page = 1;
    private int last_page = 1;
    /**
     * Set false when a page comes back empty, which stops scroll loads until a filter switch or
     * refresh sets it true again.
     */
    private Boolean canPage = true;
    /** True while a page is on its way, so a drag and the fling after it ask for one page only. */
    private boolean isLoading = false;
    /**
     * Numbers the requests: only the newest one's answer is shown, so a page asked for before a
     * refresh or a filter switch is dropped.
     */
    private int requestCount = 0;

    //设置默认筛选条件 3-全部商品 0-未核销 1-已核销
    private String status = "3";
    private Button btn_all_orders;
    private Button btn_unverified_orders;
    private Button btn_verified_orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_not);

        //标题栏
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // 隐藏标题文字
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        progressBar = findViewById(R.id.progress_bar);
        goods_order_log=findViewById(R.id.goods_order_log);

        no_record=findViewById(R.id.no_record);

        btn_all_orders=findViewById(R.id.btn_all_orders);
        btn_unverified_orders=findViewById(R.id.btn_unverified_orders);
        btn_verified_orders=findViewById(R.id.btn_verified_orders);

        // Each filter button turns itself red and the other two black, sets status, resets paging
        // and empties the list before asking for page 1, so rows from the old filter never mix
        // with the new ones.
        btn_all_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_all_orders.setTextColor(getResources().getColor(R.color.red));
                btn_unverified_orders.setTextColor(getResources().getColor(R.color.black));
                btn_verified_orders.setTextColor(getResources().getColor(R.color.black));
                status="3";
                page=1;
                canPage=true;
                log.clear();
                adapter.notifyDataSetChanged();

                getData(true);
            }
        });

        btn_unverified_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_all_orders.setTextColor(getResources().getColor(R.color.black));
                btn_unverified_orders.setTextColor(getResources().getColor(R.color.red));
                btn_verified_orders.setTextColor(getResources().getColor(R.color.black));
                status="0";
                page=1;
                canPage=true;
                log.clear();
                adapter.notifyDataSetChanged();

                getData(true);


            }
        });

        btn_verified_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_all_orders.setTextColor(getResources().getColor(R.color.black));
                btn_verified_orders.setTextColor(getResources().getColor(R.color.red));
                btn_unverified_orders.setTextColor(getResources().getColor(R.color.black));
                status="1";
                page=1;
                canPage=true;
                log.clear();
                adapter.notifyDataSetChanged();

                getData(true);


            }
        });

        // Until the first answer arrives only the spinner shows; onSuccess or onFailure brings the
        // list back.
        progressBar.setVisibility(View.VISIBLE);
        goods_order_log.setVisibility(View.GONE);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        //滚动事件
        verticalRvScrollListener = new RecyclerView.OnScrollListener() {
            // True when the last scroll moved toward the end of the list (dy > 0), so pages load
            // only while moving downward.
            private boolean scrollToBottom = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                Log.i(TAG, "GoodsOrderActivity开始: 滚动数据了-----------------");
                // Only drags and flings are checked, not the idle state.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    int p = verticalRvVisibleItemCount;
                    if (p == 0) {
                        // If the screen holds a single row this stays 0 and is worked out again on
                        // the next drag.
                        p = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
                        verticalRvVisibleItemCount = p;
                    }
                    // findViewByPosition finds only rows that are laid out, so this is true once
                    // the row one screen above the last is showing: with 20 rows and a span of 5,
                    // that is row 14.
                    if (scrollToBottom && layoutManager.findViewByPosition(layoutManager.getItemCount() - 1 - verticalRvVisibleItemCount) != null) {
                        if (canPage && !isLoading) {
                            // The page is advanced before the request; no other is asked for
                            // until its answer has come.
                            page++;
                            getData(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollToBottom = dy > 0;
            }
        };

        Log.i(TAG, "GoodsOrderActivity开始: 开始2-----------------");

        //设置适配器
        setAdapter();
        getData(true);
    }

    /**
     * Resets the list the same way as a filter switch but keeps the current status.
     */
    private void refreshData() {
        Log.i(TAG, "数据刷新中...");
        log.clear();
        adapter.notifyDataSetChanged();
        page=1;
        canPage=true;
        getData(true);
    }

    /**
     * Attaches the scroll listener, binds GoodsOrderAdapter to the shared log list and adds margin
     * spacing around each row, with a top margin of 0.
     */
    private void setAdapter(){
        //初始化
        goods_order_log=findViewById(R.id.goods_order_log);
        //为xml的ID指定监听器
        goods_order_log.addOnScrollListener(verticalRvScrollListener);
        //目前分割线使用的是自定义规划边距
        //加载适配器
        adapter = new GoodsOrderAdapter(this,log);
        //RecyclerView加载适配器
        goods_order_log.setAdapter(adapter);

        // 获取自定义边距
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.item_margin_bottom);
        int marginLeft = getResources().getDimensionPixelSize(R.dimen.item_margin_left);
        int marginRight = getResources().getDimensionPixelSize(R.dimen.item_margin_right);
        int marginTop = 0;
        // 给 RecyclerView 添加自定义边距
        goods_order_log.addItemDecoration(new MarginItemDecoration(marginLeft, marginTop, marginRight, marginBottom));
    }

    /**
     * Marks a load as running and gives it a fresh request number before the call. With page 2 and
     * status 0 the path is /api/goods/no_user_goods_order?limit=20&page=2&status=0. isRefreshing
     * tells the callbacks whether to stop the pull-to-refresh spinner and, on failure, whether
     * page must be stepped back.
     */
    public void getData(boolean isRefreshing){
        isLoading = true;
        final int request = ++requestCount;
        AppClient.get("/api/goods/no_user_goods_order?limit="+limit+"&page="+page+"&status="+status, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                // 请求成功时的处理代码
                Gson gson = new Gson();
                // Parsing runs in the callback, off the main thread; the body must hold a data
                // object with total, last_page and a data array of orders.
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                int  total = data.get("total").getAsInt();
                last_page = data.get("last_page").getAsInt();
                Type listType = new TypeToken<List<GoodsOrder>>(){}.getType();
                List<GoodsOrder> DataList = gson.fromJson(data.get("data").getAsJsonArray(), listType);
                Log.i(TAG, "查看订单: data"+data);
                // Update UI on the main thread using runOnUiThread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A newer request has been sent since this one, so these rows belong to an
                        // old page or filter and are dropped; isLoading is left for the newer
                        // request to clear.
                        if (request != requestCount) {
                            return;
                        }
                        isLoading = false;
                        // An empty page means the end was reached.
                        if(DataList.size()==0){
                            canPage =false;
                        }
                        // 更新data到log
                        log.addAll(DataList);  // 使用addAll方法添加新数据
                        if (isRefreshing) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        adapter.notifyDataSetChanged();
                        // total counts the whole filter, so an empty filter shows the no-record
                        // text instead; in that case the list view keeps whatever visibility it
                        // had.
                        if (total > 0) {
                            progressBar.setVisibility(View.GONE);
                            goods_order_log.setVisibility(View.VISIBLE);
                            no_record.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            no_record.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败时的处理代码: the spinners stop and the list shows, so it can be pulled
                // again; a page asked for by scrolling is asked for again on the next scroll.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request != requestCount) {
                            return;
                        }
                        isLoading = false;
                        if (isRefreshing) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // Undoes the page++ made by the scroll listener so the same page is
                            // asked for next time; refresh loads leave page at 1.
                            page--;
                        }
                        progressBar.setVisibility(View.GONE);
                        goods_order_log.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

}
