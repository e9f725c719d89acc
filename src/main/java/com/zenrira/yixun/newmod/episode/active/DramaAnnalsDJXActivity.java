/*
 * Shows the user's drama watch history as a vertical list. onCreate wires the back button, shows a
 * loading dialog and asks the SDK service for the first page of history. On success the callback
 * fills videoHistoryList, builds the adapter and binds it. On error it closes the dialog and shows
 * a toast. The loading dialog is shared by onCreate, both callbacks and onDestroy.
 */
package com.zenrira.yixun.newmod.episode.active;

import android.os.Bundle;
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
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.newmod.episode.adapte.VideoHistoryAdapter;
import com.zenrira.yixun.newmod.shortplay.view.DrawVideoFullScreenActivity;
import com.zenrira.yixun.utils.ToastUtils;
import com.unity3d.scar.adapter.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class DramaAnnalsDJXActivity extends AppCompatActivity {

    private static final String TAG = DrawVideoFullScreenActivity.class.getSimpleName();
    private RecyclerView videoHistoryRecyclerView;
    private VideoHistoryAdapter videoHistoryAdapter;
    /**
     * Backing list handed to the adapter; it is filled only in the success callback, so the screen
     * shows no rows until the first answer.
     */
    private List<DJXDrama> videoHistoryList;

    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esp_annals);

        videoHistoryRecyclerView = findViewById(R.id.video_history_recycler_view);
        videoHistoryList = new ArrayList<>();
        LinearLayout backButton = findViewById(R.id.drama_type_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built from the recycler view's context and shown at once. It is closed by every path of
        // fillVideoHistoryList and again in onDestroy.
        loadingDialog = new LoadingDialog(videoHistoryRecyclerView.getContext());
        loadingDialog.show();

        // Must come after the dialog is created, because each branch of fillVideoHistoryList
        // dismisses loadingDialog.
        fillVideoHistoryList();
    }

    /**
     * Loads the first ten history entries, page 1, in one request. If the SDK has not started,
     * nothing is requested and the loading dialog shown in onCreate goes.
     */
    private void fillVideoHistoryList() {
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().getDramaHistory(1, 10, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {

                @Override
                public void onSuccess(List<? extends DJXDrama> dramas, DJXOthers others) {
                    videoHistoryList.addAll(dramas);
                    // The adapter and layout manager are only set here, so after an error the
                    // RecyclerView stays without an adapter and the list stays empty.
                    videoHistoryAdapter = new VideoHistoryAdapter(videoHistoryList,getApplicationContext());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    videoHistoryRecyclerView.setLayoutManager(linearLayoutManager);
                    videoHistoryRecyclerView.setAdapter(videoHistoryAdapter);
                    // The dialog is closed one second after the list is bound, not at once.
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    },1000);
                }

                @Override
                public void onError(DJXError djxError) {
                    // The error path closes the dialog straight away, with no delay, and posts the
                    // toast through the same helper.
                    Utils.runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        ToastUtils.build(DramaAnnalsDJXActivity.this, "历史记录加载失败").show();
                    });
                }
            });
        } else {
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing again covers a screen closed while the request or the one-second delay is
        // still pending.
        loadingDialog.dismiss();
    }
}
