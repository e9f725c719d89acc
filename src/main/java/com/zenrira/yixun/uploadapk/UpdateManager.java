/*
 * Compares the server's latest version string with the installed versionName, and when they
 * differ, downloads the APK with DownloadManager and opens the system installer once the download
 * completes. checkForUpdates fetches and parses the version JSON. downloadApk enqueues the
 * download and registers a receiver, and that receiver calls installApk when a completion
 * broadcast carries the stored downloadId. installApk first calls isSignedLikeThisApp, which
 * requires the file to have this app's package name and the same signing certificates as the
 * installed app. Any exception during the check is logged, and no download starts.
 */
package com.zenrira.yixun.uploadapk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /** The update server; the system property yixun.updateHost points it elsewhere (the local server). */
    private static final String HOST = System.getProperty("yixun.updateHost", "https://yourserver.com");
    private static final String LATEST_VERSION_URL = HOST + "/api/latest_version";
    private static final String APK_DOWNLOAD_URL = HOST + "/downloads/latest_app.apk";
    private static final String APK_FILE_NAME = "latest_app.apk";

    /**
     * Holds the id of the last enqueued download, and the receiver matches completion broadcasts
     * against it. A second download on the same instance therefore replaces the id that an earlier
     * receiver is waiting for.
     */
    private long downloadId;

    public void checkForUpdates(Context context) {
        try {
            String latestVersionInfo = UpdateChecker.getLatestVersionInfo(LATEST_VERSION_URL);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String currentVersion = packageInfo.versionName;

            JSONObject json = new JSONObject(latestVersionInfo);
            String latestVersion = json.getString("version");

            // Any difference triggers a download, not just a higher server version: installed
            // "1.2" against server "1.1" still downloads, because only string equality is tested.
            if (!currentVersion.equals(latestVersion)) {
                // 发现新版本，开始下载
                Log.d(TAG, "New version available: " + latestVersion);
                downloadApk(context);
            } else {
                Log.d(TAG, "App is up to date.");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error checking for updates", e);
        }
    }

    private void downloadApk(Context context) {
        // An earlier download under the same name goes first, so the new one gets that name.
        new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_FILE_NAME).delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(APK_DOWNLOAD_URL));
        request.setDescription("下载新版本");
        request.setTitle("正在下载");
        // The file is saved in the app's external files Downloads folder, the same path that
        // installApk reads later.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_FILE_NAME);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);

        // 注册广播接收器以监听下载完成事件
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadId) {
                    context.unregisterReceiver(this);
                    // 下载完成，开始安装
                    installApk(context);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void installApk(Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_FILE_NAME);
        if (!isSignedLikeThisApp(context, file)) {
            Log.e(TAG, "Downloaded APK does not match this app's package or signing certificate");
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from a non-Activity context, such as the one a
        // receiver gets.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private boolean isSignedLikeThisApp(Context context, File file) {
        if (!file.isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null for a file it cannot parse as a package, and that is
        // rejected the same way as a different package name.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] expected = installed.signatures;
            Signature[] actual = archive.signatures;
            if (expected == null || actual == null || expected.length == 0 || actual.length == 0) {
                return false;
            }
            // The certificates are compared as sets, so order and duplicates are ignored but the
            // sets must be equal: installed {A} against archive {A, B} returns false.
            return new HashSet<>(Arrays.asList(expected)).equals(new HashSet<>(Arrays.asList(actual)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
