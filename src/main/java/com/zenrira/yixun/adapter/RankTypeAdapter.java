/*
 * Binds RankType records to rank_type_item rows with nickname, time and an avatar loaded by Glide.
 * Unlike the ranking rows it shows no place number. The list is held by reference and read on
 * every bind, so the caller changes it and notifies the adapter.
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
import com.zenrira.yixun.Item.RankType;
import com.zenrira.yixun.R;

import java.util.List;

public class RankTypeAdapter extends RecyclerView.Adapter<RankTypeAdapter.ViewHolder> {

    private Context context;
    private List<RankType> data;

    public RankTypeAdapter(Context context, List<RankType> data) {
        Log.i("TAG", "RankAdapter: 开始排行");
        this.context = context;
        this.data = data;
    }

    // 创建ViewHolder类
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickname,time;
        ImageView  img_user;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 获取视图中的控件
            img_user = itemView.findViewById(R.id.img_user);
            nickname =  itemView.findViewById(R.id.nickname);
            time =  itemView.findViewById(R.id.time);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rank_type_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 将数据与视图进行绑定
        final RankType rank = data.get(position);
        Log.i("TAG", "onBindViewHolder: "+rank);

        // 在onBindViewHolder方法中设置TextView的文本和图片的资源

        holder.nickname.setText(rank.getNickname());
        holder.time.setText(rank.getTime());
        // The avatar load is bound to the adapter's context, so it stops when that context's
        // lifecycle ends, and a recycled image view drops its earlier request.
        Glide.with(context).load(rank.getAvatar()).into(  holder.img_user);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

}
