/*
 * Binds GoodsOrder records to rows of an order history list, one goods_order_log_item per order.
 * Each row shows the goods name, time, a prefixed pin code, the paid amount in points, the order
 * number and a product image. Glide loads that image from the AppClient base URL plus the stored
 * image path. The status field decides the last line: status 1 shows the verifier in red, and
 * status 0 shows a waiting label in black.
 */
package com.zenrira.yixun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenrira.yixun.Item.GoodsOrder;
import com.zenrira.yixun.R;
import com.zenrira.yixun.curl.AppClient;

import java.util.List;

public class GoodsOrderAdapter extends RecyclerView.Adapter<GoodsOrderAdapter.ViewHolder> {
    private final String TAG = "TAG";
    /**
     * Read directly by position in binding and by getItemCount.
     */
    private List<GoodsOrder> logData;
    private Context context;
    private boolean vertical;


    public GoodsOrderAdapter(Context context, List<GoodsOrder> logData) {
        // The numbered log lines mark constructor, holder creation, binding and count calls in the
        // order RecyclerView makes them.
        Log.i("TAG", "GoodsOrderAdapter:Success 11111");
        this.context = context;
        this.logData = logData;
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i("TAG", "GoodsOrderAdapter:Success 2222");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_order_log_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Log.i("TAG", "GoodsOrderAdapter:Success 3333");
        final GoodsOrder log = logData.get(position);
        holder.goodname.setText(log.getGoodname());
        holder.time.setText(log.getTime());
        holder.pin_code.setText("核销码："+log.getPin_code());
        holder.goldmoney.setText("实付："+log.getGoldmoney()+" 积分");
        holder.order_number.setText(log.getOrder_number());
        // The raw status is written first, so a value other than "1" or "0" still appears as it
        // is; calling equals on the literal means a null status falls through both branches
        // without throwing.
        holder.status.setText(log.getStatus());
        // Status "1" shows the business value after the label, for example 核销员:42 in red; only
        // these two branches set the text colour, so any other status keeps the colour the
        // recycled holder had from its previous row.
        if("1".equals(log.getStatus()))
        {
                holder.status.setText("核销员:"+log.getBusiness());
                holder.status.setTextColor(Color.RED);
                Log.i("TAG", "核销员UID:Success "+log.getBusiness());

        }
        else if ("0".equals(log.getStatus()))
        {
                holder.status.setText("核销员：等待核销");
                holder.status.setTextColor(Color.BLACK);
        }

        // 使用Glide来加载图片
        String url = AppClient.getBaseUrl() + log.getImage();

        // As in the goods list, Glide shows load while the image is fetched and noimage on
        // failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load) // 图片加载出来前，显示的图片
                .error(R.drawable.noimage); // 图片无法加载出来时显示的图片

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(holder.goods_image);
    }
    @Override
    public int getItemCount() {
        // RecyclerView calls getItemCount often, so this log line repeats on every layout pass.
        Log.i("TAG", "GoodsOrderAdapter:Success 4444");
        return logData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView goods_image;
        TextView goodname;
        TextView time;
        TextView accounting_uid;
        TextView gold_transfer;
        TextView pin_code;
        TextView goldmoney;
        TextView order_number;
        TextView status;
        TextView business;




        /**
         * Binds the seven views the row fills; the goods_order_log_item layout must contain each
         * of these ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            goodname = itemView.findViewById(R.id.goodname);
            time = itemView.findViewById(R.id.time);
            pin_code = itemView.findViewById(R.id.pin_code);
            goldmoney = itemView.findViewById(R.id.goldmoney);
            goods_image = itemView.findViewById(R.id.goods_image);
            order_number = itemView.findViewById(R.id.order_number);
            status = itemView.findViewById(R.id.status);


        }
    }
}
