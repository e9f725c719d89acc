/*
 * Binds PinCodeDetails records to pin_code_details_log_item rows showing UID, goods name, time and
 * pin code; every field except time has a fixed Chinese label. The list is held by reference, so
 * the caller appends to it and notifies the adapter. Construction, holder creation, each bind and
 * each count call all write a log line under the tag "TAG".
 */
package com.zenrira.yixun.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.Item.PinCodeDetails;
import com.zenrira.yixun.R;

import java.util.List;

public class PinCodeDetailsAdapter extends RecyclerView.Adapter<PinCodeDetailsAdapter.ViewHolder> {

    private Context context;
    private final String TAG = "TAG";
    private List<PinCodeDetails> logData ; // 保存解析后的 data
    private boolean vertical;

    public PinCodeDetailsAdapter(Context context,List<PinCodeDetails> logData) {
        Log.i(TAG, "PinCodeDetailsAdapter:Success 11111");
        this.context = context;

        this.logData = logData ;

    }


    // 创建ViewHolder类
    public  class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Inner, non-static holder, so it keeps a link to the enclosing adapter; only four of its
         * text fields are looked up from the row.
         */
        TextView user_uid,goodname,time,pin_code;

        TextView  gold_transfer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // 获取视图中的控件
            user_uid = itemView.findViewById(R.id.user_uid);
            goodname = itemView.findViewById(R.id.goodname);
            time = itemView.findViewById(R.id.time);
            pin_code = itemView.findViewById(R.id.pin_code);

        }
    }

    @NonNull
    @Override
    public PinCodeDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i(TAG, "PinCodeDetailsAdapter:Success 2222");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pin_code_details_log_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PinCodeDetailsAdapter.ViewHolder holder, int position) {
        // 将数据与视图进行绑定
        Log.i(TAG, "PinCodeDetailsAdapter:Success 3333");
        // Rows are read from the list by position, so a list changed without notifying the adapter
        // can put this index out of range.
        final PinCodeDetails item = logData.get(position);

        holder.user_uid.setText("UID:" + item.getUser_id());
        holder.goodname.setText("商品:" + item.getGoodname());
        holder.time.setText(item.getTime());
        holder.pin_code.setText("核销码："+item.getPin_code());
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often during layout, so this line is logged many times per
        // scroll.
        Log.i(TAG, "PinCodeDetailsAdapter:Success 4444");
        return logData.size();
    }
}
