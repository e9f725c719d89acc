/*
 * Sends GET and POST requests through HttpClient to paths under baseUrl, and turns each OkHttp
 * result into one BackCallback call. A 2xx status gives onSuccess with the body text, while a
 * transport error or any other status gives onFailure. Every non-2xx answer goes through failed,
 * which closes the response, runs the static loginBack and login() on a 401, and then reports an
 * IOException naming the status. url() builds absolute addresses from a route, whereas get and
 * post simply append their path to baseUrl.
 */
package com.zenrira.yixun.curl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AppClient {

    private HttpClient httpClient;
    /**
     * Shared by all instances and static methods; it stays null until setLoginBack runs, and
     * failed skips it while it is null.
     */
    public static LoginBack loginBack = null;
    public static final String TAG = "TAG";

    /** The server; the system property yixun.baseUrl points it elsewhere (the local server). */
    static final String baseUrl = System.getProperty("yixun.baseUrl", "https://www.server.example");

    public AppClient() {
        httpClient = new HttpClient();
    }
    /**
     * Fetches a fixed absolute address rather than one built from baseUrl, so the yixun.baseUrl
     * property does not redirect it. A successful body must hold code, msg and a data object with
     * msg and dat, because Gson's get returns null for a missing key and the getAs call after it
     * would then throw.
     */
    public static void getText() {
        HttpClient httpClient = new HttpClient();
        String url = "https://www.server.example/index/text/index";
        httpClient.sendGetRequest(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "网络请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    Log.d(TAG, "GET 请求响应：" + responseData);

                    // 使用JsonObject的get方法获取属性值
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(responseData, JsonObject.class);

                    int code = jsonObject.get("code").getAsInt();
                    String msg = jsonObject.get("msg").getAsString();
                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    String dataMsg = data.get("msg").getAsString();
                    String dat = data.get("dat").getAsString();

                    // 打印解析后的数据
                    System.out.println("Code: " + code);
                    System.out.println("Msg: " + msg);
                    System.out.println("DataMsg: " + dataMsg);
                    System.out.println("DataDat: " + dat);
                } else {
                    Log.e(TAG, "GET 请求失败，状态码：" + response.code());
                }
            }
        });
    }

    /**
     * Writes the static field, so the listener set last through any instance is the one failed
     * calls.
     */
    public void setLoginBack(LoginBack loginBack) {
        AppClient.loginBack = loginBack;
    }

    /**
     * The path is appended to baseUrl without adding a slash, so callers pass it with a leading
     * one, as in /api/ad/withdraw_money.
     */
    public static void post(String url, RequestBody requestBody, final BackCallback callback) {
        HttpClient httpClient = new HttpClient();

        httpClient.sendPostRequest(baseUrl + url, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and logged before the status check, on failure as well as
                // success; it can be read only once, so onSuccess receives this same string.
                String responseData = response.body().string();
                Log.i(TAG, "请求返回: " + responseData);

                if (response.isSuccessful()) {

                    // 在这里处理成功的响应
                    Log.i(TAG, "请求成功: " + responseData);
                    callback.onSuccess(responseData);
                } else {
                    Log.i(TAG, "请求有错");
                    failed(call, response, callback);
                }
            }
        });
    }
    /**
     * Same as the body-carrying overload, but the request has no RequestBody.
     */
    public static void post(String url, final BackCallback callback) {
        HttpClient httpClient = new HttpClient();

        // Kept in a local so the failure log can name the full address.
        String requestUrl = baseUrl + url;

        httpClient.sendPostRequest(requestUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call,e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    // 在这里处理成功的响应
                    callback.onSuccess(responseData);
                } else {
                    Log.e(TAG, "POST`"+requestUrl+"` 请求失败，状态码：" + response.code());
                    failed(call, response, callback);
                }

            }
        });
    }

    /**
     * Non-2xx responses are logged and reach the callback's onFailure. A 401 also triggers
     * loginBack and login() first.
     */
    public static void get(String url, final BackCallback callback) {
        HttpClient httpClient = new HttpClient();

        httpClient.sendGetRequest(baseUrl + url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call,e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG, "response: " + response);
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    Log.i(TAG, "onResponse: " + responseData);
                    // 在这里处理成功的响应
                    callback.onSuccess(responseData);
                } else {
                    Log.e(TAG, "GET 请求失败，状态码：" + response);
                    failed(call, response, callback);
                }
            }

        });
    }

    /**
     * A non-2xx answer: it is closed, a 401 calls loginBack if set and then login(), and the
     * caller's callback gets onFailure.
     */
    private static void failed(Call call, Response response, BackCallback callback) {
        // Closing first does not affect the checks below, because OkHttp keeps the status code on
        // the Response itself rather than in the body.
        response.close();
        if (response.code() == 401) {
            if (loginBack != null) {
                loginBack.onLogin();
            }
            login();
        }
        // Reached on every non-2xx status, after any login handling; for example, a 404 arrives as
        // onFailure with the message HTTP 404.
        callback.onFailure(call, new IOException("HTTP " + response.code()));
    }

    /**
     * Only logs a prompt to sign in; failed calls it on each 401, right after loginBack.
     */
    public static void login() {
        Log.e(TAG, "请登录后操作");
    }

    public interface BackCallback {
        void onFailure(Call call, IOException e);
        void onSuccess(String response);
    }

    public interface LoginBack {
        void onLogin();
    }

    /**
     * An http or https route is returned unchanged; otherwise exactly one slash joins the two
     * parts, so api/x and /x both give baseUrl/x when the base has no trailing slash.
     */
    public static String url(String baseUrl, String route) {
        if (route.startsWith("http://") || route.startsWith("https://")) {
            return route;
        } else if (route.startsWith("/")) {
            return baseUrl+route;
        } else {
            return baseUrl+"/"+route;
        }
    }
    public static String url(String route) {
        return url(baseUrl, route);
    }
    public static String getBaseUrl() {
        return baseUrl;
    }

}
