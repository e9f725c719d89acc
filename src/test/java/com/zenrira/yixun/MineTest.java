package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.yixun.activity.AlipayWithdrawlankActivity;
import com.zenrira.yixun.activity.ContentActivity;
import com.zenrira.yixun.activity.HelpActivity;
import com.zenrira.yixun.activity.RankActivity;
import com.zenrira.yixun.activity.RankTypeActivity;
import com.zenrira.yixun.activity.TransferActivity;
import com.zenrira.yixun.activity.UserSiteActivity;
import com.zenrira.yixun.activity.YaoqingActivity;
import com.zenrira.yixun.fragment.StatisticsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

/** J23-J28: the mine tab: profile, statistics, typed lists, ranking, help and settings. */
@RunWith(AppRunner.class)
public class MineTest extends AppDriver {

    /** The gallery's side of a pick: the picked image's file path in the DATA column. */
    public static class PickedImages extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private View mine(MainActivity main) {
        return tab(main, 1, "MINE_FRAGMENT");
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheAvatarAndChangesAvatarAndNickname() throws Exception {
        MainActivity main = login("13800000001", "123456");
        View mine = mine(main);
        waitFor(() -> ((ImageView) mine.findViewById(R.id.user_icon)).getDrawable() != null);

        File picked = new File(main.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), Files.readAllBytes(new File("stubs/server/static/avatar.png").toPath()));
        Robolectric.setupContentProvider(PickedImages.class, "picked.images");
        Uri uri = Uri.parse("content://picked.images/7");
        PickedImages.path = null; // a gallery that gives no file path
        mine.findViewById(R.id.update_avatar).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitForToast("头像上传失败");
        PickedImages.path = picked.getPath();
        mine.findViewById(R.id.update_avatar).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitForToast("头像更新成功");
        assertTrue(server.store().userByName("13800000001").avatar.startsWith("/uploads/"));

        mine.findViewById(R.id.update_name).performClick();
        Dialog rename = dialogWith("修改昵称");
        ((EditText) rename.findViewById(R.id.editTextInvitationCode)).setText("阿明");
        rename.findViewById(R.id.buttonConfirm).performClick();
        waitForToast("修改成功");
        assertEquals("昵称:阿明", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
        assertEquals("阿明", server.store().userByName("13800000001").nickname);
    }

    @Test
    public void shortcutRowsOpenTheirScreens() {
        MainActivity main = login("13800000001", "123456");
        Object[][] rows = {{R.id.fun2, com.zenrira.yixun.adapter.GoodsOrderNotActivity.class}, {R.id.fun3, TransferActivity.class},
                {R.id.fun4, YaoqingActivity.class}, {R.id.fun5, HelpActivity.class}, {R.id.fun7, RankActivity.class},
                {R.id.fun8, AlipayWithdrawlankActivity.class}, {R.id.fun9, UserSiteActivity.class}, {R.id.user_gold_ico, RankTypeActivity.class}};
        for (Object[] row : rows) {
            mine(main).findViewById((Integer) row[0]).performClick();
            next(((Class<?>) row[1]).asSubclass(Activity.class)).finish();
        }
        mine(main).findViewById(R.id.fun6).performClick();
        dialogWith("欢迎加入官方游戏群");
        mine(main).findViewById(R.id.fun1).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("STATISTICS_FRAGMENT") instanceof StatisticsFragment
                && main.getSupportFragmentManager().findFragmentByTag("STATISTICS_FRAGMENT").isResumed());
    }

    @Test
    public void statisticsCountTheUsersRewardsAndInvitees() {
        Store store = server.store();
        store.rewardAd(store.userByName("13800000002"));
        store.rewardAd(store.userByName("13800000001"));
        View stats = tab(login("13800000001", "123456"), 5, "STATISTICS_FRAGMENT");
        waitFor(() -> "110".contentEquals(((TextView) stats.findViewById(R.id.total_gold)).getText()));
        assertEquals("1", ((TextView) stats.findViewById(R.id.today_num)).getText().toString());
        assertEquals("10", ((TextView) stats.findViewById(R.id.total_recommend_gold)).getText().toString());
        assertEquals("2", ((TextView) stats.findViewById(R.id.total_recommend_num)).getText().toString());
    }

    @Test
    public void typedListsShowInviteesAndReferralResults() {
        server.store().rewardAd(server.store().userByName("13800000002"));
        View stats = tab(login("13800000001", "123456"), 5, "STATISTICS_FRAGMENT");
        stats.findViewById(R.id.type_2).performClick();
        RankTypeActivity invitees = next(RankTypeActivity.class);
        assertEquals("累计邀请人数", text(invitees, R.id.rank_type_text));
        assertEquals(2, list(invitees, R.id.rank_list).getAdapter().getItemCount());
        invitees.finish();
        stats.findViewById(R.id.type_4).performClick();
        RankTypeActivity results = next(RankTypeActivity.class);
        assertEquals("小红 +10", rowText(list(results, R.id.rank_list), 0, R.id.nickname));
    }

    @Test
    public void rankingOrdersUsersByAdGold() {
        Store store = server.store();
        store.rewardAd(store.userByName("13800000002"));
        store.rewardAd(store.userByName("13800000002"));
        store.rewardAd(store.userByName("13800000001"));
        mine(login("13800000001", "123456")).findViewById(R.id.fun7).performClick();
        RecyclerView rank = list(next(RankActivity.class), R.id.rank_list);
        assertEquals("小红", rowText(rank, 0, R.id.nickname));
        assertEquals("200", rowText(rank, 0, R.id.all_show_ad_gold));
        assertEquals("小明", rowText(rank, 1, R.id.nickname));
    }

    @Test
    public void helpListOpensTheAnswer() {
        mine(login("13800000001", "123456")).findViewById(R.id.fun5).performClick();
        HelpActivity help = next(HelpActivity.class);
        RecyclerView questions = list(help, R.id.help_list);
        assertEquals("金币怎么获得？", rowText(questions, 0, R.id.userquestion));
        questions.getChildAt(0).findViewById(R.id.cardView_title).performClick();
        ContentActivity answer = next(ContentActivity.class);
        assertEquals("金币怎么获得？", text(answer, R.id.title_bar));
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("观看视频"));
    }

    @Test
    public void settingsOpenTheTextsVersionAndCustomerService() {
        mine(login("13800000001", "123456")).findViewById(R.id.fun9).performClick();
        UserSiteActivity site = next(UserSiteActivity.class);
        site.findViewById(R.id.privacy_policy_icon).performClick();
        ContentActivity privacy = next(ContentActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.title_bar));
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("我们只收集"));
        site.findViewById(R.id.check_update_icon).performClick();
        assertEquals("当前版本：1.2.3", toast());
        site.findViewById(R.id.contact_us_icon).performClick();
        AlertDialog service = (AlertDialog) dialogWith("欢迎加入官方游戏群");
        service.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        ClipboardManager clipboard = (ClipboardManager) site.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("<p>客服QQ群：10000001</p>", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
