package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.R;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.UserManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Screen for entering the Alipay account, account name and ID card number, then posting them to
 * the bind endpoint.
 */
public class AlipayWithdrawlankActivity extends AppCompatActivity {
    private EditText alipayAccountEditText;
    private EditText alipayNameEditText;
    private EditText sfzEditText;
    private Button submitButton;
    private String alipayAccount;
    private String alipayName;
    public LoadingDialog loadingDialog;
    private String sfzStr;
    private String msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_withdrawlank);
        //返回按钮
        Func.backIcon(this);
        // 获取 UI 控件
        alipayAccountEditText = findViewById(R.id.alipayaccount);
        alipayNameEditText = findViewById(R.id.alipayname);
        sfzEditText = findViewById(R.id.sfznum);
        submitButton = findViewById(R.id.button);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndBindAlipay();
            }
        });
        loadingDialog = new LoadingDialog(this);
        //获取用户数据显示
        alipayAccountEditText.setText(UserManager.getInstance().getAlipayaccount());
        alipayNameEditText.setText(UserManager.getInstance().getAlipayname());
    }

    // 验证输入并绑定支付宝的方法
    private void validateAndBindAlipay() {
        alipayAccount = alipayAccountEditText.getText().toString().trim();
        alipayName = alipayNameEditText.getText().toString().trim();
        sfzStr = sfzEditText.getText().toString().trim();
        // Only the account and the name are required; an empty ID card number is still sent as an
        // empty "card" value.
        if (alipayAccount.isEmpty() || alipayName.isEmpty()) {
            Func.showCustomToast(this,"请输入支付宝账号和姓名");
        }else{
            bindAlipay(); // 调用绑定方法
        }
    }

    // 绑定支付宝的方法
    public void bindAlipay ()  {
        //提交请求
        loadingDialog.show();
        Log.i("TAG", "bindAlipay: 绑定绑定");
        // All three values are read from the fields in validateAndBindAlipay, so bindAlipay must
        // only run after that method has set them.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("alipayaccount" ,alipayAccount)
                .add("alipayname",alipayName)
                .add("card",sfzStr);
        RequestBody body = bodyBuilder.build();
        String url = "/api/user/bind_alipay";
        AppClient.post(url, body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseBody){
                Log.i("TAG", "onSuccess: 绑定成功");
                //做Json解析处理
                Gson gson = new Gson();

                // The response is expected to be a JSON object with "code" and "msg"; any other
                // shape throws here, on the callback thread.
                JsonObject result = gson.fromJson(responseBody, JsonObject.class);

                int code = result.get("code").getAsInt();
                // msg is kept in a field so the main-thread Runnable below can read it; the toast
                // shows the server message whatever the code is.
                msg = result.get("msg").getAsString();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Toasts and the dialog must be touched on the main thread, while this callback is
                // not assumed to run there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 显示服务器返回的消息
                        Func.showCustomToast(AlipayWithdrawlankActivity.this,msg);
                        loadingDialog.dismiss();
                    }
                });
            }
            @Override
            public void onFailure(Call call, IOException e) {
                // This dismisses from the failure callback's thread directly, unlike onSuccess,
                // and shows the user no message.
                loadingDialog.dismiss();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
