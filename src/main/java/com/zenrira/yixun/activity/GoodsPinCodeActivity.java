/*
 * Lets the user type a verification code and send it to the server, with a button that opens
 * PinCodeRecordActivity and a back icon that closes the screen. checkPinCode trims the input and
 * stops with a toast when it is empty; otherwise verifyPinCode posts it as the pin_code form field
 * and shows the server's msg on the main thread. When the response code is 1, the record screen
 * opens three seconds later.
 */
package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.R;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

public class GoodsPinCodeActivity extends AppCompatActivity {
	private EditText pin_code_text;

	private Button pin_code_button, pin_code_record_button;
	private LinearLayout back_icon;
	/**
	 * Written in the network callback and read in the Runnable posted to the main looper.
	 */
	private String msg;
	/**
	 * Set by checkPinCode right before verifyPinCode reads it, so verifyPinCode depends on that
	 * order.
	 */
	private String pinCode;
	private static final String TAG = "TAG";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_pin_code);
		pin_code_record_button = findViewById(R.id.pin_code_record_button);
		back_icon = findViewById(R.id.back_icon);
		pin_code_text = findViewById(R.id.pin_code_text);
		pin_code_button = findViewById(R.id.pin_code_button);

		pin_code_record_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Func.goToActivity(GoodsPinCodeActivity.this, PinCodeRecordActivity.class, false);
			}
		});
		back_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		pin_code_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPinCode();
			}
		});
	}
	private void checkPinCode() {
		pinCode = pin_code_text.getText().toString().trim();
		if (pinCode.isEmpty()) {
			Func.showCustomToast(this, "请输入核销码");

		} else {
			verifyPinCode();
		}
	}
	public void verifyPinCode() {
		Log.i(TAG, "正在核销");
		AppClient.post("/api/goods/pin_code_order", new FormBody.Builder()
				.add("pin_code", pinCode)
				.build(), new AppClient.BackCallback() {
			@Override
			public void onSuccess(String responseData) {
				Gson gson = new Gson();
				JsonObject jsonObject = gson.fromJson(responseData, JsonObject.class);
				// The response must carry both code and msg; code 1 is treated as success.
				int code = jsonObject.get("code").getAsInt();
				msg = jsonObject.get("msg").getAsString();
				Log.i(TAG, "正在核销: 转让成功" + jsonObject);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Func.showCustomToast(GoodsPinCodeActivity.this, msg);
						//成功
						if (code == 1) {
							// The 3000 ms delay lets the toast be read before the record screen
							// opens.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									//跳转页面
									Func.goToActivity(GoodsPinCodeActivity.this, PinCodeRecordActivity.class,false);
								}
							}, 3000);
						}
					}
				});
			}
			@Override
			public void onFailure(Call call, IOException e) {
			}
		});
	}
}
