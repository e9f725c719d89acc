/*
 * Shows dramas of one category with a horizontal tab row and a vertical result list that loads
 * more as the user scrolls. Its data comes through static fields set before launch: tabStrList for
 * the tabs, djxDramas as the shared result list, videoName as the category, and strStart to
 * restart paging. Reaching the bottom sets isLoading and calls loadMoreData, which asks the SDK
 * for the next page after 500 ms. Results are appended to djxDramas and the adapter is told to
 * redraw, and isLoading is cleared one second after the answer. onDestroy resets
 * VideoTypeAdapter's statics.
 */
package com.zenrira.yixun.newmod.episode.active;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.episode.adapte.VideoSearchAdapter;
import com.zenrira.yixun.newmod.episode.adapte.VideoTypeAdapter;
import com.zenrira.yixun.utils.ToastUtils;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;

import java.util.List;
import java.util.Objects;

public class DramaTypeVideoActivity extends AppCompatActivity {

    public static List<String> tabStrList;
    public static List<DJXDrama> djxDramas;
    private RecyclerView videoTypeRecyclerView;
    private RecyclerView categoryRecyclerView;
    private LinearLayout linearLayout;

    /**
     * Paging starts at page 2 and restarts there whenever strStart is set; each request asks for
     * pageSize, that is 5, items.
     */
    private int page = 2;
    private int pageSize = 5;
    public static String videoName;
    /**
     * When true, the next loadMoreData resets page to 2 and clears this flag.
     */
    public static boolean strStart;
    private boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_video_view);

        videoTypeRecyclerView = findViewById(R.id.video_activity_recycler_view);
        categoryRecyclerView = findViewById(R.id.activity_video_type_view);
        linearLayout = findViewById(R.id.void_type_hide);
        LinearLayout backButton = findViewById(R.id.drama_type_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findVideoInfo();
        videoTypeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once no content is left below. isLoading stops
                // the many scroll events at the bottom from sending more than one request.
                if (!videoTypeRecyclerView.canScrollVertically(1) && !isLoading) {
                    YSLogUtils.info("滑动到底部");
                    ToastUtils.build(videoTypeRecyclerView.getContext(), "数据加载中").show();
                    isLoading = true;
                    loadMoreData();
                }
            }
        });
    }

    private void findVideoInfo() {
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getApplicationContext());
        categoryLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        VideoTypeAdapter videoTypeAdapter = new VideoTypeAdapter(tabStrList, getApplicationContext(), false, linearLayout);
        // Static handle through which VideoTypeAdapter reaches the result list; cleared in
        // onDestroy.
        VideoTypeAdapter.resultRecyclerView = videoTypeRecyclerView;
        categoryRecyclerView.setAdapter(videoTypeAdapter);

        videoTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter is given djxDramas itself, so appending to that list and calling
        // notifyDataSetChanged shows the new rows.
        VideoSearchAdapter videoTypeInfoAdapter = new VideoSearchAdapter(djxDramas, getApplicationContext(), 2);
        videoTypeRecyclerView.setAdapter(videoTypeInfoAdapter);
    }

    private void loadMoreData() {
        if (strStart) {
            page = 2;
            strStart = false;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DJXSdk.service().requestDramaByCategory(videoName, page, pageSize, 1, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
                    @Override
                    public void onSuccess(List<? extends DJXDrama> data, DJXOthers others) {
                        // isLoading is only cleared one second later, so reaching the bottom again
                        // within that second starts no new load.
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                            }
                        },1000);
                        // On an empty page, page is not advanced, so the next scroll to the bottom
                        // asks for the same page again.
                        if (data.isEmpty()) {
                            linearLayout.setVisibility(View.VISIBLE);
                            ToastUtils.build(videoTypeRecyclerView.getContext(), "已经到底部了").show();
                        } else {
                            ToastUtils.build(videoTypeRecyclerView.getContext(), "数据加载完毕").show();
                            // page only advances on a non-empty answer: page 2 returning 5 items
                            // makes the next request page 3.
                            page++;
                            djxDramas.addAll(data);

                            // The adapter was set in findVideoInfo, so requireNonNull holds while
                            // the activity lives.
                            RecyclerView.Adapter adapter = Objects.requireNonNull(videoTypeRecyclerView.getAdapter());
                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(DJXError djxError) {
                        // Paging goes on: the next scroll to the bottom asks again.
                        Utils.runOnUiThread(() -> isLoading = false);
                    }
                });
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static state is reset so that the next launch of this screen starts without the old flag
        // or result view.
        VideoTypeAdapter.isVideoLoad = false;
        VideoTypeAdapter.resultRecyclerView = null;
    }
}
