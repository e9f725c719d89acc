/*
 * Lets the user search dramas through the DJX SDK and lists the hits in a RecyclerView backed by
 * VideoSearchAdapter. onCreate wires the search layout, the back row and the search button, and
 * each search goes through getSearchData. Its success callback passes the results to setSearchEsp
 * and then closes the loading dialog. videoSearchList is the single list the adapter is built on,
 * so later searches clear and refill it in place instead of replacing it. getHotList turns
 * mTestHotList into SearchBean rows, each with a coloured dot on its left.
 */
package com.zenrira.yixun.newmod.episode.active;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.newmod.episode.adapte.VideoSearchAdapter;
import com.zenrira.yixun.newmod.shortplay.view.DrawVideoFullScreenActivity;
import com.unity3d.scar.adapter.common.Utils;
import com.vip.search.SearchBean;
import com.vip.search.SearchLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchEpisodeActivity extends AppCompatActivity {

    /**
     * Log lines from this screen are tagged with DrawVideoFullScreenActivity's simple name, not
     * this class's.
     */
    private static final String TAG = DrawVideoFullScreenActivity.class.getSimpleName();
    private RecyclerView videoSearchRecyclerView;
    private VideoSearchAdapter videoSearchAdapter;
    /**
     * Created in onCreate before any listener can fire, so setSearchEsp never sees it null. It is
     * shared by reference with VideoSearchAdapter, which shows whatever this list holds.
     */
    private List<DJXDrama> videoSearchList;

    public LoadingDialog loadingDialog;
    private final ArrayList<String> mTestHotList = new ArrayList<>(Arrays.asList("大夏圣主", "天尊短弟弟你别跑", "废材老公是大佬", "神医归来", "超级洗脚妹", "小弟膜拜膜拜你"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode_search);

        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.getSearchEdit().requestFocus();

        videoSearchRecyclerView = findViewById(R.id.video_search_view);
        // The dialog is built on the recycler view's context, which is this activity.
        loadingDialog = LoadingDialog.build(videoSearchRecyclerView.getContext());

        videoSearchList = new ArrayList<>();

        // The first callback only logs the text it receives. The second shows the loading dialog
        // and then searches, dismissing the dialog at once when the SDK has not started, so the
        // dialog never stays open with no request behind it.
        searchLayout.setOnTextSearchListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                Log.i(TAG,"*** 搜索内容改变>>>>>" + s);
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                // 开启加载条
                loadingDialog.show();
                if (DJXSdk.isStartSuccess()) getSearchData(s);
                else loadingDialog.dismiss();
                return null;
            }
        });

        LinearLayout videoSearchBack = findViewById(R.id.drama_type_btn);
        videoSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish();}
        });

        Button searchBtn = findViewById(R.id.btn_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the search-layout callback, this path searches without showing the
                // loading dialog. It does nothing while the SDK has not started.
                if (DJXSdk.isStartSuccess())  getSearchData(searchLayout.getSearchEdit().getText().toString());
            }
        });

    }


    private void getSearchData(String searchData){
        // The query is passed unchanged, even when it is empty, together with the fixed arguments
        // true, 1 and 20.
        DJXSdk.service().searchDrama(searchData, true, 1,20, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
            @Override
            public void onSuccess(List<? extends DJXDrama> result, DJXOthers others) {
                setSearchEsp (result);
                // 关闭加载条
                final Runnable runner = new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                };
                // Dismissal is delayed by 500 ms, which is longer than the 100 ms refresh delay in
                // setSearchEsp.
                Utils.runOnUiThread(runner, 500L);
            }

            @Override
            public void onError(DJXError error) {
                Log.i(TAG,"***** 搜索执行"+error);
                // On error the shown list stays as it was, and only the dialog is closed, with no
                // delay.
                Utils.runOnUiThread(() -> loadingDialog.dismiss());
            }
        });
    }

    /**
     * Picks its path by whether the list already holds rows. Example: a first search with 5 hits
     * finds the list empty, fills it and attaches a new adapter and layout manager. A second
     * search with 3 hits clears the 5, adds the 3 and refreshes the existing adapter. A search
     * with no hits leaves the list empty, so the next search builds a fresh adapter again.
     */
    private void setSearchEsp (List<? extends DJXDrama> result){
        if (!videoSearchList.isEmpty())  {
            videoSearchList.clear();
            videoSearchList.addAll(result);
            // new Handler() binds to the looper of the calling thread. The adapter is read from
            // the view when the post runs, and one is attached because this branch only runs after
            // the else branch has filled the list.
            new Handler().postDelayed(() -> Objects.requireNonNull(videoSearchRecyclerView.getAdapter()).notifyDataSetChanged(), 100);
        } else {
            videoSearchList.addAll(result);
            // The application context is passed in, which is why the adapter's clickIntent adds
            // FLAG_ACTIVITY_NEW_TASK.
            videoSearchAdapter = new VideoSearchAdapter(videoSearchList, getApplicationContext(),1);
            videoSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            videoSearchRecyclerView.setAdapter(videoSearchAdapter);
        }
    }

    private ArrayList<SearchBean> getHotList() {
        ArrayList<SearchBean> temp = new ArrayList<>();
        for (int i = 0; i< mTestHotList.size(); i++){
            SearchBean bean = new SearchBean();
            bean.setContent(mTestHotList.get(i));
            bean.setShowLeftIcon(true);
            Drawable drawableLeft;
            // Items 0 and 1 get the selected dot, item 2 the ordinary one, and every later item
            // the normal one. With the six hot entries that makes two, one and three.
            if (i<2) drawableLeft = getResources().getDrawable(R.drawable. shape_circle_select, null);
            else if (i == 2) drawableLeft = getResources().getDrawable(R.drawable. shape_circle_ordinary,null);
            else drawableLeft = getResources().getDrawable(R.drawable.shape_circle_normal,null);
            // Bounds are set to the drawable's minimum size, since a drawable left with empty
            // bounds draws nothing.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            bean.setLeftIcon(drawableLeft);
            temp.add(bean);
        }
        return temp;
    }

}
