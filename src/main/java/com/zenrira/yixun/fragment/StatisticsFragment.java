/*
 * Shows eight counters loaded from /api/ad/statistics: gold, count, recommend gold and recommend
 * count, each as a total and as today's value. When the config flag is 1 it also shows a banner
 * ad. onCreateView binds the labels first, then starts the banner, then the request, so the
 * response handler writes into views that already exist. Four panels each call gotoAt with their
 * type; gotoAt stores a type and title in RankTypeManager and then opens RankTypeActivity.
 */
package com.zenrira.yixun.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.R;
import com.zenrira.yixun.activity.RankTypeActivity;
import com.zenrira.yixun.ad.SigmobBanner;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.manager.RankTypeManager;

import java.io.IOException;

import okhttp3.Call;

public class StatisticsFragment extends Fragment {
    /**
     * Log tag used by gotoAt and the response handler.
     */
    public static final String TAG = "TAG";

    /**
     * The inflated root. bannerad needs it to be non-null, so the banner can only load after
     * inflation.
     */
    private View self_fragment;

    /**
     * The panels that onCreateView maps to types 2 to 5 in gotoAt.
     */
    private LinearLayout type_2;
    private LinearLayout type_3;
    private LinearLayout type_4;
    private LinearLayout type_5;

    /**
     * The eight labels are each filled from the "data" key of the same name.
     */
    private TextView total_gold;
    private TextView today_gold;

    private TextView total_num;
    private TextView today_num;

    private TextView total_recommend_gold;
    private TextView today_recommend_gold;

    private TextView total_recommend_num;
    private TextView today_recommend_num;


    private SigmobBanner sigmobBanner;
    /**
     * Read from ConfigManager on each view creation. Only the value 1 loads the banner.
     */
    private int sigmobBannerOpen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        self_fragment = inflater.inflate(R.layout.fragment_statistics, container, false);

        total_gold = self_fragment.findViewById(R.id.total_gold);
        today_gold = self_fragment.findViewById(R.id.today_gold);

        total_num = self_fragment.findViewById(R.id.total_num);
        today_num = self_fragment.findViewById(R.id.today_num);

        total_recommend_gold = self_fragment.findViewById(R.id.total_recommend_gold);
        today_recommend_gold = self_fragment.findViewById(R.id.today_recommend_gold);

        total_recommend_num = self_fragment.findViewById(R.id.total_recommend_num);
        today_recommend_num = self_fragment.findViewById(R.id.today_recommend_num);


        // ConfigManager must already hold a config: getConfig() is dereferenced directly.
        sigmobBannerOpen = ConfigManager.getInstance().getConfig().getSigmobBanner();
        if (sigmobBannerOpen == 1) {
            bannerad();
        }

        // A new request is made every time the view is created, so the counters reload whenever
        // the tab view is rebuilt.
        getData();

        type_2 = self_fragment.findViewById(R.id.type_2);
        type_3 = self_fragment.findViewById(R.id.type_3);
        type_4 = self_fragment.findViewById(R.id.type_4);
        type_5 = self_fragment.findViewById(R.id.type_5);
        type_2.setOnClickListener(
                v -> {
                    gotoAt(2);
                }
        );
        type_3.setOnClickListener(
                v -> {
                    gotoAt(3);
                }
        );
        type_4.setOnClickListener(
                v -> {
                    gotoAt(4);
                }
        );

        type_5.setOnClickListener(
                v -> {
                    gotoAt(5);
                }
        );

        return self_fragment;
    }

    /**
     * Passes the activity and the root view to SigmobBanner and loads it. If called before the
     * layout is inflated, it only logs an error.
     */
    public void bannerad() {
        if (self_fragment != null) {
            Log.i("Dong_", "拉起广告");
            sigmobBanner = new SigmobBanner(getActivity(), self_fragment);
            sigmobBanner.loadBanner();
        } else {
            Log.e("Dong_", "fragment_change is null");
        }
    }

    /**
     * Parses the body into a Gson JsonObject. For example,
     * {"code":1,"data":{"total_gold":120,...}} sets total_gold to "120", because getAsString also
     * accepts JSON numbers. Each of the eight keys must be present in "data": a missing one makes
     * get() return null and the next call throws.
     */
    public void getData() {
        AppClient.get("/api/ad/statistics", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                JsonObject result = gson.fromJson(res, JsonObject.class);
                // Only a success code carries the "data" object; otherwise the counters stay.
                if (result.get("code").getAsInt() != 1) {
                    return;
                }
                final JsonObject data = result.get("data").getAsJsonObject();

                // getActivity() is null if the fragment detached before the response arrived:
                // then there is nothing to show the counters on.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The label updates are posted to the activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run: " + data);
                        total_gold.setText(data.get("total_gold").getAsString());
                        today_gold.setText(data.get("today_gold").getAsString());

                        total_num.setText(data.get("total_num").getAsString());
                        today_num.setText(data.get("today_num").getAsString());

                        total_recommend_gold.setText(data.get("total_recommend_gold").getAsString());
                        today_recommend_gold.setText(data.get("today_recommend_gold").getAsString());

                        total_recommend_num.setText(data.get("total_recommend_num").getAsString());
                        today_recommend_num.setText(data.get("today_recommend_num").getAsString());
                    }
                });
            }

            // On a network failure the counters keep their layout defaults, and the user is told.
            @Override
            public void onFailure(Call call, IOException e) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The toast is posted with runOnUiThread in the same way as the counter
                    // updates.
                    activity.runOnUiThread(() -> Func.showCustomToast(activity, "网络连接失败"));
                }
            }
        });
    }

    /**
     * Maps types 2 to 5 to a ranking title. For example, gotoAt(3) stores (3, today's invite count
     * title). Any other type stores nothing and still starts the activity, so RankTypeManager
     * keeps whatever it held before.
     */
    public void gotoAt(int type) {
        Log.i(TAG, "gotoAt: " + type);
        switch (type) {
            case 2:

                RankTypeManager.getInstance().setData(type, "累计邀请人数");

                break;
            case 3:

                RankTypeManager.getInstance().setData(type, "今日邀请人数");

                break;
            case 4:

                RankTypeManager.getInstance().setData(type, "累计推荐成绩");

                break;
            case 5:

                RankTypeManager.getInstance().setData(type, "今日推荐成绩");

                break;
        }

        // Runs for every type, after the switch has stored the data.
        Func.goToActivity(getActivity(), RankTypeActivity.class, false);
    }

}
