/*
 * Shows a list of TaskEntity rows, each with a title, a description and a button; tapping the
 * button shows a toast carrying that task's id. The list given to the constructor or to
 * setListData is held by reference and read on every bind and count.
 */
package com.zenrira.yixun.newmod.ks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.ks.entity.TaskEntity;
import com.zenrira.yixun.utils.ToastUtils;

import java.util.List;

public class MyTaskAdapter extends RecyclerView.Adapter<MyTaskAdapter.ViewHolder> {

    private List<TaskEntity> taskEntityList;

    public MyTaskAdapter(List<TaskEntity> taskEntityList) {
        this.taskEntityList = taskEntityList;
    }

    /**
     * Swaps in a new list and redraws every row; the list must be non-null, because getItemCount
     * reads its size directly.
     */
    public void setListData(List<TaskEntity> data){
        this.taskEntityList = data;
        this.notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_task_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskEntity taskEntity = taskEntityList.get(position);
        holder.taskTitle.setText(taskEntity.getTitle());
        holder.taskDesc.setText(taskEntity.getDesc());
        // A fresh listener is set on each bind, so a recycled holder's button reports the task now
        // bound to it rather than the one it showed before.
        holder.taskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.build(v.getContext(), "点击按钮"+taskEntity.getId()).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskEntityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView taskTitle,taskDesc;

        private Button taskBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            taskTitle = itemView.findViewById(R.id.task_title);
            taskDesc = itemView.findViewById(R.id.task_desc);
            taskBtn = itemView.findViewById(R.id.task_btn);
        }
    }
}
