/*
 * Lets the user change their nickname in a dialog, sends it to the server, and on a success reply
 * updates a name label and shows the server's message. showNicknameDialog builds and shows the
 * dialog, and its confirm button passes the trimmed, non-empty text to updateNickname. The
 * AppClient callback parses the JSON reply and posts all view work to the main looper. The dialog
 * field links the two: showNicknameDialog sets it, and the success path dismisses it, so
 * updateNickname depends on showNicknameDialog having run first.
 */
package com.zenrira.yixun.uploadapk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.R;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.AppClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

public class UpdateInformation {
    private Context context; // 上下文，用于创建AlertDialog
    private static final String TAG ="Dong_" ;
    private TextView user_name;

    private ImageView user_icon;

    private static final int PICK_IMAGE = 1;
    private String msg;


    /**
     * The label receives the new nickname. The context must be an Activity, because the success
     * path casts it for Func.showCustomToast.
     */
    public UpdateInformation(Context context, TextView user_name, ImageView user_icon) {
        this.context = context;
        this.user_name = user_name;
        this.user_icon = user_icon;
    }


    /**
     * Each call to showNicknameDialog overwrites this field, so the success callback dismisses the
     * most recently built dialog.
     */
    private AlertDialog dialog;


    public void showNicknameDialog() {

        // Reuses the invitation-code layout and relabels its headline and input for nicknames.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invitation_code, null);
        TextView title = view.findViewById(R.id.headline);
        title.setText("修改昵称");
        EditText nicknameInput = view.findViewById(R.id.editTextInvitationCode);
        Button buttonConfirm = view.findViewById(R.id.buttonConfirm);
        nicknameInput.setText("");
        nicknameInput.setHint("请输入昵称");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        builder.setCancelable(true);

        dialog = builder.create();
        // Trimming turns whitespace-only input into an empty string, so it gets the same toast,
        // nothing is sent, and the dialog stays open.
        buttonConfirm.setOnClickListener(v -> {
            String nickname = nicknameInput.getText().toString().trim();
            if (nickname.isEmpty()) {
                Toast.makeText(context, "昵称不能为空", Toast.LENGTH_SHORT).show();
            } else {
                updateNickname(nickname);
            }
        });

        // 显示弹窗
        dialog.show();


    }

    private void updateNickname(String username) {

        // Sends the trimmed nickname as form field "username". A network failure is logged and
        // shown as 修改失败, with the dialog left open.
        AppClient.post("/api/ad/update_user", new FormBody.Builder().add("username", username).build(), new AppClient.BackCallback() {
            @Override
            public void onSuccess(String callBackString) {
                Gson gson = new Gson();
                JsonObject jsonCallBack = gson.fromJson(callBackString, JsonObject.class);

                int code = jsonCallBack.get("code").getAsInt();
                msg = jsonCallBack.get("msg").getAsString();
                Log.i("TAG", "onSuccess: 修改成功:" + jsonCallBack);

                // View and toast updates are posted to the main looper so they run on the UI
                // thread, whichever thread delivers the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    //UI线程中更新UI
                    @Override
                    public void run() {
                        if (code == 1) {
                            // Names longer than five characters are cut to five plus an ellipsis:
                            // "abcdefg" shows as 昵称:abcde..., while "abcde" shows in full.
                            if (username.length() > 5) {
                                String truncatedName = username.substring(0, 5);
                                user_name.setText("昵称:" + truncatedName + "...");
                            } else {
                                user_name.setText("昵称:" + username);
                            }

                            Func.showCustomToast((Activity) context, msg);
                            dialog.dismiss();


                        } else {
                            // Any code other than 1 leaves the dialog open, so the user can edit
                            // the name and confirm again.
                            Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG", "onFailure: 修改失败", e);
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show());
            }
        });


    }


}
