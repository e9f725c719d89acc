/*
 * Shows home-page dramas as tiles with cover, title and episode total, and opens the detail page
 * when a tile is tapped. The list is held by reference, so the caller refills it and notifies the
 * adapter. Each bind clears the old cover, prefetches the new one with Picasso and fits it into
 * the view only if the holder still sits at the bound position. A tap stores the drama in
 * DramaDetailActivity's static fields and then starts that page with FLAG_ACTIVITY_NEW_TASK.
 */
package com.zenrira.yixun.newmod.episode.adapte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.episode.active.DramaDetailActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoHomeAdapter extends RecyclerView.Adapter<VideoHomeAdapter.ViewHolder>  {
    private List<DJXDrama> videoHomeList;
    private Context context;
    /**
     * The context is kept for starting the detail page. When it is not an Activity, the new-task
     * flag in clickIntent is what lets that start succeed.
     */
    public VideoHomeAdapter(Context context, List<DJXDrama> videoHomeList)  {
        this.context = context;
        this.videoHomeList = videoHomeList;
    }

    @NonNull
    @Override
    public VideoHomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_home_item_view, parent, false);
        return new VideoHomeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHomeAdapter.ViewHolder holder, int position) {
        final DJXDrama djxDrama = videoHomeList.get(position);
        // The cover loads in two steps: fetch into the cache first, then fit it into the view. A
        // failed load leaves the view empty.
        holder.videoImg.setImageDrawable(null); // no cover of the row this view showed before
        Picasso.get().load(djxDrama.coverImage).fetch(new Callback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess() {
                // The view may have been rebound to another row meanwhile.
                if (holder.getAdapterPosition() == position) {
                    Picasso.get().load(djxDrama.coverImage).fit().into(holder.videoImg);
                }
            }
            @Override
            public void onError(Exception e) { }
        });
        // The listener captures this bind's drama, so a recycled view that is rebound to another
        // row gets a new listener with that row's drama.
        holder.videoItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the start so the detail page gets this drama. Unlike the history
                // adapter, index is left unchanged here.
                DramaDetailActivity.outerDrama = djxDrama;
                DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT;
                clickIntent (context ,DramaDetailActivity.class);
            }
        });
        holder.videoName.setText(djxDrama.title);
        // Only total is filled in, so a drama with total 60 shows 60 in the label.
        holder.videoTotal.setText(String.format("共%s集", djxDrama.total));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView  videoImg;
        TextView videoName,videoTotal ;
        LinearLayout videoItemView ;
        public ViewHolder(View itemView) {
            super(itemView);
            videoImg = itemView.findViewById(R.id.videoImg);
            videoName = itemView.findViewById(R.id.videoName);
            videoTotal = itemView.findViewById(R.id.videoTotal);
            videoItemView = itemView.findViewById(R.id.videoItemView);
        }
    }

    private void clickIntent(Context context, Class cl) {
        Intent intent = new Intent(context ,cl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent); // 开启
    }

    @Override
    public int getItemCount() {
        return videoHomeList.size();
    }
}
