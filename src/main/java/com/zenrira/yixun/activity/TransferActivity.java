/*
 * Sends points from the current user to another user ID. The submit button runs
 * checkTransferInput, which trims both fields into the other_userid and gold_balance fields and,
 * when neither is empty, calls transfer_gold to post them form-encoded to the transfer endpoint.
 * The reply is parsed for code and msg, and the toast and any follow-up happen on the main thread.
 * A code of 1 opens TransferDetailsActivity after three seconds, while the details button opens it
 * at once.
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
import okhttp3.RequestBody;

public class TransferActivity extends AppCompatActivity {
    private LinearLayout back_icon;
    /**
     * Filled by checkTransferInput just before transfer_gold reads them, so transfer_gold
     * relies on being called after it.
     */
    private String other_userid;
    private String gold_balance;
    /**
     * Written where the reply is parsed and read inside the main-thread Runnable that shows the
     * toast.
     */
    private String msg;
    private EditText other_useridText;
    private EditText gold_balanceText;
    private Button submitButton;
    private Button details_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);

        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish(); // 关闭当前Activity
            }
        });

        other_useridText = findViewById(R.id.other_userid);
        gold_balanceText = findViewById(R.id.gold_balance);
        submitButton = findViewById(R.id.transfer_button);
        details_button = findViewById(R.id.details_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTransferInput();
            }
        });
        details_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Func.goToActivity(TransferActivity.this, TransferDetailsActivity.class, false);
            }
        });
    }


    private void checkTransferInput() {
        other_userid = other_useridText.getText().toString().trim();
        // The amount is sent as typed text; only emptiness is checked here, so its format is left
        // to the server.
        gold_balance = gold_balanceText.getText().toString().trim();

        // 校验输入是否完整
        if (other_userid.isEmpty()) {
            Func.showCustomToast(TransferActivity.this, "请输入对方UID");
        } else if (gold_balance.isEmpty()) {
            Func.showCustomToast(TransferActivity.this, "请输入转让积分");
        } else {
            // 执行转让
            transfer_gold();
        }
    }

    public void transfer_gold() {
        // 在这里发送POST请求
        Log.i("TAG", "金币转让: 开始转让");
        // One transfer at a time: the button comes back when the answer has come.
        submitButton.setEnabled(false);
        RequestBody body = new FormBody.Builder()
                .add("other_userid", other_userid)
                .add("gold_balance", gold_balance)
                .build();
        AppClient.post("/api/ad/transfer_gold", body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Gson gson = new Gson();
                JsonObject responseJson = gson.fromJson(responseBody, JsonObject.class);
                // The reply must carry an integer code and a string msg for this parsing to
                // succeed.
                int code = responseJson.get("code").getAsInt();
                msg = responseJson.get("msg").getAsString();
                Log.i("TAG", "金币转让: 转让成功" + responseJson);
                // 使用 Handler 将 Toast 显示放在主线程
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enabled before the code is checked, so a rejected transfer can be
                        // tried again.
                        submitButton.setEnabled(true);
                        // 显示自定义 Toast
                        Func.showCustomToast(TransferActivity.this, msg);
                        // Only code 1 leads on to the details page; other codes just show msg.
                        if (code == 1) {
                            // 当 code 为 1 时，启动定时器
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 跳转到转让明细页面
                                    Func.goToActivity(TransferActivity.this, TransferDetailsActivity.class, false);
                                }
                            }, 3000); // 延迟 3 秒
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    // Re-enabling here too keeps a failed request from leaving the button
                    // disabled.
                    submitButton.setEnabled(true);
                    Func.showCustomToast(TransferActivity.this, "网络连接失败");
                });
            }
        });
    }
}
