package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenrira.yixun.activity.ArticleActivity;
import com.zenrira.yixun.activity.InstallActivity;
import com.zenrira.yixun.activity.LoginActivity;
import com.zenrira.yixun.activity.TestActivity;
import com.zenrira.yixun.activity.YaoqingActivity;
import com.zenrira.yixun.uploadapk.UpdateManager;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** J48-J50: the invite link, the WeChat share and the alternative updater. */
@RunWith(AppRunner.class)
@Config(shadows = EntryTest.WeChat.class)
public class EntryTest extends AppDriver {

    /** WeChat's side of the SDK: no WeChat app answers here, so the request it gets is kept. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public static class WeChat {
        static BaseReq sent;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (api, method, args) -> {
                if (method.getName().equals("sendReq")) sent = (BaseReq) args[0];
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });
        }
    }

    @Test
    public void inviteLinkCodeIsBoundToTheNewUser() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yixun://install?inviteCode=BBB222"));
        link.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        Activity install = open(link);
        assertEquals(InstallActivity.class, install.getClass());
        assertEquals("BBB222", install.getSharedPreferences("appData", Context.MODE_PRIVATE).getString("inviteCode", ""));
        next(TestActivity.class);
        next(LoginActivity.class).findViewById(R.id.go_register).performClick();
        register(next(com.zenrira.yixun.activity.RegisterActivity.class), "13900000005");
        waitFor(() -> server.store().userByName("13900000005").puid == 2);
        waitFor(() -> "BBB222".equals(install.getSharedPreferences("appData", Context.MODE_PRIVATE).getString("boundInviteCode", "")));
    }

    @Test
    public void weChatShareSendsTheInviteLinkWithTheAvatar() {
        MainActivity main = login("13800000001", "123456");
        tab(main, 1, "MINE_FRAGMENT").findViewById(R.id.fun4).performClick();
        next(YaoqingActivity.class).findViewById(R.id.share_wechat).performClick();
        ArticleActivity article = next(ArticleActivity.class);
        WeChat.sent = null;
        article.findViewById(R.id.wx_button).performClick();
        waitFor(() -> WeChat.sent != null);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WeChat.sent;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(server.baseUrl() + "/index/index/downloadApk?user_id=1&invitation_code=AAA111", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.title.length() > 0);
        assertTrue(req.message.thumbData.length > 0);
    }

    private static void checkForUpdates() throws Exception {
        Thread check = new Thread(() -> new UpdateManager().checkForUpdates(RuntimeEnvironment.getApplication()));
        check.start();
        check.join();
    }

    @Test
    public void newerVersionIsDownloadedAndAForeignPackageRefused() throws Exception {
        useData(data -> data.getAsJsonObject("latest_version").addProperty("versionName", "1.2.4"));
        checkForUpdates();
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        assertEquals(server.baseUrl() + "/downloads/latest_app.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle(100);
        assertTrue(ShadowLog.getLogsForTag("UpdateManager").stream().anyMatch(log -> log.msg.startsWith("Downloaded APK does not match")));
    }

    @Test
    public void sameVersionDownloadsNothing() throws Exception {
        checkForUpdates();
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertTrue(ShadowLog.getLogsForTag("UpdateManager").stream().anyMatch(log -> log.msg.equals("App is up to date.")));
    }
}
