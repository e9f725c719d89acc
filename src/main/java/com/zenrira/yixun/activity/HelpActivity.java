/*
 * Shows one page of help entries from the server under a help title and icon; the back icon and
 * the back key both close the screen. onCreate passes two empty strings to
 * ContentManager.setContent, sets the title bar and calls getData. getData fetches page 1 with
 * limit 20 and appends the parsed entries to log. Only then does the UI-thread step call
 * setAdapter, so the list is bound once the data is in hand.
 */
package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenrira.yixun.Item.HelpList;
import com.zenrira.yixun.R;
import com.zenrira.yixun.adapter.HelpListAdapter;
import com.zenrira.yixun.adapter.MarginItemDecoration;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.ContentManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HelpActivity extends AppCompatActivity {
	private final String TAG = "TAG";
	private LinearLayout back_icon;
	private RecyclerView help_log;
	private List<HelpList> log = new ArrayList<>();
	private int limit = 20;
	private int page = 1;
	private TextView title_bar;
	private ImageView help_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ContentManager.getInstance().setContent("", "");
		title_bar = findViewById(R.id.title_bar);
		title_bar.setText(R.string.help_title); // 设置标题
		help_icon = findViewById(R.id.help_icon);
		help_icon.setImageResource(R.drawable.help_icon0); // 设置帮助图标
		back_icon = findViewById(R.id.back_icon);
		back_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		getData();
	}
	/**
	 * Binds the view to a new adapter over log, so the rows shown are whatever log holds at that
	 * moment.
	 */
	private void setAdapter() {
		help_log = findViewById(R.id.help_list);
		HelpListAdapter adapter = new HelpListAdapter(this, log);
		help_log.setAdapter(adapter);
		int itemMarginBottom = getResources().getDimensionPixelSize(R.dimen.item_margin_bottom);
		int itemMarginLeft = getResources().getDimensionPixelSize(R.dimen.item_margin_left);
		int itemMarginRight = getResources().getDimensionPixelSize(R.dimen.item_margin_right);
		help_log.addItemDecoration(new MarginItemDecoration(itemMarginLeft, 0, itemMarginRight, itemMarginBottom));
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	private void getData() {
		AppClient.get("/api/ad/help?limit=" + limit + "&page=" + page, new AppClient.BackCallback() {
			@Override
			public void onSuccess(String responseData) {
				Gson gson = new Gson();
				JsonObject jsonObject = gson.fromJson(responseData, JsonObject.class);
				JsonObject data = jsonObject.get("data").getAsJsonObject();
				// The entry array sits at data.data inside the response object.
				JsonArray jsonArray = data.get("data").getAsJsonArray();
				Log.i(TAG, "onSuccess: "+jsonArray);
				// The TypeToken keeps the List<HelpList> element type so Gson can build HelpList
				// objects rather than generic maps.
				List<HelpList> dataList = gson.fromJson(jsonArray, new TypeToken<List<HelpList>>() {}.getType());
				log.addAll(dataList);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setAdapter();
					}
				});
			}
			@Override
			public void onFailure(Call call, IOException e) {
			}
		});
	}
}
