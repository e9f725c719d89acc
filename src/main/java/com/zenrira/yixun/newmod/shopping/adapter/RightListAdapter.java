/*
 * Shows product rows, each with a title, a description and a price followed by a dollar sign, from
 * a list of ShoppingEntity. The list is given at construction or swapped later with setListData. A
 * null list counts as empty, so the no-argument constructor shows nothing until data arrives. The
 * order button on each row only logs the item's id.
 */
package com.zenrira.yixun.newmod.shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.shopping.entity.ShoppingEntity;
import com.zenrira.yixun.utils.YSLogUtils;

import java.util.List;

public class RightListAdapter extends RecyclerView.Adapter<RightListAdapter.RightListViewHolder> {
    private List<ShoppingEntity> data;
    private int currentIndex=0;

    public RightListAdapter(){

    }
    public RightListAdapter(List<ShoppingEntity> data){
        this.data=data;
    }
    /**
     * Stores the given reference rather than a copy, then redraws every row.
     */
    public void setListData(List<ShoppingEntity> data){
        this.data=data;
        notifyDataSetChanged();
    }
    public int getCurrentIndex(){
        return currentIndex;
    }

    @NonNull
    @Override
    public RightListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.right_list_item, parent, false);
        return new RightListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RightListViewHolder holder, int position) {
        ShoppingEntity item=data.get(position);
        holder.bind(item.getTitle());
        holder.descView.setText(item.getDesc());
        holder.titleView.setText(item.getTitle());
        // The price is joined to the text, so a price that prints as 12 shows as 12$.
        holder.priceView.setText(item.getPrice()+"$");

        // The listener is set again on every bind, so a recycled row logs the id of the item it
        // now shows, not the one it was first bound to.
        holder.placeOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YSLogUtils.info("商品id---->"+item.getId());

            }
        });


    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

   /**
    * Holds the four row views, which are looked up once when the row layout is inflated.
    */
   class RightListViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView descView;
        private TextView priceView;
        private Button placeOrderBtn;

        public RightListViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.shopping_title);
            descView=itemView.findViewById(R.id.shopping_desc);
            priceView=itemView.findViewById(R.id.shopping_price);
            placeOrderBtn=itemView.findViewById(R.id.shopping_btn);



        }

        public void bind(String item){
            titleView.setText(item);
        }
    }
}
