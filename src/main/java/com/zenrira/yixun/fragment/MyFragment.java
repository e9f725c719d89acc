/*
 * Builds the profile tab: it shows the current user's avatar, lets the user pick a new one from
 * the gallery and upload it, and wires a grid of entries to other activities or to other tabs of
 * MainActivity. The avatar change runs in a fixed order: a tap starts the picker in openGallery,
 * onActivityResult checks the result, getImagePathFromUri turns the picked Uri into a file path,
 * and uploadAvatar posts that file as a multipart form. The user_icon field is bound in
 * onCreateView and reused by the upload callback, so the upload is only reachable once the view
 * exists. Callback work that touches views is moved to the UI thread and skipped once the fragment
 * has no activity.
 */
package com.zenrira.yixun.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenrira.yixun.MainActivity;
import com.zenrira.yixun.R;
import com.zenrira.yixun.activity.AlipayWithdrawlankActivity;
import com.zenrira.yixun.activity.GoodsPinCodeActivity;
import com.zenrira.yixun.adapter.GoodsOrderNotActivity;
import com.zenrira.yixun.activity.HelpActivity;
import com.zenrira.yixun.activity.RankActivity;
import com.zenrira.yixun.activity.RankTypeActivity;
import com.zenrira.yixun.activity.TransferActivity;
import com.zenrira.yixun.activity.UserSiteActivity;
import com.zenrira.yixun.activity.WithdrawLogActivity;
import com.zenrira.yixun.activity.YaoqingActivity;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.data.User;
import com.zenrira.yixun.manager.RankTypeManager;
import com.zenrira.yixun.manager.UserManager;
import com.zenrira.yixun.uploadapk.UpdateInformation;
import com.zenrira.yixun.utils.ToastUtils;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyFragment extends Fragment {
    /**
     * Factory with no arguments and no Bundle; every instance starts in the same state.
     */
    public static MyFragment build(){
        return new MyFragment();
    }

    /**
     * Request code that ties the picker launched in openGallery to the check in onActivityResult;
     * a result with any other code is ignored.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Same value as Activity.RESULT_OK, so a normal pick passes the check, while a cancelled
     * picker (RESULT_CANCELED, 0) is ignored.
     */
    private static final int RESULT_OK = -1;

    private View myView;
    /**
     * Read once in onCreateView from the UserManager singleton and not refreshed afterwards.
     */
    private User user;
    /**
     * Shared between onCreateView, which binds it and shows the stored avatar, and the upload
     * success callback, which replaces the image.
     */
    private ImageView user_icon;

    /**
     * Acts only when all four conditions hold: our request code, a normal result, an Intent, and a
     * data Uri. Otherwise the result is dropped without a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            // The path comes from the MediaStore DATA column and is null when the resolver gives
            // no row or no such column: then nothing is uploaded and the user is told.
            String imagePath = getImagePathFromUri(selectedImageUri);
            if (imagePath == null) {
                Toast.makeText(getActivity(), "头像上传失败", Toast.LENGTH_SHORT).show();
            } else {
                uploadAvatar(imagePath);
            }
        }
    }

    private void uploadAvatar(String imagePath) {
        File file = new File(imagePath);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("avatar", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        // Both callbacks go through Utils.runOnUiThread before touching views or showing toasts.
        AppClient.post("/api/ad/update_avatar", requestBody, new AppClient.BackCallback() {
            @Override
            public void onSuccess(String response) {
                Utils.runOnUiThread(() -> {
                    // The user may have left this tab before the answer came.
                    if (getActivity() == null) {
                        return;
                    }
                    // 上传成功，更新头像
                    Log.i("Dong_","onSuccess: imagePath:"+imagePath);
                    // Loads the local file path, so the new picture appears without a second
                    // download.
                    Glide.with(MyFragment.this).load(imagePath).into(user_icon);
                    Toast.makeText(getActivity(), "头像更新成功", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Utils.runOnUiThread(() -> {
                    // The same detached-fragment check as onSuccess: without an activity no toast
                    // is shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "头像上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Reads only the first row of the query result; null when there is no row or no such column.
     */
    private String getImagePathFromUri(Uri uri) {
        // A single-column projection, so the DATA column is the only one the cursor can hold.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                // getColumnIndex gives -1 when the column is absent, which the check on the next
                // line turns into a null result.
                int columnIndex = cursor.getColumnIndex(projection[0]);
                return cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            } finally {
                // Runs on the return and on any exception, so the cursor is closed on every path.
                cursor.close();
            }
        }
        // The resolver returned no cursor at all.
        return null;
    }

    private void openGallery() {
        // The picker result comes back to this fragment's onActivityResult because
        // startActivityForResult is called on the fragment itself.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container.
        myView = inflater.inflate(R.layout.fragment_my_view, container, false);

        // The user must already be set in UserManager: getAvatar is called on it on the next lines
        // without a null check.
        user = UserManager.getInstance().getUser();

        user_icon = myView.findViewById(R.id.user_icon);
        Glide.with(this).load(user.getAvatar()).into(user_icon);

        ImageView update_avatar = myView.findViewById(R.id.update_avatar);
        update_avatar.setOnClickListener(v -> {
            // 打开相册选择图片
            openGallery();
        });

        TextView user_name = myView.findViewById(R.id.user_name);
        ImageView update_name = myView.findViewById(R.id.update_name);
        update_name.setOnClickListener(v -> {
            // A new helper is built on each tap and handed the user_name TextView and null.
            UpdateInformation updateInformation = new UpdateInformation(getActivity(), user_name, null);
            updateInformation.showNicknameDialog();
        });


        Button user_gold_ico = myView.findViewById(R.id.user_gold_ico);
        user_gold_ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores type 6 and its title in the RankTypeManager singleton before
                // RankTypeActivity is started. StatisticsFragment.gotoAt uses the same call with
                // types 2 to 5.
                RankTypeManager.getInstance().setData(6, "金币记录");
                Func.goToActivity(getActivity(), RankTypeActivity.class, false);
            }
        });

        Button gold_log_but = myView.findViewById(R.id.gold_log_but);
        gold_log_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Func.goToActivity(getActivity(), WithdrawLogActivity.class, false);
            }
        });


        // Nine entry panels. Each click handler logs its own name through YSLogUtils and then
        // opens a screen.
        LinearLayout fun1 = myView.findViewById(R.id.fun1);
        LinearLayout fun2 = myView.findViewById(R.id.fun2);
        LinearLayout fun3 = myView.findViewById(R.id.fun3);
        LinearLayout fun4 = myView.findViewById(R.id.fun4);
        LinearLayout fun5 = myView.findViewById(R.id.fun5);
        LinearLayout fun6 = myView.findViewById(R.id.fun6);
        LinearLayout fun7 = myView.findViewById(R.id.fun7);
        LinearLayout fun8 = myView.findViewById(R.id.fun8);
        LinearLayout fun9 = myView.findViewById(R.id.fun9);

        fun1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches MainActivity to tab 5 instead of starting an activity. The cast throws
                // ClassCastException if the host is any other activity.
                YSLogUtils.info("fun1");
                ((MainActivity) getActivity()).selectedFragment(5);
            }
        });

        fun2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单记录
                YSLogUtils.info("fun2");
                Func.goToActivity(getActivity(), GoodsOrderNotActivity.class, false);
            }
        });

        fun3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YSLogUtils.info("fun3");
                Func.goToActivity(getActivity(), TransferActivity.class, false);
            }
        });

        fun4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 生成邀请码页面
                YSLogUtils.info("fun4");
                // The toast is shown before the activity starts, on every tap.
                ToastUtils.build(getContext(), "邀请码生成完毕").show();
                Func.goToActivity(getActivity(), YaoqingActivity.class, false);
            }
        });

        fun5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 帮助页面
                YSLogUtils.info("fun5");
                Func.goToActivity(getActivity(), HelpActivity.class, false);
            }
        });

        fun6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 客服
                YSLogUtils.info("fun6");
                Func.click_kefu(getActivity());
            }
        });

        fun7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 排行榜
                YSLogUtils.info("fun7");
                Func.goToActivity(getActivity(), RankActivity.class, false);
            }
        });

        fun8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 支付宝提现账户
                YSLogUtils.info("fun8");
                Func.goToActivity(getActivity(), AlipayWithdrawlankActivity.class, false);
            }
        });

        fun9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YSLogUtils.info("fun9");
                Func.goToActivity(getActivity(), UserSiteActivity.class, false);
            }
        });

        // 积分商城, 小说, the KS panel and 商家核销
        myView.findViewById(R.id.fun10).setOnClickListener(v -> ((MainActivity) getActivity()).selectedFragment(4));
        // Tab indices 10 and 16 go to MainActivity.selectedFragment in the same way as index 4 on
        // the line above.
        myView.findViewById(R.id.fun11).setOnClickListener(v -> ((MainActivity) getActivity()).selectedFragment(10));
        myView.findViewById(R.id.fun12).setOnClickListener(v -> ((MainActivity) getActivity()).selectedFragment(16));
        // Unlike fun10 to fun12, fun13 starts an activity instead of switching a MainActivity tab.
        myView.findViewById(R.id.fun13).setOnClickListener(v -> Func.goToActivity(getActivity(), GoodsPinCodeActivity.class, false));

        return myView;
    }

    /**
     * Only defers to the superclass: myView and user_icon keep pointing at the old views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
