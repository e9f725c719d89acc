/*
 * Binds TransferDetails records to transfer_details_log_item rows: the member UID, an amount line
 * headed by the status text, the time and the status. Rows whose status is "入账" are drawn blue,
 * and every other row is set back to black. The list is held by reference, and construction,
 * holder creation, each bind and each count call all write a log line.
 */
package com.zenrira.yixun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.Item.TransferDetails;
import com.zenrira.yixun.R;

import java.util.List;

public class TransferDetailsAdapter extends RecyclerView.Adapter<TransferDetailsAdapter.ViewHolder> {

    private Context context;
    private final String TAG = "TAG";
    private List<TransferDetails> logData ; // 保存解析后的 data
    private boolean vertical;

    public TransferDetailsAdapter(Context context,List<TransferDetails> logData) {
        Log.i(TAG, "TransferDetailsAdapter:Success 11111");
        this.context = context;

        this.logData = logData ;

    }


    // 创建ViewHolder类
    public  class ViewHolder extends RecyclerView.ViewHolder {
        TextView user_uid,time,status,gold_transfer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Logged once per holder, so the log shows how many row views RecyclerView creates
            // rather than reuses.
            Log.i(TAG, "TransferDetailsAdapter:Success 555555");
            // 获取视图中的控件
            user_uid = itemView.findViewById(R.id.user_uid);
            gold_transfer = itemView.findViewById(R.id.gold_transfer);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);

        }
    }

    @NonNull
    @Override
    public TransferDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i(TAG, "TransferDetailsAdapter:Success 2222");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transfer_details_log_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransferDetailsAdapter.ViewHolder holder, int position) {
        // 将数据与视图进行绑定
        Log.i(TAG, "TransferDetailsAdapter:Success 3333");
        // The row is read by position on each bind, and the colours the holder had before are
        // overwritten below.
        final TransferDetails item = logData.get(position);
        holder.user_uid.setText("会员UID:" + item.getUser_uid());
        // The status also heads the amount: status "入账" with amount 50 shows "入账积分：50".
        holder.gold_transfer.setText(item.getStatus()+"积分："+item.getGold_transfer());
        holder.time.setText(item.getTime());
        holder.status.setText(item.getStatus());

        // "入账" rows are blue and the others get the row layout's black back, as a recycled holder
        // may have been blue. getStatus must not return null here.
        if (item.getStatus().equals("入账")){
            holder.status.setTextColor(Color.BLUE);
            holder.gold_transfer.setTextColor(Color.BLUE);
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.black));
            holder.gold_transfer.setTextColor(context.getResources().getColor(R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        Log.i(TAG, "TransferDetailsAdapter:Success 4444");
        return logData.size();
    }
}
