/*
 * Lists search hits with title, creation time, episode count and cover, and opens the tapped
 * drama's detail page. It is built on SearchEpisodeActivity's videoSearchList, which that activity
 * clears and refills in place before calling notifyDataSetChanged, so this adapter never replaces
 * the list. Covers load through a Picasso prefetch followed by a position-checked fit into the
 * view. A tap hands the drama over through DramaDetailActivity's static fields.
 */
package com.zenrira.yixun.newmod.episode.adapte;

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
import com.zenrira.yixun.newmod.shortplay.view.DrawVideoFullScreenActivity;
import com.zenrira.yixun.utils.DateTimeUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoSearchAdapter  extends RecyclerView.Adapter<VideoSearchAdapter.ViewHolder>  {
    private static final String TAG = DrawVideoFullScreenActivity.class.getSimpleName();
    private final List<DJXDrama> videoSearchList;
    private Context context;
    private int type;
    /**
     * The list parameter is stored as given under the name videoSearchList, and type is stored as
     * given; SearchEpisodeActivity passes 1.
     */
    public VideoSearchAdapter(List<DJXDrama> videoHistoryList, Context context, int type)  {
        this.videoSearchList = videoHistoryList;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public VideoSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_search_item_view, parent, false);
        return new VideoSearchAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoSearchAdapter.ViewHolder holder, int position) {
        final DJXDrama videoHistory = videoSearchList.get(position);
        holder.tvVideoTitle.setText(videoHistory.title);
        // createTime is shown through DateTimeUtils.getTimeFormatter, which decides its format.
        holder.tvVideoTime.setText(DateTimeUtils.getTimeFormatter(videoHistory.createTime));
        // A drama with total 45 shows 45 in the count label.
        holder.tvVideoCount.setText(String.format("共%s集", videoHistory.total));

        // The cover loads only after a successful prefetch, and errors are ignored.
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
        // The whole row's parent layout takes the click, so a tap anywhere on it opens the drama
        // captured at this bind.
        holder.tvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drama object itself is shared rather than copied, and its index is not
                // touched here.
                DramaDetailActivity.outerDrama = videoHistory;
                DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT;
                clickIntent (context, DramaDetailActivity.class);
            }
        });


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  tvVideoTitle,tvVideoTime,tvVideoCount ;
        ImageView tvVideoImage ;
        LinearLayout  tvParent ;
        public ViewHolder(View itemView) {
            super(itemView);
            tvVideoTitle = itemView.findViewById(R.id.videoSearchTitle);
            tvVideoTime = itemView.findViewById(R.id.videoSearchTime);
            tvVideoImage = itemView.findViewById(R.id.videoSearchImg);
            tvParent = itemView.findViewById(R.id.layoutParent);
            tvVideoCount = itemView.findViewById(R.id.videoSearchCount);
        }
    }

    private void clickIntent(Context context, Class cl) {
        Intent intent = new Intent(context ,cl);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from the application context that
        // SearchEpisodeActivity passes in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent); // 开启
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size at call time, so after the activity refills the list, the
        // count follows once the adapter is notified.
        return videoSearchList.size();
    }

}
