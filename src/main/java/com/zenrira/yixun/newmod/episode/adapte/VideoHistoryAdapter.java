/*
 * Binds watch-history dramas to rows showing title, creation time, episode progress and cover, and
 * opens the drama's detail page from each row's continue button. The adapter keeps the caller's
 * list by reference, so the caller must notify it after changing that list. Covers go through a
 * Picasso prefetch and are placed only while the holder still shows the bound position. Navigation
 * hands the drama over through DramaDetailActivity's static fields and starts the page with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.zenrira.yixun.newmod.episode.adapte;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.episode.active.DramaDetailActivity;
import com.zenrira.yixun.newmod.shortplay.view.DrawVideoFullScreenActivity;
import com.zenrira.yixun.utils.DateTimeUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.ViewHolder>  {
    private static final String TAG = DrawVideoFullScreenActivity.class.getSimpleName();
    private final List<DJXDrama> videoHistoryList;
    private Context context;

    /**
     * Neither argument is copied or checked, and a null list fails in getItemCount.
     */
    public VideoHistoryAdapter(List<DJXDrama> videoHistoryList, Context context)  {
        this.videoHistoryList = videoHistoryList;
        this.context = context;
    }

    @NonNull
    @Override
    public VideoHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_history_item_view, parent, false);
        return new VideoHistoryAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHistoryAdapter.ViewHolder holder, int position) {
        final  DJXDrama videoHistory =  videoHistoryList.get(position);
        holder.tvVideoTitle.setText(videoHistory.title);
        // createTime goes through DateTimeUtils.getTimeFormatter, which decides its unit and
        // format.
        holder.tvVideoTime.setText(DateTimeUtils.getTimeFormatter(videoHistory.createTime));
        // Fills in total first and index second, so a drama with total 80 and index 12 shows 80
        // and then 12.
        holder.tvVideoTotal.setText(String.format("共%s集 观看至%s集", videoHistory.total, videoHistory.index));
        // The cover is fetched first and only loaded into the view on success; on failure the view
        // stays empty.
        holder.tvVideoImage.setImageDrawable(null); // no cover of the row this view showed before
        Picasso.get().load(videoHistory.coverImage).fetch(new Callback() {
            @Override
            public void onSuccess() {
                // The view may have been rebound to another row meanwhile.
                if (holder.getAdapterPosition() == position) {
                    Picasso.get().load(videoHistory.coverImage).fit().into(holder.tvVideoImage);
                }
            }
            @Override
            public void onError(Exception e) { }
        });
        // 继续观看按钮
        holder.tvVideoBelow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bumps index on the shared drama object itself before opening it, and each tap
                // adds one again. For example, 12 becomes 13, then 14 on a second tap before any
                // rebind. The row text keeps the old number until the row is bound again.
                videoHistory.index ++;
                // Both static fields are written before the start call, since the drama reaches
                // the detail page through them rather than through intent extras.
                DramaDetailActivity.outerDrama = videoHistory;
                DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT;
                // 跳转到详细页
                clickIntent (context, DramaDetailActivity.class);
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  tvVideoTitle,tvVideoTime,tvVideoTotal;
        ImageView  tvVideoImage;
        Button tvVideoBelow;
        public ViewHolder(View itemView) {
            super(itemView);
            tvVideoTitle = itemView.findViewById(R.id.videoTitle);
            tvVideoTime = itemView.findViewById(R.id.videoTime);
            tvVideoImage = itemView.findViewById(R.id.videoPreview);
            tvVideoBelow = itemView.findViewById(R.id.videoBelow);
            tvVideoTotal = itemView.findViewById(R.id.videoTotal);
        }
    }

    private void clickIntent(Context context, Class cl) {
        Intent intent = new Intent(context ,cl);
        // Needed because the context may be the application context, which can only start
        // activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent); // 开启
    }

    @Override
    public int getItemCount() {
        return videoHistoryList.size();
    }

}
