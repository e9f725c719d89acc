/*
 * Shows a paged list of goods orders from the server, filtered by a status of "0" or "1" picked
 * with two buttons. onCreate wires the filter buttons, pull-to-refresh and a scroll listener, then
 * setAdapter binds the shared log list and getData(true) fetches page one. Each reset path, a
 * filter switch or refreshData, clears log, sets page back to 1 and canPage to true before calling
 * getData. getData's UI-thread callback appends the results and switches between the spinner, the
 * list and the no-record text. The scroll listener and getData share page, canPage, isLoading and
 * requestCount.
 */
package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.GoodsOrder;
import com.zenrira.yixun.R;
import com.zenrira.yixun.adapter.GoodsOrderAdapter;
import com.zenrira.yixun.adapter.MarginItemDecoration;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GoodsOrderNotActivity extends AppCompatActivity {
	private final String TAG = "TAG";
	private LinearLayout back_icon;
	private GoodsOrderAdapter adapter;
	private TextView no_record;
	/**
	 * Rows on screen minus one (last visible position minus first), measured on the first drag or
	 * fling and reused after; zero means not measured yet. With positions 0 to 5 visible it
	 * becomes 5.
	 */
	private int verticalRvVisibleItemCount = 0;
	/**
	 * Page size sent as limit; page is the 1-based page number of the next or current request.
	 */
	private int limit = 20;
	private int page = 1;
	/**
	 * Turned false once a page comes back empty, which stops the scroll listener asking for more;
	 * refresh and filter switches turn it back to true.
	 */
	private Boolean canPage = true;
	// True while a page is on its way, so a drag and the fling after it ask for one page only.
	private boolean isLoading = false;
	// Numbers the requests: only the newest one's answer is shown, so a page asked for before a
	// refresh or a filter switch is dropped.
	private int requestCount = 0;
	private RecyclerView.OnScrollListener verticalRvScrollListener;
	private LinearLayout contentLayout, homeTab;
	private RecyclerView goods_order_log;
	private List<GoodsOrder> log = new ArrayList<>();
	private ProgressBar progressBar;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Filter sent to the server: the unverified button sets "0", the verified one "1", and the
	 * screen starts on "0".
	 */
	private String status = "0";
	private Button btn_unverified_orders, btn_verified_orders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_order_not);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		progressBar = findViewById(R.id.progress_bar);
		goods_order_log = findViewById(R.id.goods_order_log);

		no_record = findViewById(R.id.no_record);
		btn_unverified_orders = findViewById(R.id.btn_unverified_orders);
		//点击赛选 未核销订单
		btn_unverified_orders.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_unverified_orders.setTextColor(getResources().getColor(R.color.red));
				btn_verified_orders.setTextColor(getResources().getColor(R.color.black));
				status = "0";
				page = 1;
				canPage = true;
				/**
				 * 安卓在切换过滤数据时，清空Listview
				 */
				log.clear();
				adapter.notifyDataSetChanged();
				// getData raises requestCount, so a page still on its way for the old filter is
				// dropped when it answers.
				getData(true);
			}
		});

		btn_verified_orders = findViewById(R.id.btn_verified_orders);
		btn_verified_orders.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_verified_orders.setTextColor(getResources().getColor(R.color.red));
				btn_unverified_orders.setTextColor(getResources().getColor(R.color.black));
				status = "1";
				page = 1;
				canPage = true;
				log.clear();
				adapter.notifyDataSetChanged();
				getData(true);
			}
		});
//		显示加载动画
		progressBar.setVisibility(View.VISIBLE);
//       加载完成前不显示订单列表
		goods_order_log.setVisibility(View.GONE);
//		可以理解为查找SwipeRefreshLayout的组件布局
		swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});

		// Asks for the next page during a drag or fling whose last step moved down, once the row
		// verticalRvVisibleItemCount places before the last one is laid out.
		verticalRvScrollListener = new RecyclerView.OnScrollListener() {
			// Set by onScrolled: true when the latest scroll step had dy > 0, that is, the content
			// moved toward the end.
			private boolean scrollToBottom = false;

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				Log.i(TAG, "GoodsOrderActivity开始: 滚动数据了-----------------");
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
					if (verticalRvVisibleItemCount == 0) {
						verticalRvVisibleItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
					}
					// With 30 rows and a visible count of 5, this looks for position 24; once that
					// row is attached the next page is asked for, about one screen before the end.
					if (scrollToBottom && layoutManager.findViewByPosition(layoutManager.getItemCount() - 1 - verticalRvVisibleItemCount) != null) {
						if (canPage && !isLoading) {
							// page moves forward before the request is built; onFailure steps it
							// back for a non-refresh load.
							page++;
							getData(false);
						}
					}
				}
			}
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				scrollToBottom = dy > 0;
			}
		};
		Log.i(TAG, "GoodsOrderActivity开始: 开始2-----------------");
		// setAdapter must run before getData and before any button click, since they call
		// adapter.notifyDataSetChanged.
		setAdapter();
		getData(true);
	}

	/**
	 * Pull-to-refresh path: drops all rows and reloads from page 1 with the current status;
	 * getData(true) then stops the refresh spinner.
	 */
	private void refreshData() {
		Log.i(TAG, "数据刷新中...");
		log.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		canPage = true;
		getData(true);
	}

	private void setAdapter() {
		goods_order_log = findViewById(R.id.goods_order_log);
		// The listener must already exist here, which is why onCreate builds it before calling
		// setAdapter.
		goods_order_log.addOnScrollListener(verticalRvScrollListener);
		adapter = new GoodsOrderAdapter(this, log);
		goods_order_log.setAdapter(adapter);
		int itemMarginBottom = getResources().getDimensionPixelSize(R.dimen.item_margin_bottom);
		int itemMarginLeft = getResources().getDimensionPixelSize(R.dimen.item_margin_left);
		int itemMarginRight = getResources().getDimensionPixelSize(R.dimen.item_margin_right);
		goods_order_log.addItemDecoration(new MarginItemDecoration(itemMarginLeft, 0, itemMarginRight, itemMarginBottom));
	}

	/**
	 * Holds last_page from the most recent parsed response.
	 */
	private int last_page = 1;

	/**
	 * Fetches one page for the current page, limit and status. isRefreshing tells the callbacks
	 * whether to stop the swipe spinner or, on failure, step page back.
	 */
	public void getData(final boolean isRefreshing) {
		isLoading = true;
		final int request = ++requestCount;
		AppClient.get("/api/goods/no_user_goods_order?limit=" + limit + "&page=" + page + "&status=" + status, new AppClient.BackCallback() {
			@Override
			public void onSuccess(String responseData) {
				Gson gson = new Gson();
				JsonObject jsonObject = gson.fromJson(responseData, JsonObject.class);
				// The response is read as data.total, data.last_page and the order array
				// data.data; parsing happens before the switch to the UI thread.
				JsonObject data = jsonObject.get("data").getAsJsonObject();
				int total = data.get("total").getAsInt();
				last_page = data.get("last_page").getAsInt();
				JsonArray records = data.get("data").getAsJsonArray(); //记录
				List<GoodsOrder> goodsOrderList = gson.fromJson(records, new TypeToken<List<GoodsOrder>>() {
				}.getType());
				Log.i(TAG, "查看订单:" + " data" + data);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (request != requestCount) {
							return;
						}
						isLoading = false;
						// Only an empty page ends paging; a short, non-empty page leaves canPage
						// true, so the end is found by one more request that comes back empty.
						if (goodsOrderList.size() == 0) {
							canPage = false;
						}
						// The adapter shares this list instance, so it is changed here on the UI
						// thread and never replaced with a new list.
						log.addAll(goodsOrderList);
						if (isRefreshing) {
							swipeRefreshLayout.setRefreshing(false);
						}
						adapter.notifyDataSetChanged();
						// total counts orders across all pages for this filter, so a filter with
						// none shows the no-record text in place of the spinner.
						if (total > 0) {
							progressBar.setVisibility(View.GONE);
							goods_order_log.setVisibility(View.VISIBLE);
							no_record.setVisibility(View.GONE);
						} else {
							progressBar.setVisibility(View.GONE);
							no_record.setVisibility(View.VISIBLE);
						}
					}
				});
			}

			@Override
			public void onFailure(Call call, IOException e) {
				// On failure the spinners stop and the list shows, so it can be pulled again; the
				// page number moved forward by the scroll listener goes back, so that page is asked
				// for again on the next scroll.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (request != requestCount) {
							return;
						}
						isLoading = false;
						if (isRefreshing) {
							swipeRefreshLayout.setRefreshing(false);
						} else {
							page--;
						}
						progressBar.setVisibility(View.GONE);
						goods_order_log.setVisibility(View.VISIBLE);
					}
				});

			}
		});
	}
}
