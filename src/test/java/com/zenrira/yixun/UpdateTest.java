package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J8: a newer versionCode offers the update, downloads it and checks the package's signature. */
@RunWith(AppRunner.class)
public class UpdateTest extends AppDriver {

    private MainActivity startWithNewerVersion() throws Exception {
        useData(data -> data.getAsJsonObject("latest_version").addProperty("versionCode", 124));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return login("13800000001", "123456");
    }

    @Test
    public void updateDownloadsAndRefusesAPackageWithAnotherSignature() throws Exception {
        MainActivity main = startWithNewerVersion();
        AlertDialog offer = (AlertDialog) dialogWith("发现新版本");
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        DownloadManager downloads = (DownloadManager) main.getSystemService(DownloadManager.class);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        assertTrue(shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString().endsWith("/downloads/app_update.apk"));

        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AlertDialog done = (AlertDialog) dialogWith("下载完成");
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("安装包签名校验失败，无法安装", toast());
    }

    @Test
    public void noOfferWhenTheInstalledVersionIsAsNew() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionCode = 124;
        startWithNewerVersion();
        idle(2000);
        assertTrue(ShadowDialog.getShownDialogs().stream().allMatch(d -> withText(d.getWindow().getDecorView(), "发现新版本").isEmpty()));
    }

    @Test
    public void cancellingTheUpdateClosesTheApp() throws Exception {
        MainActivity main = startWithNewerVersion();
        ((AlertDialog) dialogWith("发现新版本")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(main.isFinishing());
    }
}
