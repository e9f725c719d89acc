package com.zenrira.yixun.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.common.DeviceInfoHelper;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.curl.Api;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.AndroidDataManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * The launcher and login screen. At start it records the device data, asks for the OAID, the
 * agreement texts and the server config, and restores a saved session. The main screen opens once
 * the config is held and the user is signed in, by the saved session or by the form.
 */
public class LoginActivity extends AppCompatActivity {
    private boolean configLoaded;
    private boolean signedIn;
    private EditText usernameEditText;
    private EditText passwordEditText;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AndroidDataManager.getInstance().setAndroidId(DeviceInfoHelper.getAndroidID(this));
        AndroidDataManager.getInstance().setPhoneType(Build.BRAND);
        Func.getOaid(this);
        Func.getContent();
        new Api(new Api.HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(() -> {
                    configLoaded = true;
                    goOn();
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Func.showCustomToast(LoginActivity.this, "网络连接失败"));
            }
        });
        Api.getConfig();
        // isExistToken is false when a token is held or restored from storage.
        if (!Func.isExistToken(this)) {
            restoreUser();
        }

        loadingDialog = new LoadingDialog(this);
        usernameEditText = findViewById(R.id.username);
        passwordEditText = findViewById(R.id.password);
        findViewById(R.id.login_button).setOnClickListener(v -> login());
        findViewById(R.id.go_register).setOnClickListener(v -> Func.goToActivity(this, RegisterActivity.class, true));
        findViewById(R.id.user_agreement).setOnClickListener(v -> Func.goToActivity(this, UserAgreementActivity.class, true));
    }

    private void restoreUser() {
        AppClient.get("/api/user/userinfo", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                if (Func.setUser(response, null)) {
                    runOnUiThread(() -> {
                        signedIn = true;
                        goOn();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    private void login() {
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Func.showCustomToast(this, "请输入账号和密码");
            return;
        }
        loadingDialog.show();
        FormBody body = new FormBody.Builder()
                .add("username", username)
                .add("password", password)
                .build();
        AppClient.post("/api/user/login", body, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if (Func.setUser(response, LoginActivity.this)) {
                    Func.saveToken(LoginActivity.this);
                    runOnUiThread(() -> {
                        signedIn = true;
                        goOn();
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                runOnUiThread(() -> Func.showCustomToast(LoginActivity.this, "网络连接失败"));
            }
        });
    }

    private void goOn() {
        if (configLoaded && signedIn && !isFinishing()) {
            Func.goToActivity(this, MainActivity.class, true);
        }
    }
}
