/*
 * Shows the user's withdrawal records as a paged list, 20 rows per request. A scroll listener asks
 * for the next page when a downward drag or fling brings a row near the end into view. Each reply
 * is added to one list on the UI thread, and the whole list is handed to the adapter through
 * setData. A "no record" text is shown or hidden from the total reported by the server. An empty
 * page stops further loading; this screen has no refresh and no request numbering.
 */
package com.zenrira.yixun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.WithdrawLog;
import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.adapter.MarginItemDecoration;
import com.zenrira.yixun.adapter.WithdrawLogAdapter;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.utils.YSLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WithdrawLogActivity extends AppCompatActivity {
    private final String TAG = "TAG";
    private WithdrawLogAdapter withdrawLogAdapter;
    /**
     * Every page loaded so far; it is only added to, and the adapter is given this same object in
     * setAdapter and in each setData call.
     */
    private List<WithdrawLog> log ;

    private RecyclerView withdraw_log;
    private RecyclerView.OnScrollListener verticalRvScrollListener;
    /**
     * Rows in view, measured once when the first drag or fling starts; 0 means not yet measured.
     */
    private int verticalRvVisibleItemCount = 0;
    private int limit = 20;
    /**
     * The 1-based page that the next request asks for.
     */
    private int page = 1;
    private int last_page = 1;
    /**
     * Becomes false once a page comes back empty, and nothing here sets it back.
     */
    private Boolean canPage = true;
    /** True while a page is on its way, so a drag and the fling after it ask for one page only. */
    private boolean isLoading = false;
    /**
     * Shown when the server reports a total of 0 records, hidden otherwise.
     */
    private TextView no_record;

    public WithdrawLogActivity() {
        this.log = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_log);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        no_record = findViewById(R.id.no_record);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // 设置导航按钮（返回按钮）的点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // 当点击导航按钮时关闭当前 Activity
            }
        });

        this.verticalRvScrollListener = new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step, set by onScrolled.
            private boolean scrollToBottom = false;

            @Override
            public void onScrollStateChanged( @NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                Log.i(TAG, "onScrollStateChanged: 滚动数据了-----------------");
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) { //newState滚动状态，1拖动中，2惯性滑动中
                    //计算显示内容条数
                    if (verticalRvVisibleItemCount == 0) {
                        // For example, positions 0 to 6 visible give a count of 6.
                        verticalRvVisibleItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
                    }
                    //向下滑动接近底部时加载下一页
                    if (scrollToBottom && layoutManager.findViewByPosition(layoutManager.getItemCount() - 1 - verticalRvVisibleItemCount) != null && canPage && !isLoading) {
                        // The page is raised before the request is sent. A failure lowers it
                        // again, so that page is asked for on the next scroll.
                        page++;
                        // The trigger row is the visible count above the last row: with 20 rows
                        // and a count of 6 it is position 13. getData reads the page just raised
                        // from the field.
                        getData();

                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward move (dy > 0) may start a page load.
                scrollToBottom = dy > 0;
            }


        };



        // The request starts before the adapter exists. That works only because the reply is
        // handled on the UI thread afterwards, after setAdapter has run.
        getData();
        setAdapter();

    }

    /**
     * Attaches the scroll listener, an adapter over log, and side and bottom margins between rows
     * (top margin 0).
     */
    private void setAdapter(){
        withdraw_log = findViewById(R.id.withdraw_log);
        withdraw_log.addOnScrollListener(verticalRvScrollListener);
        withdrawLogAdapter = new WithdrawLogAdapter(this, log);
        withdraw_log.setAdapter(withdrawLogAdapter);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_bottom);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_left);
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_right);
        MarginItemDecoration decoration = new MarginItemDecoration(leftMargin, 0, rightMargin, bottomMargin);
        withdraw_log.addItemDecoration(decoration);
    }

    /**
     * Sends a query such as limit=20&page=2 and sets isLoading until the reply is handled on the
     * UI thread.
     */
    public void getData() {
        Log.i(TAG, "getData: 当前页数：" + page);
        isLoading = true;
        AppClient.get("/api/ad/withdrawList?limit=" + limit + "&page=" + page, new AppClient.BackCallback() {
            @Override
            public void onSuccess(final String response) {
                YSLogUtils.info("withdrawList====>" + response);
                Gson gson = new Gson();
                // The reply is expected as {"data": {"last_page": n, "total": n, "data": [rows]}}.
                JsonObject data = gson.fromJson(response, JsonObject.class).get("data").getAsJsonObject();
                Log.i(TAG, "onSuccess: data" + data);
                last_page = data.get("last_page").getAsInt();
                JsonArray dataArray = data.get("data").getAsJsonArray();
                // The server's count of all records, not this page's size; it decides the "no
                // record" text.
                int total = data.get("total").getAsInt();

                List<WithdrawLog> newLogs = gson.fromJson(dataArray, new TypeToken<List<WithdrawLog>>() {
                }.getType());
                Log.i(TAG, "onSuccess: " + newLogs.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        // An empty page means the end was reached, so scroll loading stops.
                        if (newLogs.size() == 0) {
                            canPage = false;
                        }
                        // log grows by every page, on the UI thread, where the adapter reads it.
                        log.addAll(newLogs);
                        // For example, a total of 0 with an empty first page shows the text, while
                        // any positive total hides it.
                        if (total > 0) {
                            no_record.setVisibility(View.GONE);
                        } else {
                            no_record.setVisibility(View.VISIBLE);
                        }

                        // log holds every page loaded so far.
                        withdrawLogAdapter.setData(log);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        // Only a page raised by scrolling is lowered: a failed load of page 3 goes
                        // back to 2, and a failed first load leaves page at 1.
                        if (page > 1) {
                            page--;
                        }
                        // Every failed request shows the same toast, the first load included.
                        Func.showCustomToast(WithdrawLogActivity.this, "网络连接失败");
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed: 返回键");
        finish();
    }

    /**
     * Opens MainActivity and closes this screen.
     */
    private void goMain() {
        Intent intent = new Intent(WithdrawLogActivity.this, MainActivity.class);
        startActivity(intent);
        finish(); // 结束当前活动
    }
}
