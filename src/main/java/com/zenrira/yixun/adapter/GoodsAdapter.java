/*
 * Binds a list of GoodsItem to product cards in a RecyclerView and opens ProductDetailsActivity
 * when a card is tapped. onBindViewHolder fills in the title, a prefixed price, the id, a sold
 * count with a trailing plus sign and the product image. Glide loads that image from the AppClient
 * base URL joined with the item's image path. The tap handler copies the item's fields into Intent
 * extras, so the detail screen gets its data from those extras.
 */
package com.zenrira.yixun.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenrira.yixun.Item.GoodsItem;
import com.zenrira.yixun.R;
import com.zenrira.yixun.activity.ProductDetailsActivity;
import com.zenrira.yixun.curl.AppClient;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {
    private final String TAG = "TAG";
    /**
     * Kept by reference; getItemCount and binding read it directly by position.
     */
    private List<GoodsItem> goodsList;
    private Context context;

    public GoodsAdapter(Context context, List<GoodsItem> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoodsItem goods = goodsList.get(position);

        // 设置 ViewHolder 背景色
        GradientDrawable gd = new GradientDrawable();
        // A new rounded white drawable is built on every bind, so each row owns its background,
        // with an 18-pixel corner radius independent of the layout.
        gd.setColor(Color.WHITE);
        gd.setCornerRadius(18.0f); // 将边角弧度设为18
        holder.itemView.setBackground(gd);

        holder.goods_title.setText(goods.getTitle());
        holder.goods_price.setText("积分：" + goods.getPrice());

        // 使用Glide来加载图片
        String url = AppClient.getBaseUrl() + goods.getImage();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load) // 图片加载出来前，显示的图片
                .error(R.drawable.noimage); // 图片无法加载出来时显示的图片
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(holder.goods_image);
        holder.goods_id.setText(goods.getGoodsId());
        holder.goods_id.setText(goods.getGoodsId());
        // The sold count gets a trailing plus sign, for example 120 becomes 已售：120+.
        holder.goods_sold.setText("已售："+String.valueOf(goods.getSold())+"+");
        // Only the Layout_goods_id container reacts to taps, and the listener uses the goods
        // captured for this position.
        holder.Layout_goods_id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 处理点击事件
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // 要跳转的Activity
                intent.putExtra("goods_id", goods.getGoodsId());
                intent.putExtra("goods_title", goods.getTitle());
                intent.putExtra("goods_price", goods.getPrice());
                intent.putExtra("goods_image", goods.getImage());
                intent.putExtra("goods_images", goods.getImages());
                intent.putExtra("goods_sold", goods.getSold());
                intent.putExtra("stores_address", goods.getStores_address());
                intent.putExtra("goods_context", goods.getContent());
                Log.i("TAG", "getStores_address:6666 "+goods.getStores_address());
                context.startActivity(intent); // 启动下一个Activity
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView goods_image;
        public TextView goods_title;
        public TextView goods_price;
        public TextView goods_id;
        public TextView goods_sold;
        public TextView goods_context;
        public TextView goods_quantity;
        public TextView goods_goldmoney;
        public LinearLayout Layout_goods_id;



        /**
         * Looks up the views filled in onBindViewHolder; the goods_item layout must contain each
         * of these ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            goods_image = itemView.findViewById(R.id.goods_image);
            goods_title = itemView.findViewById(R.id.goods_title);
            goods_price = itemView.findViewById(R.id.goods_price);
            goods_sold = itemView.findViewById(R.id.goods_sold);
            goods_id = itemView.findViewById(R.id.goods_id);
            Layout_goods_id = itemView.findViewById(R.id.Layout_goods_id);
        }
    }
}
