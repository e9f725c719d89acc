package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.zenrira.yixun.adapter.GoodsOrderAdapter;
import com.zenrira.yixun.adapter.MarginItemDecoration;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Paged list of the user's goods orders, with pull-to-refresh and loading of the next page when
 * the list nears the bottom.
 */
public class GoodsOrderActivity extends AppCompatActivity {
    private  final String TAG = "TAG";
    private LinearLayout homeTab;
    private LinearLayout back_icon;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private RecyclerView goods_order_log;
    private TextView no_record;
    private RecyclerView.OnScrollListener verticalRvScrollListener;

    private GoodsOrderAdapter adapter;
    /**
     * This same list object is handed to the adapter, so it is changed in place and never
     * replaced.
     */
    private List<GoodsOrder> log = new ArrayList<>();
    private int verticalRvVisibleItemCount = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int limit = 20;
    private int page = 1;
    private int last_page = 1;
    private Boolean canPage = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 在onCreate中查找
        progressBar = findViewById(R.id.progress_bar);
        goods_order_log = findViewById(R.id.goods_order_log);
        no_record = findViewById(R.id.no_record);
        // 显示进度条，隐藏商品内容布局
        progressBar.setVisibility(View.VISIBLE);
        goods_order_log.setVisibility(View.GONE);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                refreshData();
            }
        });
        //上拉加载
        verticalRvScrollListener =
                new RecyclerView.OnScrollListener() {
                    private boolean scrollToBottom = false;

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager linearLayoutManager =
                                (LinearLayoutManager) recyclerView.getLayoutManager();
                        Log.i(TAG, "GoodsOrderActivity开始: 滚动数据了-----------------");
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            // Measured once, on the first scroll, as the number of visible rows
                            // minus one; later scrolls reuse that value.
                            if (verticalRvVisibleItemCount == 0) {
                                verticalRvVisibleItemCount =
                                        linearLayoutManager.findLastVisibleItemPosition()
                                                - linearLayoutManager.findFirstVisibleItemPosition();
                            }
                            // Loads more when scrolling down and the row at the visible count from
                            // the end is on screen. For example, with 20 items and a count of 5,
                            // row 14 must be visible.
                            if (scrollToBottom
                                    && linearLayoutManager.findViewByPosition(
                                    linearLayoutManager.getItemCount() - 1 - verticalRvVisibleItemCount)
                                    != null) {
                                // 加载更多的数据
                                if(canPage){
                                    page += 1;
                                    getData(false);
                                }
                            }
                        }
                    }
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Only downward scrolling (dy > 0) counts toward triggering the next page.
                        scrollToBottom = dy > 0;
                    }
                };
        Log.i(TAG, "GoodsOrderActivity开始: 开始2-----------------");
        setAdapter();
        getData(true);
    }
    /**
     * Clearing and resetting to page 1 have to happen before getData, because the reply appends to
     * log.
     */
    private void refreshData() {
        Log.i(TAG,"数据刷新中...");
        // 清空列表后从第一页重新加载
        log.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        canPage = true;
        getData(true);

    }
    /**
     * 设置适配器
     */
    private void setAdapter(){
        // The listener must already have been built, so this runs after verticalRvScrollListener
        // is assigned in onCreate.
        goods_order_log = findViewById(R.id.goods_order_log);
        goods_order_log.addOnScrollListener(verticalRvScrollListener);

        //设置商品日志的适配器
        adapter = new GoodsOrderAdapter(this, log);
        goods_order_log.setAdapter(adapter);
        int itemMarginBottom = getResources().getDimensionPixelSize(R.dimen.item_margin_bottom);
        int itemMarginLeft = getResources().getDimensionPixelSize(R.dimen.item_margin_left);
        int itemMarginRight = getResources().getDimensionPixelSize(R.dimen.item_margin_right);

        goods_order_log.addItemDecoration(new MarginItemDecoration(itemMarginLeft,0,itemMarginRight,itemMarginBottom));
    }
    public void getData(boolean isRefreshing)  {
        // page is read when the request is built, so it must be moved on before this call.
        String url = "/api/goods/user_goods_order?limit=" + limit + "&page=" + page;

        AppClient.get(url , new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseBody){
                //做Json解析处理
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(responseBody, JsonObject.class);

                JsonObject dataObject = jsonObject.get("data").getAsJsonObject();

                // 解析字段
                int total = dataObject.get("total").getAsInt();
                last_page = dataObject.get("last_page").getAsInt();
                // 将 JsonArray 转换为 List<GoodsOrder>
                List<GoodsOrder> records = gson.fromJson(
                        dataObject.get("data").getAsJsonArray(),
                        new TypeToken<List<GoodsOrder>>(){}.getType());
                if (records.size() == 0) {
                    canPage = false;
                }
                Log.i(TAG, "查看订单: data" + dataObject);
                // log is the adapter's list and is changed here, off the main thread, before
                // notifyDataSetChanged runs on the main thread.
                log.addAll(records);
                // 在主线程中操作UI组件
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefreshing) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        adapter.notifyDataSetChanged();

                        // If total is 0, "no record" is shown; otherwise the list is shown, and
                        // either way the progress bar is hidden.
                        if(total > 0){
                            //展示结果
                            progressBar.setVisibility(View.GONE);
                            goods_order_log.setVisibility(View.VISIBLE);
                            no_record.setVisibility(View.GONE);
                        }else {
                            progressBar.setVisibility(View.GONE);
                            no_record.setVisibility(View.VISIBLE);
                        }

                    }
                });

            }
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed load that was not a refresh gives no feedback, and page stays moved on.
                if (isRefreshing) {
                    runOnUiThread(new Runnable() {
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
