package com.zenrira.yixun.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * The invite code of the link the app was installed from (saved by InstallActivity under
 * "appData"/"inviteCode"). binding() binds it to the signed-in user through /api/ad/binding and,
 * once the server accepts it, saves it as bound; getSavedCode() reads that bound code back.
 */
public class InviteCode {
    private final SharedPreferences prefs;

    public InviteCode(Context context) {
        prefs = context.getSharedPreferences("appData", Context.MODE_PRIVATE);
    }

    public String getSavedCode() {
        return prefs.getString("boundInviteCode", "");
    }

    public void binding() {
        String code = prefs.getString("inviteCode", "");
        if (code.isEmpty()) {
            return;
        }
        AppClient.post("/api/ad/binding", new FormBody.Builder().add("code", code).build(), new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                YSLogUtils.info("邀请码绑定", code, json.get("msg").getAsString());
                if (json.get("code").getAsInt() == 1) {
                    prefs.edit().putString("boundInviteCode", code).apply();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                YSLogUtils.info("邀请码绑定失败", e);
            }
        });
    }
}
