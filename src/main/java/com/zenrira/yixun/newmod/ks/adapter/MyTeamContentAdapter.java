package com.zenrira.yixun.newmod.ks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.ks.entity.MyTeamEntity;

import java.util.List;

/**
 * Shows one row per team member: name and joining time. The list is held by reference.
 */
public class MyTeamContentAdapter extends RecyclerView.Adapter<MyTeamContentAdapter.ViewHolder> {
    private List<MyTeamEntity> teamEntityList;

    public MyTeamContentAdapter(List<MyTeamEntity> teamEntityList) {
        this.teamEntityList = teamEntityList;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setListData(List<MyTeamEntity> data) {
        this.teamEntityList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_team_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyTeamEntity teamEntity = teamEntityList.get(position);
        holder.teamName.setText(teamEntity.getName());
        holder.teamTime.setText(teamEntity.getTime());
    }

    @Override
    public int getItemCount() {
        return teamEntityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView teamName, teamTime;

        public ViewHolder(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.team_name);
            teamTime = itemView.findViewById(R.id.team_time);
        }
    }
}
