/*
 * Renders category names as tabs in two modes, chosen by typeStart. In the home mode a tap fetches
 * that category and opens DramaTypeVideoActivity, but only the first time. In the category-page
 * mode the tabs carry a highlight and an empty-result view, and a tap refreshes the page's list in
 * place. Both modes then write the category name, its results and the tab list into
 * DramaTypeVideoActivity's static fields. The static fields here are shared by every instance, so
 * the selected tab and the page's list view carry over between the home and category adapters.
 */
package com.zenrira.yixun.newmod.episode.adapte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.zenrira.yixun.R;
import com.zenrira.yixun.newmod.episode.active.DramaTypeVideoActivity;
import com.zenrira.yixun.utils.StringsUtils;
import com.zenrira.yixun.utils.YSLogUtils;

import java.util.List;
import java.util.Objects;

public class VideoTypeAdapter  extends RecyclerView.Adapter<VideoTypeAdapter.ViewHolder>  {

    /**
     * Row of the highlighted tab, kept so that the next tap on another tab can clear its
     * background.
     */
    public static LinearLayout selectedLineLayout;
    /**
     * Name of the current category. It is compared with equals, so two tabs with the same name
     * both match it.
     */
    public static String selectedTab;
    public static boolean initTypeStart = true;
    /**
     * True for the home mode and false for the category-page mode; it is fixed for each adapter.
     */
    private boolean typeStart;
    /**
     * The category page's drama list view, refreshed after a tab switch; it must be set before a
     * tab on the category page is tapped, and is null while no category page is open.
     */
    public static RecyclerView resultRecyclerView;
    /**
     * Set after the first home-mode tap opens the category page and never cleared in this class,
     * so later home-mode taps only update the shared fields.
     */
    public static boolean isVideoLoad;
    private final List<String> videoTypeList;
    private Context context;
    /**
     * Empty-result view, which is shown or hidden only in the category-page mode.
     */
    private LinearLayout linearLayout;
    public VideoTypeAdapter(List<String> videoTypeList, Context context, boolean typeStart, LinearLayout linearLayout) {
        this.videoTypeList = videoTypeList;
        this.context = context;
        this.typeStart = typeStart;
        this.linearLayout = linearLayout;
    }

    @NonNull
    @Override
    public VideoTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_type_item_view, parent, false);
        return new VideoTypeAdapter.ViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull VideoTypeAdapter.ViewHolder holder, int position) {
        final String str = videoTypeList.get(position);
        YSLogUtils.info(videoTypeList.size(), position );
        // The separator is only ever hidden, never shown again, which is enough because typeStart
        // cannot change for an adapter.
        if(!typeStart) holder.tvVideoType.setVisibility(View.GONE);
        holder.tvVideoTitle.setText(str);
        // Re-applies the highlight when a view is rebound, and clears it from a recycled view
        // that showed it for another tab.
        if (str.equals(selectedTab) && !typeStart) {
            holder.tvVideolinearLayout.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.readBgColor2));
            selectedLineLayout = holder.tvVideolinearLayout;
        } else if (!typeStart) {
            holder.tvVideolinearLayout.setBackgroundColor(0);
        }
        holder.tvVideolinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DJXSdk.isStartSuccess()) {
                    // Nothing happens while the SDK has not started, and errors are ignored, so a
                    // failed request leaves the highlight and the list unchanged.
                    DJXSdk.service().requestDramaByCategory(str, 1, 5, 1, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {

                        @Override
                        public void onSuccess(List<? extends DJXDrama> djxDramas, DJXOthers djxOthers) {
                            // 判断如果是首页了跳转
                            if(typeStart) {
                                if (!isVideoLoad) {
                                    clickIntent(DramaTypeVideoActivity.class);
                                    isVideoLoad = true;
                               }
                            } else {
                                // Hidden first, so that a tap on the current tab, which returns
                                // just below, also hides the empty view.
                                linearLayout.setVisibility(View.GONE);
                                // Example: with A selected, tapping A returns here with no reload.
                                // Tapping B with no hits shows the empty view, moves the highlight
                                // from A's row to B's, makes B the selected tab and empties the
                                // page's list.
                                if (!str.equals(selectedTab)){
                                    // 如果等于空提示
                                    if(djxDramas.isEmpty()) linearLayout.setVisibility(View.VISIBLE);
                                    // 判断如果是另一个就切换
                                    if (StringsUtils.isNotNull(selectedLineLayout) && StringsUtils.isNotNull(selectedTab) && !str.equals(selectedTab)) {
                                        // Reached only when a previous row and tab are recorded.
                                        // With none recorded, the tapped row stays unhighlighted
                                        // until it is next bound.
                                        selectedLineLayout.setBackgroundColor( 0);
                                        holder.tvVideolinearLayout.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.readBgColor2));
                                        selectedLineLayout = holder.tvVideolinearLayout;
                                     }
                                 } else {
                                    return;
                                }
                            }
                            // 赋值
                            DramaTypeVideoActivity.videoName = str;
                            DramaTypeVideoActivity.strStart = true;
                            // Updated only after the checks above, so those checks still compare
                            // against the previous tab.
                            selectedTab = str;
                            // If the category page's list already exists, it is changed in place
                            // and refreshed 100 ms later, unless no page is built at that time (one
                            // built later shows the list); otherwise this result list becomes its
                            // data and the tab list is handed over.
                            if (StringsUtils.isNotNull(DramaTypeVideoActivity.djxDramas)) {
                                DramaTypeVideoActivity.djxDramas.clear();
                                DramaTypeVideoActivity.djxDramas.addAll(djxDramas);
                                new Handler().postDelayed(() -> { if (StringsUtils.isNotNull(resultRecyclerView)) Objects.requireNonNull(resultRecyclerView.getAdapter()).notifyDataSetChanged(); }, 100);
                            } else {
                                // The callback's list object itself becomes the shared data,
                                // through an unchecked cast.
                                DramaTypeVideoActivity.djxDramas = (List<DJXDrama>) djxDramas;
                                DramaTypeVideoActivity.tabStrList = videoTypeList;
                            }
                        }
                        @Override
                        public void onError(DJXError error) {}
                    });

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return  videoTypeList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvVideoType,  tvVideoTitle;
        LinearLayout tvVideolinearLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            tvVideoTitle = itemView.findViewById(R.id.video_type_item);
            tvVideolinearLayout = itemView.findViewById(R.id.video_type_parent);
            tvVideoType = itemView.findViewById(R.id.breadcrumb_separator1);
        }
    }

    private void clickIntent(Class cl) {
        // Uses the constructor's context with FLAG_ACTIVITY_NEW_TASK, so the start also works when
        // that context is not an Activity.
        Intent intent = new Intent(context ,cl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent); // 开启
    }
}
