package com.zenrira.yixun.curl;

import com.zenrira.yixun.manager.TokenManager;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Asynchronous OkHttp requests; results arrive on OkHttp's thread. Every request carries the
 * session token of TokenManager as the "token" header, which is how the server knows the user.
 */
public class HttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void sendGetRequest(String url, Callback callback) {
        CLIENT.newCall(request(url).get().build()).enqueue(callback);
    }

    public void sendPostRequest(String url, RequestBody body, Callback callback) {
        CLIENT.newCall(request(url).post(body).build()).enqueue(callback);
    }

    public void sendPostRequest(String url, Callback callback) {
        sendPostRequest(url, RequestBody.create(null, new byte[0]), callback);
    }

    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        String token = TokenManager.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            builder.header("token", token);
        }
        return builder;
    }
}
