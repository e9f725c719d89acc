/*
 * Loads one page of the ranking list from the rank endpoint and shows it in a RecyclerView. The
 * response nests the list as data.data, which Gson maps into Rank objects appended to the ranks
 * field. The adapter and a bottom-margin decoration are then attached on the main thread, and a
 * network failure shows a toast instead.
 */
package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.Rank;
import com.zenrira.yixun.R;
import com.zenrira.yixun.adapter.MarginItemDecoration;
import com.zenrira.yixun.adapter.RankAdapter;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RankActivity extends AppCompatActivity {
    public static final String TAG = "Rank";
    /**
     * Accumulates entries: each setRank call adds its page to what is already held.
     */
    private List<Rank> ranks = new ArrayList<>();
    private RecyclerView rank_list;
    /**
     * With limit 20 and page 1 the request is "/api/ad/rank?limit=20&page=1"; nothing here changes
     * either value.
     */
    private int limit = 20;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        Func.backIcon(this);
        rank_list = findViewById(R.id.rank_list);
        setRank();
    }

    public void setRank() {
        AppClient.get("/api/ad/rank?limit=" + limit + "&page=" + page, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Log.i(TAG, "onSuccess: " + responseBody);
                Gson gson = new Gson();
                // 解析主 JSON
                JsonObject root = gson.fromJson(responseBody, JsonObject.class);
                // The outer data member is an object whose own data member holds the array.
                JsonObject dataObj = root.get("data").getAsJsonObject();
                // 记录解析后的数据
                Log.i(TAG, "onSuccess: data" + dataObj);

                // 解析 data 中的排行列表
                JsonArray userDataArray = dataObj.get("data").getAsJsonArray();
                // The TypeToken keeps the List<Rank> element type at runtime, so Gson builds Rank
                // objects rather than generic maps.
                List<Rank> rank_List = gson.fromJson(userDataArray, new TypeToken<List<Rank>>() {}.getType());
                ranks.addAll(rank_List);
                Log.i(TAG, "ranks: " + ranks);
                // The adapter and decoration touch views, so they are set on the main thread
                // rather than in the network callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 创建适配器
                        RankAdapter adapter = new RankAdapter(RankActivity.this, ranks);
                        // 设置适配器
                        rank_list.setAdapter(adapter); // 在这里调用 setAdapter

                        // 设置底部间隔
                        int bottomSpacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_margin_bottom); // 从 dimens.xml 获取
                        rank_list.addItemDecoration(new MarginItemDecoration(0, 0, 0, bottomSpacingInPixels)); // 设置底部间隔
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Func.showCustomToast(RankActivity.this, "网络连接失败"));
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
