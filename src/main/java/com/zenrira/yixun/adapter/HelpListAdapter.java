/*
 * Lists help questions as numbered cards. On a tap it hands the chosen answer and question to the
 * ContentManager singleton and then opens ContentActivity. The list is held by reference, so the
 * caller changes it and notifies the adapter. The context passed in must be an Activity, because
 * the click handler casts it to one.
 */
package com.zenrira.yixun.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.Item.HelpList;
import com.zenrira.yixun.R;
import com.zenrira.yixun.activity.ContentActivity;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.manager.ContentManager;

import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.ViewHolder> {
    Context context;
    List<HelpList> helpLists;


    public HelpListAdapter(Context context, List<HelpList> helpLists){
        Log.i("TAG", "HelpListAdapter: 设置adp");
        this.context=context;
        this.helpLists = helpLists;
    }

    // 创建ViewHolder类
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView id_num,userquestion;
        CardView cardView_title;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 获取视图中的控件
            id_num = itemView.findViewById(R.id.id_num);
            userquestion = itemView.findViewById(R.id.userquestion);
            cardView_title = itemView.findViewById(R.id.cardView_title);

        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.help_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 将数据与视图进行绑定
        final HelpList helpList = helpLists.get(position);


        // Numbers start at 1 from the row position: position 0 shows "1.", so the numbering
        // follows list order.
        holder.id_num.setText(position+1+".");
        holder.userquestion.setText(helpList.getUserquestion());

        holder.cardView_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("TAG", "onClick: 点击了");
                // The content is stored before the screen opens, so it is already in place when
                // ContentActivity starts.
                ContentManager.getInstance().setContent(helpList.getAdminreplycontent(),helpList.getUserquestion());
                // The cast throws ClassCastException if the adapter was built with a context that
                // is not an Activity.
                Func.goToActivity((Activity) context,ContentActivity.class,false);
            }
        });
    }
    @Override
    public int getItemCount() {
        return helpLists.size();
    }



}
