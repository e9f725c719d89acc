/*
 * Shows a ranking in which each Rank becomes a rank_item row with a place number, nickname, a
 * total and an avatar loaded by Glide. Place numbers come from the row position, not from the
 * Rank, so the caller must pass the list already in rank order. The list is held by reference and
 * read on every bind.
 */
package com.zenrira.yixun.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenrira.yixun.Item.Rank;
import com.zenrira.yixun.R;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {

    private Context context;
    private List<Rank> data;

    public RankAdapter(Context context, List<Rank> data) {
        Log.i("TAG", "RankAdapter: 开始排行");
        this.context = context;
        this.data = data;
    }

    // 创建ViewHolder类
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView  tv_rank_num,nickname,all_show_ad_gold;
        ImageView  img_user;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 获取视图中的控件
            tv_rank_num = itemView.findViewById(R.id.tv_rank_num);
            img_user = itemView.findViewById(R.id.img_user);
            nickname =  itemView.findViewById(R.id.nickname);
            all_show_ad_gold =  itemView.findViewById(R.id.all_show_ad_gold);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rank_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 将数据与视图进行绑定
        final Rank rank = data.get(position);
        Log.i("TAG", "onBindViewHolder: "+rank);

        // 在onBindViewHolder方法中设置TextView的文本和图片的资源
        holder.tv_rank_num.setText((position+1)+".");
        holder.nickname.setText(rank.getNickname());
        // Adding "" turns the value into a String, so setText never treats a number as a string
        // resource id.
        holder.all_show_ad_gold.setText(rank.getAll_show_ad_gold()+"");
        // Glide.with(context) ties the load to that context's lifecycle; into() on a recycled view
        // replaces its earlier load.
        Glide.with(context).load(rank.getAvatar()).into(  holder.img_user);



    }
    @Override
    public int getItemCount() {
        return data.size();
    }
}
