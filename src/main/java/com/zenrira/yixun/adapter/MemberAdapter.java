/*
 * Binds User records to member_history_item_view rows: a labelled username and UID, a formatted
 * creation time, and an avatar loaded by Picasso. The list is held by reference and read on each
 * bind, so the caller updates it and notifies the adapter.
 */
package com.zenrira.yixun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.R;
import com.zenrira.yixun.data.User;
import com.zenrira.yixun.utils.DateTimeUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MemberAdapter  extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    private List<User> listStr;
    private Context context;

    public MemberAdapter(List<User> list, Context context) {
        listStr = list;
        this.context = context;
    }



    // 创建ViewHolder类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView usrName, usrUid, usrCreTime;
        ImageView usrImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // 获取视图中的控件
            usrName = itemView.findViewById(R.id.usr_name);
            usrUid = itemView.findViewById(R.id.user_uid);
            usrImage = itemView.findViewById(R.id.usr_image);
            usrCreTime = itemView.findViewById(R.id.usr_cre_time);
        }
    }

    @NonNull
    @Override
    public MemberAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_history_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 将数据与视图进行绑定
        final User data = listStr.get(position);


        holder.usrName.setText(String.format("用户名:%s", data.getUsername()));

        holder.usrUid.setText(String.format("UID:%s", data.getUser_id()));

        // The raw creation time goes straight to DateTimeUtils.getTimeFormatter, which makes the
        // text shown after the label.
        long unixTimestamp = data.getCreateTime();
        String formattedTime = DateTimeUtils.getTimeFormatter(unixTimestamp);
        holder.usrCreTime.setText(String.format("创建时间:%s", formattedTime));


        // fit() resizes the image to the ImageView's measured size, so the load waits until the
        // view is laid out. The request is tied to the view, so a recycled holder ends up with the
        // newest avatar.
        Picasso.get().load(data.getAvatar()).fit().into(holder.usrImage);
    }

    @Override
    public int getItemCount() {
        return listStr.size();
    }
}
