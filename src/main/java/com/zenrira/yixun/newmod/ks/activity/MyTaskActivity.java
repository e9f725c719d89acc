/*
 * Shows a task screen with a back area that closes the activity, three controls that only show
 * toasts, and a vertical list of ten generated TaskEntity rows. onCreate sets the layout, wires
 * the controls in initBtn and gives the RecyclerView a LinearLayoutManager. initView then builds
 * the rows and attaches MyTaskAdapter.
 */
package com.zenrira.yixun.newmod.ks.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.ks.adapter.MyTaskAdapter;
import com.zenrira.yixun.newmod.ks.entity.TaskEntity;
import com.zenrira.yixun.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends AppCompatActivity {

    private RecyclerView taskListRecyclerView;
    private MyTaskAdapter myTaskAdapter;
    /**
     * Built once in initView and handed to the adapter; the adapter gets this list object itself,
     * with no copy made here.
     */
    private List<TaskEntity> tmpTaskEntityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);

        LinearLayout linearLayout = findViewById(R.id.drama_type_btn);

        // The back area simply finishes the activity, returning to whatever screen started it.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initBtn();

        taskListRecyclerView = findViewById(R.id.my_task_view);
        // The layout manager is set before initView attaches the adapter; a RecyclerView without
        // one lays out no rows.
        taskListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initView();
    }
    private void initBtn(){
        Button taskBtn = findViewById(R.id.task_btn);
        taskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.build(getApplicationContext(), "点击充值").show();
            }
        });

        Button taskBtn1 = findViewById(R.id.task_btn1);
        taskBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.build(getApplicationContext(), "点击提现").show();
            }
        });

        ImageView taskAdClose = findViewById(R.id.task_ad_close);
        taskAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.build(getApplicationContext(), "点击广告关闭按钮").show();
            }
        });
    }

    private void initView(){
        tmpTaskEntityList = new ArrayList<>();
        // Builds ten rows with ids 0 to 9; for example, i = 3 gives title 小学牛3 and desc 描述3.
        for (int i = 0; i < 10; i++){
            TaskEntity taskEntity = new TaskEntity();
            taskEntity.setId(i);
            taskEntity.setTitle("小学牛" + i);
            taskEntity.setDesc("描述"+i);
            tmpTaskEntityList.add(taskEntity);
        }

        myTaskAdapter = new MyTaskAdapter(tmpTaskEntityList);
        taskListRecyclerView.setAdapter(myTaskAdapter);
    }
}
