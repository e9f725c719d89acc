/*
 * Shows a ranking list filtered by a type chosen elsewhere: onCreate reads the title and type from
 * the RankTypeManager singleton, so both must be set before this screen opens. setRank asks for up
 * to 2000 entries of page 1 for that type, maps the top-level data array into RankType objects and
 * binds them to the RecyclerView on the main thread. Network failures are ignored and leave the
 * list empty.
 */
package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.RankType;
import com.zenrira.yixun.R;
import com.zenrira.yixun.adapter.MarginItemDecoration;
import com.zenrira.yixun.adapter.RankTypeAdapter;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.RankTypeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RankTypeActivity extends AppCompatActivity {
    public static final String TAG = "RankType";
    public TextView rank_type_text;
    private List<RankType> ranks = new ArrayList<>();
    private RecyclerView rank_list;
    /**
     * A large limit asks for the whole list in one request; there is no paging on this screen.
     */
    private int limit = 2000;
    private int page = 1;
    /**
     * The default 1 is replaced in onCreate from RankTypeManager before setRank reads it.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_type);
        Func.backIcon(this);
        rank_type_text = findViewById(R.id.rank_type_text);
        String title = RankTypeManager.getInstance().getTitle();
        rank_type_text.setText(title);
        // Read before setRank runs, because the request URL is built from this value.
        type = RankTypeManager.getInstance().getType();
        Log.i(TAG, "onCreate: type:::" + type);
        rank_list = findViewById(R.id.rank_list);
        setRank();
    }

    public void setRank() {
        // Example: with type 3 the path is "/api/ad/rank?limit=2000&page=1&type=3".
        AppClient.get("/api/ad/rank?limit=" + limit + "&page=" + page + "&type=" + type, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Log.i(TAG, "onSuccess: " + responseBody);
                Gson gson = new Gson();
                // 解析主 JSON
                JsonObject root = gson.fromJson(responseBody, JsonObject.class);
                Log.i(TAG, "onSuccess: " + root);

                // 解析 data 中的排行列表
                JsonArray userDataArray = root.get("data").getAsJsonArray();
                Log.i(TAG, "list: list" + userDataArray);
                // The TypeToken keeps the List<RankType> element type at runtime for Gson.
                List<RankType> rank_List = gson.fromJson(userDataArray, new TypeToken<List<RankType>>() {}.getType());
                // Appends to the field list, which the new adapter below is given.
                ranks.addAll(rank_List);
                Log.i(TAG, "ranks: " + ranks);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 创建适配器
                        RankTypeAdapter adapter = new RankTypeAdapter(RankTypeActivity.this, ranks);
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
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
