/*
 * Settings menu screen. One click listener, shared by seven rows, switches on the view id to open
 * other screens, show the app version, contact support or log out. The agreement and privacy rows
 * both open ContentActivity: before each launch, ContentManager is loaded with that row's text
 * from UserContentManager and its title string. onCreate empties ContentManager first, so no text
 * set before this screen opened is left there.
 */
package com.zenrira.yixun.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrira.yixun.R;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.manager.ContentManager;
import com.zenrira.yixun.manager.UserContentManager;

public class UserSiteActivity extends AppCompatActivity {

    private LinearLayout withdraw_icon,help_icon,user_agreement_icon,privacy_policy_icon,contact_us_icon, check_update_icon,logout_icon;
    /**
     * Number shown in the dialog built by kefuClick and copied to the clipboard by its copy
     * button.
     */
    private String QQ = "12300000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_site);

        Func.backIcon(this);

        withdraw_icon = findViewById(R.id.withdraw_icon);
        help_icon = findViewById(R.id.help_icon);
        user_agreement_icon = findViewById(R.id.user_agreement_icon);
        privacy_policy_icon = findViewById(R.id.privacy_policy_icon);
        contact_us_icon = findViewById(R.id.contact_us_icon);
        check_update_icon = findViewById(R.id.check_update_icon);
        logout_icon = findViewById(R.id.logout_icon);
        // Empty text and title; each content row sets its own before starting ContentActivity.
        ContentManager.getInstance().setContent("", "");

        // Rows are told apart by view id. A row added to the layout needs a case here and a
        // setOnClickListener call below.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.withdraw_icon:
                        Func.goToActivity(UserSiteActivity.this, AlipayWithdrawlankActivity.class, false);
                        break;
                    case R.id.help_icon:
                        Func.goToActivity(UserSiteActivity.this, HelpActivity.class, false);
                        break;
                    case R.id.user_agreement_icon:
                        // The user agreement text is paired with its title resource before
                        // ContentActivity starts.
                        String mainContent = UserContentManager.getInstance().getMainContent();
                        ContentManager.getInstance().setContent(mainContent, getResources().getString(R.string.user_maincontent));

                        Func.goToActivity(UserSiteActivity.this, ContentActivity.class, false);
                        break;
                    case R.id.privacy_policy_icon:
                        // The same flow as the agreement row, with the privacy text and title.
                        String privacyContent = UserContentManager.getInstance().getPrivacyContent();
                        ContentManager.getInstance().setContent(privacyContent, getResources().getString(R.string.user_privacycontent));

                        Func.goToActivity(UserSiteActivity.this, ContentActivity.class, false);
                        break;
                    case R.id.check_update_icon:
                        try {
                            // Reads this app's own package info with flags 0. A
                            // NameNotFoundException is only printed, and no toast is shown.
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            String versionName = packageInfo.versionName;
                            int versionCode = packageInfo.versionCode;
                            // 显示自定义Toast，提示当前版本号
                            Func.showCustomToast(UserSiteActivity.this, "当前版本：" + versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.contact_us_icon:
                       Func.click_kefu(UserSiteActivity.this);
                        break;
                    case R.id.logout_icon:
                        Func.setLogout(UserSiteActivity.this);
                        break;
                }
            }
        };
        // Every row gets the same listener instance.
        withdraw_icon.setOnClickListener(clickListener);
        help_icon.setOnClickListener(clickListener);
        user_agreement_icon.setOnClickListener(clickListener);
        privacy_policy_icon.setOnClickListener(clickListener);
        contact_us_icon.setOnClickListener(clickListener);
        check_update_icon.setOnClickListener(clickListener);
        logout_icon.setOnClickListener(clickListener);


    }


    /**
     * Builds a dialog with a title, an OK button that dismisses it, and the number as a message
     * rendered through Html.fromHtml. The neutral copy button puts the bare number into the
     * clipboard as plain text and confirms with a short toast.
     */
    private void kefuClick() {
        String msg = "qq群：" + QQ;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("欢迎加入官方游戏群").setPositiveButton("知道了", (dialog, which) -> dialog.dismiss());
        builder.setMessage(Html.fromHtml(msg,Html.FROM_HTML_MODE_LEGACY)).setNeutralButton("复制", (dialog, which) -> {
            // 复制
            ClipboardManager clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            // Only the number itself is copied, without the text in front of it.
            ClipData clipData =ClipData.newPlainText("label",QQ);
            //把clip对象放在剪贴板中
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, "已复制到剪贴板",Toast.LENGTH_SHORT).show();
        }).show();
    }
}
