package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.windmill.sdk.banner.WMBannerView;
import com.zenrira.yixun.activity.AlipayWithdrawlankActivity;
import com.zenrira.yixun.activity.TransferActivity;
import com.zenrira.yixun.activity.TransferDetailsActivity;
import com.zenrira.yixun.activity.WithdrawLogActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** J18-J22: withdraw, withdraw log, Alipay account, gold transfer and its history. */
@RunWith(AppRunner.class)
public class MoneyTest extends AppDriver {

    /** Swipes the list up twice, as a user does at its end to get more rows. */
    static void scrollToEnd(RecyclerView list) {
        for (int swipe = 0; swipe < 2; swipe++) {
            list.fling(0, 20000);
            idle(1000);
        }
    }

    /**
     * What a pull on the list does: the layout's spinner starts and, once it has settled, the
     * layout calls its refresh listener (its animation only ends on a drawn screen).
     */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** A finger's tap: a disabled view takes it without a click. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(50);
    }

    static int rows(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void withdrawTakesTheGoldAndShowsTheNewBalance() throws Exception {
        useData(data -> {
            data.getAsJsonObject("config").addProperty("sigmob_banner", 1);
            data.getAsJsonObject("config").addProperty("sigmob_interstitial", 1);
        });
        MainActivity main = login("13800000001", "123456");
        View change = tab(main, 8, "CHANGE_FRAGMENT");
        assertEquals("250000.0", ((TextView) change.findViewById(R.id.gold_num)).getText().toString());
        waitFor(() -> shadowOf((WebView) change.findViewById(R.id.hint)).getLastLoadDataWithBaseURL() != null);
        assertTrue(((ViewGroup) change.findViewById(R.id.banner_ad_container)).getChildAt(0) instanceof WMBannerView);
        waitFor(() -> !withText(change, "10元").isEmpty());
        viewWithText(change, "10元").performClick();
        AlertDialog confirm = (AlertDialog) dialogWith("您确定要兑换100000金币吗？");
        waitFor(() -> ShadowLog.getLogsForTag("Dong_").stream().anyMatch(log -> log.msg.startsWith("------播放")));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("提现申请已提交");
        assertEquals(150000, (int) server.store().userByName("13800000001").gold);
        waitFor(() -> "150000.0".contentEquals(((TextView) change.findViewById(R.id.gold_num)).getText()));
    }

    @Test
    public void withdrawWithoutNetworkSaysSo() throws Exception {
        View change = tab(login("13800000001", "123456"), 8, "CHANGE_FRAGMENT");
        waitFor(() -> !withText(change, "10元").isEmpty());
        viewWithText(change, "10元").performClick();
        AlertDialog confirm = (AlertDialog) dialogWith("您确定要兑换100000金币吗？");
        int port = server.port();
        server.stop();
        try {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForToast("网络请求失败");
        } finally {
            server = backend.Server.start(port, DATA);
        }
    }

    @Test
    public void withdrawBeyondTheGoldIsRefused() {
        View change = tab(login("13800000002", "123456"), 8, "CHANGE_FRAGMENT");
        waitFor(() -> !withText(change, "1元").isEmpty());
        viewWithText(change, "1元").performClick();
        assertEquals("金币不足", toast());
    }

    @Test
    public void withdrawLogPagesThroughAllRecordsAndKeepsThemAtTheEnd() {
        View mine = tab(login("13800000001", "123456"), 1, "MINE_FRAGMENT");
        mine.findViewById(R.id.gold_log_but).performClick();
        WithdrawLogActivity empty = next(WithdrawLogActivity.class);
        waitFor(() -> empty.findViewById(R.id.no_record).getVisibility() == View.VISIBLE);
        empty.finish();

        for (int i = 0; i < 25; i++) server.store().withdraw(server.store().userByName("13800000001"), 1);
        mine.findViewById(R.id.gold_log_but).performClick();
        WithdrawLogActivity log = next(WithdrawLogActivity.class);
        waitFor(() -> rows(log, R.id.withdraw_log) == 20);
        assertEquals(View.GONE, log.findViewById(R.id.no_record).getVisibility());
        scrollToEnd(log.findViewById(R.id.withdraw_log));
        waitFor(() -> rows(log, R.id.withdraw_log) == 25);
        scrollToEnd(log.findViewById(R.id.withdraw_log));
        idle(500);
        assertEquals(25, rows(log, R.id.withdraw_log));
    }

    @Test
    public void alipayAccountIsBoundAndRequiresAccountAndName() {
        tab(login("13800000001", "123456"), 1, "MINE_FRAGMENT").findViewById(R.id.fun8).performClick();
        AlipayWithdrawlankActivity alipay = next(AlipayWithdrawlankActivity.class);
        alipay.findViewById(R.id.button).performClick();
        assertEquals("请输入支付宝账号和姓名", toast());
        ((TextView) alipay.findViewById(R.id.alipayaccount)).setText("pay@example.com");
        ((TextView) alipay.findViewById(R.id.alipayname)).setText("小明");
        alipay.findViewById(R.id.button).performClick();
        waitForToast("绑定成功");
        assertEquals("pay@example.com", server.store().userByName("13800000001").alipayAccount);
    }

    @Test
    public void transferMovesGoldAndShowsBothSidesHistory() throws Exception {
        tab(login("13800000001", "123456"), 1, "MINE_FRAGMENT").findViewById(R.id.fun3).performClick();
        TransferActivity transfer = next(TransferActivity.class);
        ((TextView) transfer.findViewById(R.id.other_userid)).setText("2");
        ((TextView) transfer.findViewById(R.id.gold_balance)).setText("1000");
        slow(() -> {
            tap(transfer.findViewById(R.id.transfer_button));
            tap(transfer.findViewById(R.id.transfer_button)); // a second tap before the answer sends nothing
        });
        waitForToast("转让成功");
        idle(500);
        assertEquals(249000, (int) server.store().userByName("13800000001").gold);
        assertEquals(1500, (int) server.store().userByName("13800000002").gold);
        TransferDetailsActivity details = next(TransferDetailsActivity.class);
        waitFor(() -> rows(details, R.id.transfer_details_log) == 1);
        RecyclerView list = details.findViewById(R.id.transfer_details_log);
        idle(100);
        assertEquals("转出积分：1000", ((TextView) list.getChildAt(0).findViewById(R.id.gold_transfer)).getText().toString());

        server.store().transfer(server.store().userByName("13800000002"), server.store().userByName("13800000001"), 300);
        pullToRefresh(details.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> rows(details, R.id.transfer_details_log) == 2 && !((SwipeRefreshLayout) details.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        idle(100);
        assertEquals("入账积分：300", ((TextView) list.getChildAt(0).findViewById(R.id.gold_transfer)).getText().toString());

        server.store().transfer(server.store().userByName("13800000001"), server.store().userByName("13800000002"), 100);
        pullToRefresh(details.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> rows(details, R.id.transfer_details_log) == 3 && !((SwipeRefreshLayout) details.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        idle(100);
        for (int i = 0; i < list.getChildCount(); i++) { // outgoing rows keep the layout's black, recycled or not
            TextView amount = list.getChildAt(i).findViewById(R.id.gold_transfer);
            assertEquals(amount.getText().toString().startsWith("入账") ? Color.BLUE : Color.BLACK, amount.getCurrentTextColor());
        }
    }

    @Test
    public void transferRefusesEmptyFieldsUnknownUidAndTooLittleGold() throws Exception {
        tab(login("13800000002", "123456"), 1, "MINE_FRAGMENT").findViewById(R.id.fun3).performClick();
        TransferActivity transfer = next(TransferActivity.class);
        transfer.findViewById(R.id.transfer_button).performClick();
        assertEquals("请输入对方UID", toast());
        ((TextView) transfer.findViewById(R.id.other_userid)).setText("99");
        ((TextView) transfer.findViewById(R.id.gold_balance)).setText("10");
        transfer.findViewById(R.id.transfer_button).performClick();
        waitForToast("对方UID不存在");
        ((TextView) transfer.findViewById(R.id.other_userid)).setText("1");
        ((TextView) transfer.findViewById(R.id.gold_balance)).setText("600");
        transfer.findViewById(R.id.transfer_button).performClick();
        waitForToast("积分不足");
        assertEquals(500, (int) server.store().userByName("13800000002").gold);
        ((TextView) transfer.findViewById(R.id.gold_balance)).setText("100");
        offline(() -> {
            tap(transfer.findViewById(R.id.transfer_button));
            waitForToast("网络连接失败");
        });
        ShadowToast.reset();
        server.reset(DATA); // the server no longer knows the session: it answers 401
        tap(transfer.findViewById(R.id.transfer_button));
        waitForToast("网络连接失败");
    }

    @Test
    public void transferHistoryPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        for (int i = 0; i < 25; i++) server.store().transfer(server.store().userByName("13800000001"), server.store().userByName("13800000002"), 1);
        tab(login("13800000001", "123456"), 1, "MINE_FRAGMENT").findViewById(R.id.fun3).performClick();
        next(TransferActivity.class).findViewById(R.id.details_button).performClick();
        TransferDetailsActivity details = next(TransferDetailsActivity.class);
        waitFor(() -> rows(details, R.id.transfer_details_log) == 20);
        offline(() -> scrollToEnd(details.findViewById(R.id.transfer_details_log))); // page 2 fails
        scrollToEnd(details.findViewById(R.id.transfer_details_log));
        waitFor(() -> rows(details, R.id.transfer_details_log) == 25);
    }
}
