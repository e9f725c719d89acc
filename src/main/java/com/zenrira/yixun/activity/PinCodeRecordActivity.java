package com.zenrira.yixun.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.PinCodeDetails;
import com.zenrira.yixun.R;
import com.zenrira.yixun.adapter.MarginItemDecoration;
import com.zenrira.yixun.adapter.PinCodeDetailsAdapter;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The merchant's verification records, newest first: pull to refresh, and the next page loads
 * when the list is scrolled to its end, until a page comes back empty.
 */
public class PinCodeRecordActivity extends AppCompatActivity {
    private final List<PinCodeDetails> log = new ArrayList<>();
    private PinCodeDetailsAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private final int limit = 20;
    private int page = 1;
    private boolean canPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_code_record);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> finish());

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            log.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            canPage = true;
            getData(true);
        });

        RecyclerView list = findViewById(R.id.pin_code_log);
        adapter = new PinCodeDetailsAdapter(this, log);
        list.setAdapter(adapter);
        list.addItemDecoration(new MarginItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin_left), 0,
                getResources().getDimensionPixelSize(R.dimen.item_margin_right), getResources().getDimensionPixelSize(R.dimen.item_margin_bottom)));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState != RecyclerView.SCROLL_STATE_IDLE && canPage
                        && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    page++;
                    getData(false);
                }
            }
        });
        getData(true);
    }

    private void getData(boolean isRefreshing) {
        AppClient.get("/api/goods/pin_code_log?limit=" + limit + "&page=" + page, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                JsonObject data = gson.fromJson(response, JsonObject.class).get("data").getAsJsonObject();
                List<PinCodeDetails> newLogs = gson.fromJson(data.get("data").getAsJsonArray(), new TypeToken<List<PinCodeDetails>>() {
                }.getType());
                runOnUiThread(() -> {
                    if (newLogs.isEmpty()) {
                        canPage = false;
                    }
                    log.addAll(newLogs);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (isRefreshing) {
                    runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
                }
            }
        });
    }
}
