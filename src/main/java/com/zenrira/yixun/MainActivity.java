/*
 * Runs the app's main screen: it swaps bottom-tab fragments in one content container, refreshes
 * ads on every tab switch, and runs a 5-second polling loop that performs device risk checks. On
 * create it fills the static tab table and asks for storage permission, then checks the server for
 * a newer version. On a fresh start it also starts the ad SDK, whose success callback opens the
 * first tab. selectedFragment is the hub: it starts polling, records the tab number, shows a
 * full-screen ad and a new banner, replaces the displayed fragment, and may start invite-code
 * binding from the clipboard or a dialog. The update path runs checkForUpdate, a confirm dialog, a
 * DownloadManager download with a progress thread, a completion receiver, and a signature check
 * before the APK goes to the installer.
 */
package com.zenrira.yixun;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrira.yixun.ad.Banner;
import com.zenrira.yixun.ad.FullScreen;
import com.zenrira.yixun.common.Ban;
import com.zenrira.yixun.common.Func;
import com.zenrira.yixun.config.TTAdManagerHolder;
import com.zenrira.yixun.curl.Api;
import com.zenrira.yixun.curl.AppClient;
import com.zenrira.yixun.fragment.ChangeFragment;
import com.zenrira.yixun.fragment.GoodsFragment;
import com.zenrira.yixun.fragment.HomeFragment;
import com.zenrira.yixun.fragment.MyFragment;
import com.zenrira.yixun.fragment.QuestionsFragment;
import com.zenrira.yixun.fragment.SigninUserFragment;
import com.zenrira.yixun.fragment.StatisticsFragment;
import com.zenrira.yixun.fragment.TextFragment;
import com.zenrira.yixun.manager.AdConfigManager;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.manager.FragmentNumManager;
import com.zenrira.yixun.manager.UserManager;
import com.zenrira.yixun.newmod.episode.DramaHomeFragment;
import com.zenrira.yixun.newmod.episode.DramaHomeMod1Fragment;
import com.zenrira.yixun.newmod.games.greedysnake.GreedySnakeFragment;
import com.zenrira.yixun.newmod.ks.KsFragment;
import com.zenrira.yixun.newmod.novel.NovelFragment;
import com.zenrira.yixun.newmod.shortplay.ShortPlayFragment;
import com.zenrira.yixun.utils.InviteCode;
import com.zenrira.yixun.utils.NetworkUtil;
import com.zenrira.yixun.utils.StringsUtils;
import com.zenrira.yixun.utils.YSLogUtils;
import com.unity3d.scar.adapter.common.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private ShortPlayFragment mShortPlayFragment;
    private TextFragment mTextFragment;
    private HomeFragment mHomeFragment;
    private StatisticsFragment mStatisticsFragment;
    private GoodsFragment mGoodsFragment;
    private MyFragment mMineFragment;
    private QuestionsFragment mQuestionsFragment;
    private DramaHomeFragment mDramaHomeFragment;
    private ChangeFragment mChangeFragment;
    private QuestionsFragment msigmobFragment;
    /**
     * Copied from UserManager on every poll in checkStatus; only the value 0 makes that poll run
     * the risk, VPN and location checks.
     */
    private int whitelist;
    public static final String TAG = "TAG";
    /**
     * Static, so it outlives one activity instance: the hidden short-play fragment in
     * selectedFragment is added at most once per process, even when the activity is recreated.
     */
    private static boolean initLogView = true;
    private BottomNavigationView main_bottom_nv;
    /**
     * Request code for the location permission that checkStatus may ask for on every poll;
     * onRequestPermissionsResult has no case for it, so its result only reaches super.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 123;
    /**
     * Horizontal 0–100 progress dialog. startDownload shows it, the download thread sets its
     * percent, and onDownloadComplete dismisses it; it is not cancelable, so the user waits out
     * the download.
     */
    private ProgressDialog progressDialog;
    private FrameLayout mBannerContainer;
    private FrameLayout mSplashContainer;

    /**
     * Public and static, so it can be used without an activity reference; every onCreate replaces
     * it with a listener that opens tab 9 on the newest instance.
     */
    public static View.OnClickListener clickListener;

    /**
     * Holds the timer from startCountdown so that openFullScreenAd can cancel an old window before
     * it starts a new one.
     */
    private CountDownTimer countDownTimer;
    private String app_name;
    private String msg;
    /**
     * Id from DownloadManager.enqueue; both the progress thread and the completion receiver match
     * on it, so other apps' downloads are ignored.
     */
    private long downloadId;
    private static final int REQUEST_WRITE_STORAGE = 112;
    /**
     * Counts clipboard retries in binding across all calls; once it reaches 50 the invite dialog
     * is shown instead of another retry.
     */
    private int num;
    private long backPressedTime;
    private static final int TIME_INTERVAL = 2000;
    /**
     * Kept from onCreate so that selectedFragment, which runs later from callbacks, can tell a
     * fresh start (null) from a recreation.
     */
    private Bundle savedInstanceState;
    private String randomFileName;

    // 全局的Handler对象
    private Handler handler = new Handler();
    // 轮询时间间隔，单位：毫秒
    private long interval = 5000;
    private int gromore_sigmob;
    private static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 1;
    // 轮询任务
    private Runnable runnable;
    /**
     * Shared guard for startPolling, stopPolling, the runnable and countDownTime; true while the
     * runnable is posted or repeating. Without it a second startPolling would post the runnable
     * twice, and checkStatus would run twice per interval.
     */
    private boolean isRunnableRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keys are the numbers selectedFragment receives: the bottom menu uses 1, 2, 6, 7, 8 and
        // 9, clickListener uses 9, and the SDK callback uses 4 or 6. Each value's only key becomes
        // the fragment-manager tag.
        BOTTOM_TAB_MAP.put(0, setTabMap("HOME_FRAGMENT", new HomeFragment()));
        BOTTOM_TAB_MAP.put(1, setTabMap("MINE_FRAGMENT", new MyFragment()));
        BOTTOM_TAB_MAP.put(2, setTabMap("SHORT_PLAY_FRAGMENT", ShortPlayFragment.build()));
        BOTTOM_TAB_MAP.put(4, setTabMap("SHOP_FRAGMENT", new GoodsFragment()));
        BOTTOM_TAB_MAP.put(10, setTabMap("NOV_PLAY_FRAGMENT", NovelFragment.build()));
        BOTTOM_TAB_MAP.put(11, setTabMap("GREEDY_FRAGMENT", GreedySnakeFragment.build()));
        BOTTOM_TAB_MAP.put(16, setTabMap("GREEDY_FRAGMENT1", new KsFragment()));

        BOTTOM_TAB_MAP.put(5, setTabMap("STATISTICS_FRAGMENT", new StatisticsFragment()));
        BOTTOM_TAB_MAP.put(6, setTabMap("msigmobFragment", new QuestionsFragment()));
        BOTTOM_TAB_MAP.put(7, setTabMap("GOODS_FRAGMENT", new SigninUserFragment()));
        BOTTOM_TAB_MAP.put(8, setTabMap("CHANGE_FRAGMENT", new ChangeFragment()));
        BOTTOM_TAB_MAP.put(9, setTabMap("EPISODE_FRAGMENT", DramaHomeMod1Fragment.build()));

        // A grant reaches onRequestPermissionsResult under MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE
        // and starts checkForUpdate from there.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 权限尚未授予，请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
        } else {
            // 已经获得权限，可以进行更新操作
            checkForUpdate();
        }

        SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        preferences.getString("bannernum", "default_value"); // "default_value" 是在找不到 key 时返回的默认值

// 获取今日的零点时间戳（秒）
        long todayMidnightSeconds = getTodayMidnightTimestamp() / 1000;

// 获取当前时间戳（秒）
        long currentTimestampSeconds = System.currentTimeMillis() / 1000;

// 创建一个Runnable对象
        runnable = new Runnable() {
            // Reposts itself every interval (5000 ms) while polling runs; a popup's stopPolling
            // holds it until countDownTime starts it again.
            @Override
            public void run() {
                // 在这里执行需要轮询的任务
                checkStatus();

                // 延迟指定的轮询时间后再次执行
                if (isRunnableRunning) handler.postDelayed(this, interval);
            }
        };

        clickListener = new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                selectedFragment(9);
            }
        };

        setGGDialog();

        main_bottom_nv = findViewById(R.id.main_bottom_nv);
        mBannerContainer = findViewById(R.id.banner_ad);
        // Maps each bottom-menu id to a tab key; returning true lets the bar mark the tapped item
        // as selected. Ids with no case still return true but change nothing.
        main_bottom_nv.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.goods_but:
                        selectedFragment(7);
                        break;
                    case R.id.shorPlay:
                        selectedFragment(2);
                        break;
                    case R.id.sigmob:
                        selectedFragment(6);
                        break;
                    case R.id.episode:
                        selectedFragment(9);
                        break;
                    case R.id.goto_withdraw:
                        selectedFragment(8);
                        break;
                    case R.id.mine:
                        selectedFragment(1);
                        break;
                }
                return true;
            }
        });

        // 创建Random对象
        Random random = new Random();
// 生成包含秒和随机数的唯一文件名
        randomFileName = System.currentTimeMillis() + "_" + random.nextInt(10000);
        // Stored before the SDK callback can fire, because that callback calls selectedFragment,
        // which reads this field.
        this.savedInstanceState = savedInstanceState;
        // The update's progress dialog is needed on a recreated screen too; the ad SDK start and
        // the invite-code work below run only on a fresh start, not when the activity is
        // recreated from saved state.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下载更新");
        progressDialog.setMessage("正在下载...");
        progressDialog.setCancelable(false);
        if (savedInstanceState == null) {

            // init runs before start. start reports only through the callback, and no tab is
            // selected from here unless success also sees isSdkReady true.
            TTAdManagerHolder.init(getApplicationContext());
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    YSLogUtils.info("广告初始化状态：" + TTAdSdk.isSdkReady());
                    if (TTAdSdk.isSdkReady()) {
                        // The first tab opens only after the SDK reports ready: the shop (tab 4)
                        // when the shop's pages stored it, else tab 6. A failed start is just
                        // logged.
                        selectedFragment(FragmentNumManager.getInstance().getNum() == 4 ? 4 : 6);
                    }
                }
                @Override
                public void fail(int i, String s) {
                    YSLogUtils.info(s);
                }
            });
            // 获取外部缓存目录
            Func.imagesFolder = getExternalCacheDir();
            // 将文件保存在外部缓存目录下
            Func.yqmFile = new File(Func.imagesFolder, "yqm.jpg");

            // Runs after a 4000 ms delay. A null or empty saved code sends the work to
            // InviteCode.binding; an existing code is only logged.
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Func.saveImageYqm(getApplicationContext());
                    InviteCode inviteCode = new InviteCode(getApplicationContext());
                    String code = inviteCode.getSavedCode();
                    if (code == null || code.isEmpty()) {
                        inviteCode.binding();
                    } else {
                        YSLogUtils.info("获取邀请码" + code);
                    }
                }
            }, 4000);
        }

    }

    /**
     * Deletes the internal files and cache directories, the external files directory and every
     * database. startDownload calls it before enqueueing, so the APK written later into external
     * files is not deleted.
     */
    private void clearAllAppData() {
        clearInternalStorage(this);
        clearExternalStorage(this);
        clearDatabases(this);
    }

    /**
     * getExternalFilesDir(null) can return null when shared storage is unavailable, so the null
     * check guards deleteDir.
     */
    private void clearExternalStorage(Context context) {
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir != null && externalDir.isDirectory()) {
            deleteDir(externalDir);
        }
    }

    /**
     * clearApplicationUserData wipes all of this app's data, as if the user cleared it in system
     * settings.
     */
    private void clearAppData(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.clearApplicationUserData();
        }
    }

    /**
     * Removes every key in the named preferences file; apply writes to disk asynchronously.
     */
    private void clearSharedPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("your_preferences_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Deletes each database that databaseList reports, along with its journal files.
     */
    private void clearDatabases(Context context) {
        String[] databases = context.databaseList();
        for (String dbName : databases) {
            context.deleteDatabase(dbName);
        }
    }

    /**
     * deleteDir also removes the directory itself, so both the files and cache directories
     * disappear, not just their contents.
     */
    private void clearInternalStorage(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null && filesDir.isDirectory()) {
            deleteDir(filesDir);
        }

        File cacheDir = context.getCacheDir();
        if (cacheDir != null && cacheDir.isDirectory()) {
            deleteDir(cacheDir);
        }
    }

    /**
     * Depth-first delete: a directory's children go first, because File.delete fails on a
     * non-empty directory. It stops at the first child that fails. For example, with files a and
     * b, if a cannot be deleted then b and the directory remain and false is returned. A path that
     * does not exist returns false.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Sets the current local time to 00:00:00.000 in the default time zone and returns that
     * instant in epoch milliseconds.
     */
    private long getTodayMidnightTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Builds a new Volley queue for each call and GETs latest-version.json from the API base URL.
     * Only a strictly higher versionCode shows the dialog: server 12 against installed 11 prompts,
     * while 11 against 11 does nothing. A missing key throws JSONException, which is only logged,
     * as are network errors.
     */
    private void checkForUpdate() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = AppClient.getBaseUrl() + "/latest-version.json";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int latestVersionCode = response.getInt("versionCode");
                            String latestVersionName = response.getString("versionName");
                            String apkDownloadUrl = response.getString("downloadUrl");

                            int currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode; // 当前应用的版本号

                            if (latestVersionCode > currentVersionCode) {
                                // 有新版本可用，执行下载操作
                                showUpdateDialog(apkDownloadUrl);
                            }
                        } catch (JSONException | PackageManager.NameNotFoundException e) {
                            // 解析JSON数据出错
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 网络请求出错
                error.printStackTrace();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Not cancelable, and 取消 finishes the activity, so the user either downloads the update or
     * leaves this screen.
     */
    private void showUpdateDialog(final String apkDownloadUrl) {
        new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage("有新的版本可以更新，是否下载更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(apkDownloadUrl);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Order matters here: data is cleared, then the download is enqueued, and then the receiver is
     * registered. The progress thread needs downloadId, which is set by enqueue.
     */
    private void startDownload(String apkDownloadUrl) {
        // 清除本应用的文件、缓存和数据库
        clearAllAppData();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkDownloadUrl));
        request.setTitle(getPackageName());
        request.setDescription("正在下载更新...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Fixed location download/app_update.apk under external files; installApk and the
        // signature check read this same path, so all three must stay in step.
        request.setDestinationInExternalFilesDir(MainActivity.this, "download", "app_update.apk");

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);

        progressDialog.show();

        // Registered only after enqueue. The receiver unregisters itself once its download
        // completes.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // 创建一个新的线程来获取下载进度并更新进度条
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isDownloading = true;
                while (isDownloading) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    if (cursor.moveToFirst()) {
                        int downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            isDownloading = false;
                        }
                        // The 100L makes the multiplication long, because 30,000,000 bytes × 100
                        // would overflow int. Example: 3,145,728 of 12,582,912 bytes gives 25.
                        final int progress = (int) ((downloaded * 100L) / total);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(progress);
                            }
                        });
                    }
                    cursor.close();
                }
            }
        }).start();

    }

    /**
     * ACTION_DOWNLOAD_COMPLETE is broadcast for downloads of any app, so the id check keeps other
     * completions from closing the dialog.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                // Unregistering first means a repeated broadcast for the same id cannot open a
                // second install dialog.
                unregisterReceiver(this);
                progressDialog.dismiss();
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("下载完成")
                        .setMessage("下载完成，是否立即安装？")
                        .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                installApk();
                            }
                        })
                        .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    };


    private void installApk() {
        File apkFile = new File(getExternalFilesDir("download"), "app_update.apk");
        if (!hasSameSignatureAsApp(apkFile)) {
            Toast.makeText(this, "安装包签名校验失败，无法安装", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri apkUri = Uri.fromFile(apkFile);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Set the file path and MIME type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(getExternalFilesDir("download"), "app_update.apk"));
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);


        // 监听应用安装完成
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // 检查应用是否已成功安装
            if (!isAppInstalled("com.example.app")) {
                Log.d("Install", "应用程序安装失败");
            }
        }, 5000); // 延迟5秒钟后检查应用安装状态
    }

    /**
     * Reads signatures from the downloaded archive and from the installed package. Arrays.equals
     * needs the same count, order and bytes. A missing file, an unparsable archive or an empty
     * signature list yields false.
     */
    private boolean hasSameSignatureAsApp(File apkFile) {
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called by the polling runnable every 5000 ms. Whitelisted users (any non-zero value) skip
     * everything. Otherwise it runs the config-gated risk check, shows a VPN popup while a VPN is
     * connected, and asks for fine location again on every poll until it is granted.
     */
    private void checkStatus() {
        whitelist = UserManager.getInstance().getWhitelist();

        Log.i(TAG, "白名单: " + whitelist);

        if (whitelist == 0) {
            checkPermission();
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // 检查是否开启VPN
            if (NetworkUtil.isVPNConnected(this)) {
                // VPN已开启
                Func.showPopup(this, "开启了VPN,请关闭vpn", 0);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);

            }
        }
    }

    /**
     * Posts without delay, so the first checkStatus runs on the next main-loop turn, and the
     * runnable then reposts itself.
     */
    public void startPolling() {
        // 检查handler和runnable是否为null，以及轮询是否已经运行
        if (handler != null && runnable != null && !isRunnableRunning) {
            // 启动轮询
            handler.post(runnable);

            isRunnableRunning = true;
        }
    }

    /**
     * removeCallbacks drops the pending repost, and clearing the flag stops a run already in
     * progress from rescheduling.
     */
    public void stopPolling() {
        // 检查handler和runnable是否为null，以及轮询是否正在运行
        if (handler != null && runnable != null && isRunnableRunning) {
            // 停止轮询
            handler.removeCallbacks(runnable);

            isRunnableRunning = false;
        }
    }

    /**
     * Each call makes its own 60 s timer that ticks once a second. The local variable shadows the
     * field, so openFullScreenAd's cancel never stops this timer. On finish, polling restarts only
     * if it is stopped.
     */
    public void countDownTime() {

        // 总的时长为1分钟，每隔1秒钟回调一次
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每隔1秒钟输出剩余秒数
                Log.i(TAG, "倒计时: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // 倒计时完成后若未在轮询则启动轮询
                if (!isRunnableRunning) {
                    startPolling();
                }
            }
        };

        countDownTimer.start();

    }

    public void text() {

    }

    public void tests() {
        Log.i(TAG, "tests: 测试调用");
    }

    /**
     * Only the storage code is handled. An empty grantResults, which occurs when the request is
     * interrupted, counts as a denial and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限授予，可以进行更新操作
                    checkForUpdate();
                } else {
                    // 权限被拒绝
                    Toast.makeText(this, "权限被拒绝，无法进行更新操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Wraps one tag-fragment pair in a map with a single entry, so selectedFragment can take the
     * first key as the tag.
     */
    private static Map<String, Fragment> setTabMap(String tag, Fragment fragment) {
        Map<String, Fragment> tabMap = new HashMap<>();
        tabMap.put(tag, fragment);
        return tabMap;
    }

    /**
     * 风险检测
     */
    public void checkPermission() {
        // Runs the Ban check only when the config's start_switchdata is 1. The listener is
        // attached before Ban.isBan starts the check.
        Log.i(TAG, "checkPermission: 风控检查");
        if (ConfigManager.getInstance().getConfig().getStart_switchdata() == 1) {
            Ban ban = new Ban();
            ban.setOnBanListener(new Ban.OnBanListener() {
                @Override
                public void onType(int type, int num) {
                    // Types 1 to 7 each get a popup, passing 3 for type 5, 0 for type 6 and 2 for
                    // the others. Any other type shows nothing but is still reported through
                    // fengkong.
                    if (type == 1) {
                        Func.showPopup(MainActivity.this, "您未插入手机卡，请先插入手机卡", 2);
                    } else if (type == 2) {
                        Func.showPopup(MainActivity.this, "您开启多开，请删除先其中一个", 2);
                    } else if (type == 3) {
                        Func.showPopup(MainActivity.this, "您开启模拟器，请关闭模拟器", 2);
                    } else if (type == 4) {
                        Func.showPopup(MainActivity.this, "您开启root，请关闭root", 2);
                    } else if (type == 5) {
                        Func.showPopup(MainActivity.this, "检测到开启USB调试，请关闭后使用", 3);
                    } else if (type == 6) {
                        Func.showPopup(MainActivity.this, "您正在充电，请断开充电", 0);
                    } else if (type == 7) {
                        Func.showPopup(MainActivity.this, "请您安装微信、QQ、支付宝、抖音、七猫其中之一", 2);
                    }

                    fengkong(type, num);
                }

                @Override
                public void onAlert(String html) {
                    // Posted with runOnUiThread because the dialog must be built and shown on the
                    // UI thread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("温馨提示")
                                    .setPositiveButton("确认", (dialog, which) -> {
                                        dialog.dismiss();
                                        // finishAffinity closes every activity in this task, and
                                        // System.exit(0) then ends the process, so confirming the
                                        // alert shuts the app down.
                                        finishAffinity();
                                        System.exit(0);
                                    }).setMessage(Html.fromHtml(html));

                            builder.show();
                        }
                    });
                }
            });
            Ban.isBan(this);
        }
    }

    /**
     * Removes the pending poll so the handler does not keep running checkStatus for a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在Activity销毁时移除回调，避免内存泄漏
        handler.removeCallbacks(runnable);
    }

    /**
     * Reports one risk result as form fields: type 4 with num 1 posts type=4 and status=1. Both
     * callbacks are empty, so the outcome is ignored.
     */
    public void fengkong(int type, int status) {
        String requestUrl = "/api/ad/addFengkong";

        FormBody.Builder body = new FormBody.Builder()
                .add("type", String.valueOf(type))
                .add("status", String.valueOf(status));
        AppClient.post(requestUrl, body.build(), new AppClient.BackCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String res) {
            }
        });
    }

    /**
     * Every override returns the superclass value, so the SDK gets its default privacy and
     * device-data answers.
     */
    private static TTCustomController getTTCustomController() {
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }
        };
    }


    /**
     * Each tab switch starts polling, stores the tab number, shows ads, swaps the fragment and may
     * start invite binding. An itemId that is not a key of BOTTOM_TAB_MAP yields a null map at the
     * get below.
     */
    public void selectedFragment(int itemId) {

        startPolling();

        // The SDK success callback in onCreate compares this stored number with 4 to choose the
        // first tab.
        FragmentNumManager.getInstance().setNum(itemId);
        Api.userinfo();
        while (query_user_id == 6) {
            if (UserManager.getInstance().getUserId() != 0) {
                isInit = false;
                query_user_id += 1;
                break;
            }
        }

        // A full-screen ad appears at most once per 20 s window, and the banner is rebuilt on
        // every switch.
        openFullScreenAd();
        reloadBannerAd();

        Map<String, Fragment> stringFragment = BOTTOM_TAB_MAP.get(itemId);
        // Each value holds exactly one entry, so the first key is the tag.
        String tag = stringFragment.keySet().iterator().next();

        Fragment fragment = stringFragment.get(tag);
        setSelected(tag, fragment);
        // Binding starts only for a known user (id non-zero) with puid 0 and constraint 0.
        if (UserManager.getInstance().getUser().getPuid() == 0 && UserManager.getInstance().getUser().getConstraint() == 0 && UserManager.getInstance().getUserId() != 0) {
            binding();
        }

        // On the first selection after a fresh start, a hidden ShortPlayFragment tagged
        // SHORT_PLAY_FRAGMENT is added as well. A later switch's replace removes it, since replace
        // clears every fragment in that container.
        if (savedInstanceState == null && initLogView) {
            initLogView = false;
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 创建其他Fragment的实例并添加到容器中
                    ShortPlayFragment shortPlayFragment = new ShortPlayFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.content, shortPlayFragment, "SHORT_PLAY_FRAGMENT");
                    fragmentTransaction.hide(shortPlayFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            });
        }
    }

    private Boolean isInit = true;
    private int query_user_id = 0;


    // 邀请码获取
    public void binding() {
        Handler handler = new Handler();
        // 在主线程中处理获取剪贴板数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取剪贴板数据的操作
                ClipboardManager cm = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Android 6.0及以上版本
                    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                }

                Log.d("Invite_", "通知000：" + cm.hasPrimaryClip());

                if (cm.hasPrimaryClip()) {
                    // 获取剪贴板中的剪贴数据
                    ClipData clipData = cm.getPrimaryClip();

                    // 检查剪贴数据是否有效
                    if (clipData != null && clipData.getItemCount() > 0) {
                        // 获取第一个剪贴项的文本内容
                        CharSequence pasteData = clipData.getItemAt(0).getText();

                        if (pasteData != null) {
                            // 处理剪贴数据
                            validateInvitationCode(String.valueOf(pasteData));
                        } else {
                            if (UserManager.getInstance().getUser().getConstraint() != 1) {
                                showInvitationCodeDialog();
                            }
                        }
                    } else {
                        if (UserManager.getInstance().getUser().getConstraint() != 1) {
                            showInvitationCodeDialog();
                        }
                    }
                } else {
                    if (UserManager.getInstance().getUser().getConstraint() != 1) {
                        num += 1;
                        if (num < 50) {
                            binding();
                        } else {
                            showInvitationCodeDialog();
                        }
                    }
                }
            }
        }, 100);
    }

    // 邀请码弹窗
    private void showInvitationCodeDialog() {

        // 使用布局文件构建自定义对话框的布局
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_invitation_code, null);

        // 创建自定义对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView).setCancelable(false);

        final EditText editTextInvitationCode = dialogView.findViewById(R.id.editTextInvitationCode);
        final Button buttonConfirm = dialogView.findViewById(R.id.buttonConfirm);

        // 创建对话框
        invitationCodeDialog = builder.create();

        buttonConfirm.setOnClickListener(view -> {
            String invitationCode = editTextInvitationCode.getText().toString().trim();
            if (invitationCode.isEmpty()) {
                Toast.makeText(MainActivity.this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                validateInvitationCode(invitationCode);
            }
        });

        invitationCodeDialog.show();

    }

    private int bannernum = 1;
    /**
     * The last invite dialog built; validateInvitationCode dismisses it on every server answer.
     */
    private Dialog invitationCodeDialog;

    // 邀请码验证
    private void validateInvitationCode(String invitationCode) {
        String requestUrl = "/api/ad/binding";
        FormBody.Builder body = new FormBody.Builder()
                .add("code", invitationCode);
        AppClient.post(requestUrl, body.build(), new AppClient.BackCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String res) {
                JsonObject apiResponse = new Gson().fromJson(res,
                        JsonObject.class);

                final int code = apiResponse.get("code").getAsInt();
                msg = apiResponse.get("msg").getAsString();
                Log.i("Invite_", "onSuccess: 绑定成功:" + apiResponse);
                // UI work is posted to the main looper so that the dialog and toast calls run on
                // the UI thread, whatever thread AppClient's callback uses.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {
                            Func.showCustomToast(MainActivity.this, msg);

                            if (invitationCodeDialog != null) {
                                invitationCodeDialog.dismiss();
                            }
                        } else {
                            if (invitationCodeDialog != null) {
                                invitationCodeDialog.dismiss();
                                showInvitationCodeDialog();
                            } else {
                                showInvitationCodeDialog();
                            }
                            Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private String inviName;

    /**
     * Returns the first key it reads, but recursion consumes every remaining key, so for keys a,
     * b, c it returns a and leaves the iterator at the end. An empty iterator throws
     * NoSuchElementException.
     */
    private static String traverseMapKeysRecursively(Iterator<String> iterator, String key) {
        String nextKey = iterator.next();  // 获取下一个键
        // 如果还有下一个键，则递归调用函数
        if (iterator.hasNext()) {
            traverseMapKeysRecursively(iterator, nextKey);
        }
        return nextKey;
    }

    /**
     * replace removes every fragment in R.id.content before adding this one under tag; a null
     * fragment commits an empty transaction. commitAllowingStateLoss lets late callbacks switch
     * tabs after onSaveInstanceState without an IllegalStateException, at the cost of the change
     * possibly not being restored.
     */
    private void setSelected( String tag, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (StringsUtils.isNotNull(fragment)) {
            fragmentTransaction.replace(R.id.content, fragment, tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * This map is static, so it outlives any one activity instance. Each value holds exactly one
     * tag-to-fragment entry, and every onCreate overwrites the same keys with new fragment
     * instances. Valid keys are 0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11 and 16.
     */
    private static final Map<Integer, Map<String, Fragment>> BOTTOM_TAB_MAP = new HashMap<>();


    // 倒计时时长，单位为秒
    private int countdownTime = 20;
    /**
     * The live banner, or null when none is loaded; removeBannerAd sets it back to null so
     * loadBannerAd will build a new one.
     */
    public Banner banner = null;
    private Boolean isGg = false;

    /**
     * time is in seconds: 20 becomes 20,000 ms. Ticks are ignored, and on finish mFullScreen is
     * cleared so the next tab switch may show another ad.
     */
    private void startCountdown(int time) {
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mFullScreen=null;

            }
        }.start();
    }

    /**
     * Non-null means a full-screen ad has been created within the current window.
     */
    private FullScreen mFullScreen;
    public void openFullScreenAd(){
        // Two conditions must hold: the config flag is 1 and no ad exists in the window. The old
        // timer is cancelled before the new window starts.
        if (AdConfigManager.getInstance().getFull_screen_open() == 1 && mFullScreen==null) {
            // 在此处清除倒计时
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            mFullScreen = new FullScreen(this);
            startCountdown(countdownTime);
        }
    }

    public void setGGDialog() {
        isGg.booleanValue();
    }

    // 条幅广告
    private void loadBannerAd() {
        if (AdConfigManager.getInstance().getBanner_open() == 0) {
            return;
        }
        if (banner == null) {
            int width = getScreenWidth();
            bannernum++;
            if (width > 0) {
                banner = new Banner(this, mBannerContainer,width, 0, bannerListener());
            } else {
                banner = new Banner(this, mBannerContainer, bannerListener());
            }
        }
    }

    /**
     * Called on every tab switch and after a failed load; removing first clears banner, so
     * loadBannerAd always builds a fresh one.
     */
    public void reloadBannerAd() {
        removeBannerAd();
        loadBannerAd();
    }

    private void removeBannerAd() {
        if (banner != null) {
            banner.removeBanner();
            banner = null;
        }
    }

    private Banner.OnBannerListener bannerListener() {
        return new Banner.OnBannerListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            }

            // After Func.startCountdown(5, ...) finishes, it calls reloadBannerAd, so it keeps
            // retrying for as long as loads keep failing.
            @Override
            public void onError(int i, String s) {
                //广告加载失败，【重试】
                Func.startCountdown(5, new Func.OnCountdownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        reloadBannerAd();
                    }
                });
            }
        };
    }

    // 获取屏幕宽度
    public int getScreenWidth() {
        // Fills the metrics from the default display and returns its width in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 恢复 Fragment 的状态
        super.onRestoreInstanceState(savedInstanceState);
    }


    // 当前版本
    public void checkVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }


}
