/*
 * Registers a user with a phone number and password. The register button first requires the
 * agreement box, then validates in order: number not empty, exactly 11 characters, password and
 * confirmation not empty, and the two equal; the first failing check shows a toast and nothing is
 * sent. On valid input a loading dialog covers the form while the request runs, and on success the
 * response goes to Func.setUser and the token is saved before MainActivity opens. The two
 * agreement links copy text from UserContentManager into ContentManager before opening
 * ContentActivity.
 */
package com.zenrira.yixun.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.config.LoadingDialog;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.manager.ContentManager;
import com.zenrira.yixun.manager.UserContentManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RegisterActivity extends AppCompatActivity {

    private CheckBox checkBox; // 声明 CheckBox

    private Button Log_in;
    private Button register_phone;
    private EditText usernameEditText; // 手机号
    private EditText passwordEditText; // 密码
    private EditText repasswordEditText; // 确认密码
    // 成员变量声明，确保 LoadingDialog 可以在类的其他部分访问
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // 获取按钮引用
        Log_in = findViewById(R.id.Log_in);
        // 设置按钮点击事件
        Log_in.setOnClickListener(v -> {
            // 跳转到登录页面
            Func.goToActivity(RegisterActivity.this, LoginActivity.class, true);
        });

        // 初始化加载对话框
        loadingDialog = new LoadingDialog(this);

        // 获取 "隐私协议" TextView
        TextView privacyPolicyTextView = findViewById(R.id.privacy_policy);
        TextView maincontent = findViewById(R.id.maincontent);
        // 设置点击事件监听器
        privacyPolicyTextView.setOnClickListener(v -> {
            String privacyContent = UserContentManager.getInstance().getPrivacyContent();
            // The content and its title go into the singleton because ContentActivity is opened
            // here with no extras.
            ContentManager.getInstance().setContent(privacyContent, getResources().getString(R.string.user_privacycontent));
            Func.goToActivity(RegisterActivity.this, ContentActivity.class, false);
        });
        // 设置点击事件
        maincontent.setOnClickListener(v -> {
            // 处理用户协议点击事件
            ContentManager.getInstance().setContent(UserContentManager.getInstance().getMainContent(), getResources().getString(R.string.user_maincontent));
            Func.goToActivity(RegisterActivity.this, ContentActivity.class, false);
        });

        checkBox = findViewById(R.id.checkbox);

        register_phone = findViewById(R.id.register_phone);
        // 获取输入框引用
        usernameEditText = findViewById(R.id.username);
        passwordEditText = findViewById(R.id.password);
        repasswordEditText = findViewById(R.id.repassword);

        // 设置按钮点击事件
        register_phone.setOnClickListener(v -> {
            // 检查复选框是否被勾选
            if (checkBox.isChecked()) {
                // 获取输入的手机号和密码
                String username = usernameEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                String repassword = repasswordEditText.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Func.showCustomToast(RegisterActivity.this, "手机号不能为空");
                } else if (username.length() != 11) { // 手机号为11位
                    Func.showCustomToast(RegisterActivity.this, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(password)) {
                    Func.showCustomToast(RegisterActivity.this, "密码不能为空");
                } else if (TextUtils.isEmpty(repassword)) {
                    Func.showCustomToast(RegisterActivity.this, "确认密码不能为空");
                } else if (!password.equals(repassword)) {
                    Func.showCustomToast(RegisterActivity.this, "密码和确认密码不同");
                } else {
                    // 显示加载对话框
                    loadingDialog.show();
                    // 构建请求体
                    RequestBody body = new FormBody.Builder()
                            .add("username", username) // 使用手机号作为参数
                            .add("password", password)
                            .build();
                    AppClient.post("/api/user/register", body, new AppClient.BackCallback() {
                        @Override
                        public void onSuccess(String responseBody) {
                            Log.i("TAG", "登录成功" + responseBody);
                            // 注册成功后隐藏加载对话框
                            loadingDialog.dismiss();
                            Boolean user = Func.setUser(responseBody, RegisterActivity.this);
                            // The token is saved whatever setUser returned; only the move to
                            // MainActivity depends on that result.
                            Func.saveToken(RegisterActivity.this);
                            // A false result keeps the user on the registration form.
                            if (user) {
                                // 跳转到主页面
                                Func.goToActivity(RegisterActivity.this, MainActivity.class, true);
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On a network failure only the dialog closes; no message is shown.
                            loadingDialog.dismiss();
                        }
                    });
                }
            } else {
                // 如果复选框未勾选，显示提示信息
                Func.showCustomToast(RegisterActivity.this, "请勾选同意用户协议");
            }
        });
    }
}
