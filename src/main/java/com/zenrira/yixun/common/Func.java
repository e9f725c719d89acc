/*
 * Static helpers shared by the app's screens. They turn a login reply into the token and user
 * singletons, and they keep the token and other strings in the "MyPrefs" preferences file. They
 * also call the server through AppClient for logout, text content, contact info and the invitation
 * name, read the OAID device id, and build dialogs, toasts and a countdown. setUser fills
 * TokenManager and UserManager, which saveToken, isExistToken, setLogout and saveImageYqm later
 * read. The poster path runs encodeAsBitMatrix, renderBitMatrix, a network request, mergeBitmaps
 * and saveImageCache, and it relies on the static imagesFolder and yqmFile being assigned by a
 * caller first.
 */
package com.zenrira.yixun.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zenrira.yixun.App;
import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.activity.LoginActivity;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.data.User;
import com.zenrira.yixun.manager.AndroidDataManager;
import com.zenrira.yixun.manager.TokenManager;
import com.zenrira.yixun.manager.UserContentManager;
import com.zenrira.yixun.manager.UserManager;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class Func {
    /**
     * Shared log tag used by every android.util.Log call in this class; the YSLogUtils calls do
     * not use it.
     */
    public static final String TAG = "TAG";
    public static String contactqq;
    /**
     * Folder that saveImageCache writes into; it stays null until a caller assigns it, and
     * saveImageCache creates it on demand if it does not exist yet.
     */
    public static File imagesFolder;
    /**
     * Poster file that saveImageYqm checks for existence and setLogout deletes; for the existence
     * check to skip work, it has to name the same file saveImageCache writes,
     * imagesFolder/yqm.jpg.
     */
    public static File yqmFile;

    /**
     * 自定义吐司方法
     * @param activity 传递一个活动实例对象
     * @param msg 需显示的吐司内容
     */
    public static void showCustomToast(Activity activity, String msg) {
        // 创建一个自定义布局
        View customView = activity.getLayoutInflater().inflate(R.layout.custom_toast, null);

        // 设置文本
        ((TextView)customView.findViewById(R.id.toast_text)).setText(msg);

        // 创建自定义吐司
        Toast toast = new Toast(activity.getApplicationContext());
        // The Toast is built on the application context, while the layout is inflated from the
        // activity, so the activity is needed only for inflating; the view is centered with zero
        // offsets.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(customView);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // 显示吐司
        toast.show();
    }

    /**
     * 获取当前实例下的活动实例对象
     * @return 当前活动，没有时为 null
     */
    public static Activity getActivity(){
        return App.getInstance().getCurrentActivity();
    }

    /**
     * 定时器方法
     * @param countdownTime 定时器时间（秒）
     * @param listener 定时器回调
     * @return 已启动的定时器
     */
    public static CountDownTimer startCountdown(int countdownTime, OnCountdownTimerListener listener) {
        // countdownTime is multiplied in int before widening to long; 60 gives 60000 ms, with
        // onTick about every 1000 ms and then onFinish. The timer is already started when
        // returned, so callers keep it only to cancel it.
        return new CountDownTimer(countdownTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            public void onFinish() {
                listener.onFinish();
            }
        }.start();

    }

    // 定义一个接口
    public interface OnCountdownTimerListener {
        /**
         * Both callbacks are forwarded unchanged from the CountDownTimer built in startCountdown;
         * millisUntilFinished is the remaining time in milliseconds.
         */
        void onTick(long millisUntilFinished);
        void onFinish();
    }

    /**
     * 将字符串进行MD5加密
     * @param data 需要加密的字符串
     * @return 加密后的字符串
     */
    public static String md5(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(data.getBytes(StandardCharsets.UTF_8));
            // Hex-encodes the 16-byte digest at two lowercase digits per byte, so a result is
            // always 32 characters; a negative byte such as -1 prints as ff because %02x treats a
            // Byte as unsigned. A null argument throws on getBytes.
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get an empty string instead of an exception in this case.
            return "";
        }
    }


    /**
     * 解析json保存用户信息
     * @param jsonStr 服务器返回消息
     * @return true或false
     */
    public static Boolean setUser (String jsonStr, Context context) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(jsonStr, JsonObject.class);
        // 处理服务器返回error
        int code = jsonObject.get("code").getAsInt();
        Log.i(TAG, "返回code: " + code);
        String msg = jsonObject.get("msg").getAsString();
        Log.i(TAG, "msg: " + msg);

        // Only code 1 counts as success; any other value leaves both singletons untouched and
        // returns false.
        if (code == 1) {
            Log.i(TAG, "code: " + code);
            // Every userinfo field below is required: a missing key makes get return null and the
            // getAs call throw, and because the token and user are set only after all reads,
            // nothing is half-updated.
            JsonObject data = jsonObject.get("data").getAsJsonObject();
            JsonObject userdata = data.get("userinfo").getAsJsonObject();
            // 解析用户模型
            int id = userdata.get("id").getAsInt();
            int expiretime = userdata.get("expiretime").getAsInt();
            int expires_in = userdata.get("expires_in").getAsInt();
            float gold = userdata.get("gold").getAsFloat();
            int stores = userdata.get("stores").getAsInt();
            int puid = userdata.get("puid").getAsInt();
            int constraint = userdata.get("constraint").getAsInt();
            int requests_number = userdata.get("requests_number").getAsInt();
            int bantime = userdata.get("bantime").getAsInt();
            int over_gold = userdata.get("over_gold").getAsInt();
            int whitelist = userdata.get("whitelist").getAsInt();
            String token = userdata.get("token").getAsString();
            String salt = userdata.get("salt").getAsString();
            String username = userdata.get("username").getAsString();
            String nickname = userdata.get("nickname").getAsString();
            String mobile = userdata.get("mobile").getAsString();
            String avatar = userdata.get("avatar").getAsString();
            String oaid = userdata.get("oaid").getAsString();
            String alipayaccount = userdata.get("alipayaccount").getAsString();
            String alipayname = userdata.get("alipayname").getAsString();
            String invitation_code = userdata.get("invitation_code").getAsString();
            int identity = userdata.get("identity").getAsInt();
            int sign_in = userdata.get("sign_in").getAsInt();
            int sign_in_time = userdata.get("sign_in_time").getAsInt();

            // The token is kept both here and inside the User; saveToken later persists this
            // TokenManager copy, so setUser has to run before saveToken.
            TokenManager.getInstance().setToken(token); // 单例token
            User user = new User(id, username, nickname, salt, mobile, avatar, gold,token, expiretime, expires_in, over_gold, oaid, invitation_code, whitelist, alipayaccount, alipayname,
                    stores, puid, constraint, requests_number, bantime, identity, sign_in, sign_in_time, "");
            // 引用单例，同步数据到单例
            UserManager.getInstance().setUser(user);
            return true;
        } else {
            // 判断是否传入了上下文对象
            if (context != null){
                // 在UI线程执行更新UI的操作
                Runnable runnable = new Runnable(){
                        @Override
                        public void run() {
                            // The cast to Activity happens inside the runnable, so a non-Activity
                            // context fails only when the UI thread runs it, not at the call to
                            // setUser.
                            showCustomToast((Activity)context, msg);
                        }
                };
                Utils.runOnUiThread(runnable);
            }
            return false;
        }
    }

    /**
     * 获取当前包名
     * @param context
     * @return 返回包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 传入context上下文，保存用户token凭证到本地
     * @param context 存入上下文对象
     */
    public static void saveToken(Context context) {
        // 保存当前token
        String nowtoken = TokenManager.getInstance().getToken();
        // Uses the same MyPrefs file and "token" key that isExistToken and setLogout read and
        // clear; apply updates memory at once and writes to disk in the background.
        SharedPreferences sharedPref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("token", nowtoken);
        editor.apply();
    }

    /**
     * Shares the MyPrefs file with the token, so calling this with the key "token" would replace
     * the saved login token.
     */
    public static void saveData(Context context, String key, String data) {
        SharedPreferences sharedPref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, data);
        editor.apply();
    }

    /**
     * Returns an empty string, never the default null, for a missing key, which is why getOaid
     * tests the result with isEmpty.
     */
    public static String getData(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }

    /**
     * 传入上下文对象，判断token是否存在并且获取到
     * @param context 传入上下文对象
     * @return true或false
     */
    public static Boolean isExistToken(Context context) {
            // 获取当前token
        String nowtoken = TokenManager.getInstance().getToken();
        // Reconciles the in-memory token with the saved one and returns true only when both are
        // empty, meaning the user is logged out; every other case returns false after syncing.
        Boolean msg = false;
        SharedPreferences sharedPref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String defaultValue = "";
        String token = sharedPref.getString("token", defaultValue);

        // Example: memory empty and saved "abc" copies "abc" into TokenManager and returns false;
        // memory "xyz" and saved "abc" overwrites the saved value with "xyz".
        if (token != null && !token.isEmpty() && (nowtoken == null || nowtoken.isEmpty())) {
            // 使用token进行操作
            TokenManager.getInstance().setToken(token);
        } else if (nowtoken != null && token != null && !nowtoken.isEmpty() && !token.isEmpty() && !nowtoken.equals(token)) {
            //如果当前token不等于sp保存的token，把当前token保存并使用
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("token", nowtoken);
            editor.apply();
        } else if (nowtoken != null && !nowtoken.isEmpty()){
            // 如果当前token存在，但是sp保存token为空
            if (token.isEmpty()) {
                // 将当前的token保存到sp
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("token", nowtoken);
                editor.apply();
            }
        } else {
            // 如果两个token都为空，则判定为退出了登录
            msg = true;
        }
        // After a successful setLogout both copies are empty, so this then returns true.
        return msg;
    }

    /**
     * 页面转跳
     * @param context 当前实例活动对象
     * @param nextpage 需要转跳的页面
     * @param finishCurrent 是否结束当前页面
     */
    public static void goToActivity(Activity context, Class nextpage,Boolean finishCurrent) {
        // The Intent carries no extras or flags, so any data for the next screen has to travel
        // another way, such as the singletons.
        Intent intent = new Intent(context, nextpage);
        context.startActivity(intent);
        // finishCurrent is a Boolean, so passing null throws on unboxing.
        if (finishCurrent) {
            context.finish(); // 结束当前页面
        }
    }

    /**
     * 用户退出登录，删除保存的token
     * @param context 传入上下文对象
     */
    public static void setLogout(Activity context) {
        AppClient.post("/api/user/logout", new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseData) {
                // The token, stored and in memory, is cleared only after a successful server
                // response; on failure nothing happens and the token remains saved.
                Intent intent = new Intent(context, LoginActivity.class);
                // The login screen is started and this activity finished before the token is
                // cleared; the clearing below still runs because finish only schedules the end of
                // the activity.
                context.startActivity(intent);
                context.finish(); // 结束当前页面

                SharedPreferences sharedPref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("token", "");
                editor.apply();
                // With both the saved and in-memory token now empty, a later isExistToken call
                // reports a logout.
                TokenManager.getInstance().setToken("");
                if (yqmFile != null) yqmFile.delete(); // the next user's poster is made anew
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    // 设置返回按钮方法
    public static void backIcon(Activity context) {
        // The activity's layout must contain a view with id back_icon; otherwise findViewById
        // returns null and setOnClickListener throws.
        LinearLayout backlayout = context.findViewById(R.id.back_icon);
        backlayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // 在点击时执行的操作
                context.finish();
            }
        });
    }

    /**
     * 获取主要内容和隐私内容到本地
     */
    public static void getContent() {
        String url="/api/ad/getContent";
        AppClient.get(url, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseData) {
                // The reply must hold data.maincontent and data.privacycontent as strings; both go
                // to UserContentManager in one call, and on failure the previous content stays as
                // it was.
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(responseData, JsonObject.class);
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                String maincontent = data.get("maincontent").getAsString();
                String privacycontent = data.get("privacycontent").getAsString();
                // 保存字符串
                UserContentManager.getInstance().setContent(maincontent, privacycontent);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * 点击客服按钮，查询客服信息
     * @param context
     */
    public static void click_kefu(Activity context) {
        String url="/api/ad/contactqq";
        AppClient.get(url, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String responseData) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(responseData, JsonObject.class);
                // data is read as a plain string here, not an object; it is rendered as HTML in
                // the dialog but copied raw, so the clipboard receives any markup as written.
                String message = jsonObject.get("data").getAsString();
                Log.i(Func.TAG, "客服联系: " + message);
                // The dialog is built inside runOnUiThread, so it is created on the UI thread
                // whichever thread delivers the callback.
                context.runOnUiThread(() -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("欢迎加入官方游戏群").setPositiveButton("知道了", (dialog, which) -> {dialog.dismiss();});
                    builder.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                            .setNeutralButton("复制", (dialog, which) -> {
                                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("label", message);
                                clipboardManager.setPrimaryClip(clipData);
                                Toast.makeText(context,"已复制到剪贴板",Toast.LENGTH_SHORT).show();
                            }).show();
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * 传入上下文对象，获取OAID设备号
     * @param context 传入上下文对象
     */
    public static void getOaid(Activity context) {
        // 判断是否有缓存OAID了
        String oaid = getData(context, "oaid");
        // Lookup order: the cached value in MyPrefs, then the synchronous DeviceIdentifier result,
        // then the asynchronous DeviceID.getOAID callback; a newly found value goes to
        // AndroidDataManager and is saved back. When supportedOAID is false, nothing is stored and
        // AndroidDataManager is not updated.
        if (!TextUtils.isEmpty(oaid)) {
            // oaid已经存在，直接使用
            AndroidDataManager.getInstance().setOaid(oaid);

        } else {
            // oaid为空，需要重新获取并保存
            // 判断是否支持获取OAID/AAID
            if (DeviceID.supportedOAID(context)) {
                // 当前设备支持获取OAID/AAID
                oaid = DeviceIdentifier.getOAID(context);
                Log.i(TAG, "oaid: " + oaid);
                if (!(TextUtils.isEmpty(oaid))) {
                    // 已经成功获取OAID
                    // 将OAID设备号保存到本地sp
                    AndroidDataManager.getInstance().setOaid(oaid);
                    saveData(context, "oaid", oaid);
                } else {
                    // 重新获取oaid
                    DeviceID.getOAID(context, new IGetter() {
                        @Override
                        public void onOAIDGetComplete(String s) {
                            // The callback value is cached without an emptiness check, and it may
                            // arrive after getOaid has already returned.
                            Log.i(TAG, "getOAID: " + s);
                            AndroidDataManager.getInstance().setOaid(s);
                            saveData(context, "oaid", s);
                        }

                        @Override
                        public void onOAIDGetError(Exception e) {
                            // On error nothing is cached, so the next call to getOaid tries again.
                            Log.i(TAG, "获取OAID/AAID失败");
                        }
                    });
                }
            }
        }
    }

    /**
     * 传递上下文和提示信息，显示提示弹窗
     * @param activity 当前活动
     * @param msg 提示信息
     * @param gototype 跳转类型：1 定位设置，2 应用详情设置，3 开发者选项
     */
    public static void showPopup(final Activity activity, String msg, int gototype) {
        // Polling is stopped before the dialog appears; the quit path then ends the process, while
        // the settings path calls countDownTime on MainActivity afterwards.
        if (activity instanceof MainActivity) {
            // 如果当前页面是主页面(MainActivity)，停止轮询
            ((MainActivity) activity).stopPolling();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 创建自定义标题样式
        TextView title = new TextView(activity);
        title.setText("提示"); // 设置标题文本
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20); // 设置标题字体大小
        title.setTextColor(Color.BLACK); // 设置标题字体颜色
        title.setGravity(Gravity.CENTER); // 设置标题文本居中对齐
        title.setTypeface(title.getTypeface(), Typeface.BOLD); // 设置自定义字体和字体样式
        title.setPadding(0, 20, 0, 10); // 设置标题内边距

        // 设置提示框标题
        builder.setCustomTitle(title);

        // 设置提示框提示信息
        builder.setMessage(msg);
        // Not cancellable, so neither back nor a tap outside closes it; only the buttons do.
        builder.setCancelable(false);

        // 加载自定义按钮布局
        View buttonsView = activity.getLayoutInflater().inflate(R.layout.custom_dialog_buttons_horizontal, null);

        // 设置自定义按钮布局
        builder.setView(buttonsView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


        // 设置对话框背景为圆角图片
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_background);

        // 设置对话框的位置和大小
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Attributes are copied from the shown window and the width is then set to 70 percent of
        // the screen: a 1080-pixel-wide display gives (int)756.0 = 756 pixels.
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7); // 屏幕宽度的70%
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 根据内容自适应高度
        alertDialog.getWindow().setAttributes(layoutParams);

        Button quitButton = buttonsView.findViewById(R.id.quit_button);
        // Any positive gototype reveals the second button; a value outside 1 to 3 only dismisses
        // the dialog and calls countDownTime without opening settings.
        if (gototype > 0) {
            Button siteButton = buttonsView.findViewById(R.id.site_button);
            // 按钮显现
            siteButton.setVisibility(View.VISIBLE);
            siteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 去开启定位
                    if (gototype == 1) {
                        goToLocation(activity);
                    } else if (gototype == 2) {
                        // 去设置
                        goToSetting(activity);
                    } else if (gototype == 3) {
                        // 去开发者选项
                        goToDeveloper(activity);
                    }
                    alertDialog.dismiss();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).countDownTime();
                    }
                }
            });
        }

        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                activity.finishAffinity();
                // finishAffinity closes this task's activities, and System.exit(0) then ends the
                // whole process.
                System.exit(0);
            }
        });
    }

    public static void goToLocation(Activity activity) {
        // 打开系统定位设置
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    public static void goToSetting(Activity activity) {

        // 打开本应用的详情设置
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        // The package: URI targets this app's own details page; FLAG_ACTIVITY_NEW_TASK opens it in
        // a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    public static void goToDeveloper(Activity activity) {
        // 打开开发者选项
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * 保存公司海报和邀请码
     * @param context 传入一个上下文对象
     */
    public static void saveImageYqm(Context context) {
        // The label is built from UserManager before the existence check, so the user must be
        // loaded even when the poster already exists.
        String yqmCode = "邀请码：" + UserManager.getInstance().getInvitation_code();
        // yqmFile must be set before this call; once the file exists the poster is kept until
        // logout removes it.
        if (yqmFile.exists()) {
            YSLogUtils.info("邀请码已生成");
            // 文件已经存在，不需要重新创建或保存
        } else {
            // 文件不存在，需要重新创建并保存
            //生成二维码
            String downloadurlApk = AppClient.getBaseUrl() + "/index/index/downloadApk?user_id=" + UserManager.getInstance().getUserId() + "&invitation_code=" + UserManager.getInstance().getUser().getInvitation_code();
            try {
                // Requested size is 2000 by 2000 pixels, and renderBitMatrix turns the matrix into
                // a bitmap of the same size.
                BitMatrix bitMatrix = encodeAsBitMatrix(downloadurlApk, BarcodeFormat.QR_CODE, 2000, 2000);
                Bitmap qrCodeBitmap = renderBitMatrix(bitMatrix);
                // The catch below covers only the synchronous work up to starting the request;
                // exceptions thrown inside the callback are not caught by it.
                Bitmap backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.haibao);

                // 获取邀请名称
                AppClient.get("/api/ad/invitation_name", new AppClient.BackCallback() {
                    @Override
                    public void onSuccess(String responseData) {
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(responseData, JsonObject.class);
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        jsonObject.get("code").getAsInt();
                        jsonObject.get("msg").getAsString();
                        String invitation_name = data.get("Invitation_name").getAsString();
                        Runnable runnable = new Runnable(){
                            @Override
                            public void run() {
                                // Merging and saving run on the UI thread through
                                // Utils.runOnUiThread; the two bitmaps and yqmCode were captured
                                // before the request, so later changes to the user do not alter
                                // this poster.
                                Bitmap mergedBitmap = mergeBitmaps(backgroundBitmap, qrCodeBitmap, yqmCode, invitation_name);
                                // imagesFolder must be assigned by now, or saveImageCache throws
                                // on its first exists call.
                                saveImageCache(mergedBitmap, "yqm");
                            }
                        };
                        Utils.runOnUiThread(runnable);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // No poster is written on failure, so yqmFile stays absent and the next
                        // saveImageYqm call builds everything again.
                        Log.e(TAG, "获取邀请名称失败", e);
                    }
                });

            } catch (Exception e) {
                YSLogUtils.info("邀请码生成错误:" + e);
            }
        }
    }

    private static Bitmap renderBitMatrix(BitMatrix bitMatrix) {
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // RGB_565 takes 2 bytes per pixel, so the 2000 by 2000 QR bitmap needs 8,000,000 bytes,
        // filled one setPixel call at a time in column order.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Set modules become black, all others white.
                int pixel = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                bitmap.setPixel(x, y, pixel);
            }
        }

        return bitmap;
    }

    private static BitMatrix encodeAsBitMatrix(String qrCodeContent, BarcodeFormat barcodeFormat, int width, int height) throws WriterException {
        // 使用MultiFormatWriter创建二维码编码器
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint lets non-ASCII content be encoded; the writer produces a matrix sized to
        // the requested width and height.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatWriter writer = new MultiFormatWriter();

        // 创建二维码的位图矩阵
        return writer.encode(qrCodeContent, barcodeFormat, width, height, hints);
    }

    private static Bitmap mergeBitmaps(Bitmap background, Bitmap qrCode, String invitationCode, String invitation_name) {
        // The result has the background's size and pixel config, and everything is drawn onto this
        // new bitmap, so the input bitmaps are not changed.
        Bitmap mergedBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        // Positions are absolute pixels tied to the background: for a 2400 by 4000 background and
        // a 2000-pixel QR, the QR's top-left lands at (200, 1000), so its bottom edge sits 1000
        // pixels above the image bottom.
        Canvas canvas = new Canvas(mergedBitmap);

        // 在画布上绘制背景图片
        canvas.drawBitmap(background, 0, 0, null);

        // 将二维码绘制在背景图片上
        canvas.drawBitmap(qrCode, (background.getWidth() - qrCode.getWidth()) / 2, background.getHeight() - qrCode.getHeight() - 1000, null);

        // 在画布上绘制文字
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // The invitation code is centered horizontally, but its baseline also subtracts half the
        // text width: with a height of 4000 and a measured width of 900 it lands at 2000 - 450 -
        // 200 = 1350, so longer codes sit higher.
        paint.setTextSize(150);

        // 绘制邀请码
        canvas.drawText(invitationCode, background.getWidth() / 2.0f - paint.measureText(invitationCode) / 2, background.getHeight() / 2.0f - paint.measureText(invitationCode) / 2 - 200, paint);

        // 绘制邀请名称
        paint.setColor(Color.WHITE);
        paint.setTextSize(400);
        float textWidth = paint.measureText(invitation_name);
        float x = (background.getWidth() - textWidth) / 2;
        // The name's baseline is 1800 pixels above the vertical center, which is 200 for a
        // 4000-pixel-high background.
        float y = background.getHeight() / 2.0f - 1800;

        canvas.drawText(invitation_name, x, y, paint);

        return mergedBitmap;
    }

    private static void saveImageCache(Bitmap bitmap, String fileName) {
        // Creates imagesFolder along with any missing parent folders on first use.
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }
        File imageFile = new File(imagesFolder, fileName + ".jpg");
        try {
            // FileOutputStream truncates an existing file, so a later save replaces the old image
            // under the same name.
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            YSLogUtils.info("图片缓存成功", imageFile.getAbsolutePath());
        } catch (IOException e) {
            // A failure is only logged; the caller is not told, and no file is guaranteed to exist
            // afterwards.
            YSLogUtils.info("图片缓存失败", e);
        }
    }
}
