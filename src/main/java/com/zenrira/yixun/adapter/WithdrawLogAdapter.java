/*
 * Shows withdrawal records in a RecyclerView: each row is inflated from withdraw_log_item, and its
 * amount, gold, time and status text are bound into four TextViews. The adapter keeps a reference
 * to the caller's list rather than a copy, and setData swaps that list and redraws every row.
 */
package com.zenrira.yixun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.Item.WithdrawLog;
import com.zenrira.yixun.R;

import java.util.List;

public class WithdrawLogAdapter extends RecyclerView.Adapter<WithdrawLogAdapter.ViewHolder> {


	private boolean vertical;


	private List<WithdrawLog> logData;
	private Context context;


	public WithdrawLogAdapter(Context context, List<WithdrawLog> logData) {
		this.context = context;
		this.logData = logData;
	}


	/**
	 * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound, not
	 * just the changed items.
	 */
	public void setData(List<WithdrawLog> logData) {
		this.logData = logData;
		notifyDataSetChanged();
	}


	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.withdraw_log_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


		// The position indexes straight into logData, so the list must not change size without the
		// adapter being notified.
		WithdrawLog log = logData.get(position);
		// Money and gold are joined into the text as they are, e.g. money 10 shows as 提现:10元.
		holder.money_text.setText("提现:" + log.getMoney() + "元");
		holder.gold_text.setText("金币：" + log.getGold());
		holder.time.setText(log.getTime());
		holder.status.setText(log.getStatus_text());

	}

	@Override
	public int getItemCount() {
		// logData must be non-null, because the constructor and setData store it without a check.
		return logData.size();
	}

	/**
	 * Looks up the four TextViews once per inflated row, so binding does not search the view tree
	 * again on each bind.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView money_text;
		TextView gold_text;
		TextView time;
		TextView status;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);

			money_text = itemView.findViewById(R.id.money_text);
			gold_text = itemView.findViewById(R.id.gold_text);
			time = itemView.findViewById(R.id.time);
			status = itemView.findViewById(R.id.status);

		}
	}
}
