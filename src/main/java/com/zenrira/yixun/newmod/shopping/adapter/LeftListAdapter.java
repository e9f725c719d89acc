/*
 * Shows a vertical list of category names and highlights one row. The row whose position equals
 * currentIndex gets a visible left border, a white background and bold text. Every other row gets
 * a hidden border, a transparent background and normal weight. A tap hands the row's adapter
 * position to an optional LeftListOnClickItemListener. The adapter does not move the highlight
 * itself, so the caller changes it with setCurrentIndex.
 */
package com.zenrira.yixun.newmod.shopping.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.R;
import com.zenrira.yixun.utils.YSLogUtils;

import java.util.List;

public class LeftListAdapter extends RecyclerView.Adapter<LeftListAdapter.ViewHolder> {
    private List<String> typeList;
    /**
     * Position of the highlighted row; it starts at 0, so the first category is highlighted before
     * any tap.
     */
    private int currentIndex=0;
    private LeftListOnClickItemListener listener;

    public LeftListAdapter(List<String> data){
        typeList=data;
    }
    public void setLeftListOnClickItemListener(LeftListOnClickItemListener onClick){
        listener=onClick;
    }

    public void setCurrentIndex(int index){
        currentIndex=index;
        // Rebinds every row, not just the old and new ones, so the row that was highlighted before
        // is reset in the same pass.
        notifyDataSetChanged();

    }

    public int getCurrentIndex(){
        return currentIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
       View view= inflater.inflate(R.layout.left_list_item, parent, false);
       return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item=typeList.get(position);
        // bind stores the match in the TextView's selected state, which the branch below reads
        // back; with currentIndex 2, for example, only position 2 takes the highlighted branch.
        holder.bind(item,position==currentIndex);
        if(holder.textView.isSelected()){
            holder.leftView.setVisibility(View.VISIBLE);
            holder.textView.setBackground(new ColorDrawable(Color.WHITE));
            holder.textView.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));

        }else {
            holder.textView.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.NORMAL));
            holder.leftView.setVisibility(View.GONE);
            holder.textView.setBackgroundColor(Color.TRANSPARENT);


        }


    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so that list must not be null.
        return typeList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        private View leftView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            textView=itemView.findViewById(R.id.type_text);
            leftView=itemView.findViewById(R.id.list_left_border);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // The position is read when the click happens, not when the row is bound,
                        // so it reflects later changes; during a pending layout it can be
                        // RecyclerView.NO_POSITION (-1), which is passed on as it is.
                        int position=getAdapterPosition();
                        listener.onItemClick(position);
                    }
                }
            });

        }

        public void bind(String item,boolean bool){
            YSLogUtils.info("名称="+item+",bool="+bool);
            textView.setText(item);
            textView.setSelected(bool);

        }
    }
    public interface LeftListOnClickItemListener{
        void onItemClick(int index);
    }
}
