package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPSdk;
import com.windmill.sdk.banner.WMBannerView;
import com.zenrira.yixun.newmod.ks.activity.MyTaskActivity;
import com.zenrira.yixun.newmod.ks.activity.MyTeamActivity;
import com.zenrira.yixun.newmod.shopping.ShoppingFragment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** J41-J47: short videos, the novel reader, the snake game, the KS panel, team, tasks, shopping. */
@RunWith(AppRunner.class)
public class ContentTest extends AppDriver {

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(msg));
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void shortVideoFeedPlaysWithItsBanner() throws Exception {
        config("sigmob_banner", 1);
        Field started = DPSdk.class.getDeclaredField("started"); // as in a new process: not started
        started.setAccessible(true);
        started.set(null, false);
        MainActivity main = login("13800000001", "123456");
        switchNow(main, 2); // and left at once, before the SDK's start answers
        switchNow(main, 6);
        idle(500);
        View feed = tab(main, 2, "SHORT_PLAY_FRAGMENT");
        waitFor(() -> !withText(feed, "短视频 1").isEmpty());
        viewWithText(feed, "下一个").performClick();
        assertEquals(1, withText(feed, "短视频 2").size());
        waitFor(() -> ((ViewGroup) feed.findViewById(R.id.banner_ad_container)).getChildAt(0) instanceof WMBannerView);
        waitFor(() -> ((ViewGroup.MarginLayoutParams) feed.findViewById(R.id.video_content).getLayoutParams()).topMargin == 50);
    }

    @Test
    public void novelUnlocksALockedPageByRewardedAd() {
        View novel = mineRow(login("13800000001", "123456"), R.id.fun11, "NOV_PLAY_FRAGMENT");
        waitFor(() -> !withText(novel, "小故事 第1页/共6页").isEmpty());
        viewWithText(novel, "下一页").performClick();
        viewWithText(novel, "下一页").performClick();
        waitFor(() -> !withText(novel, "小故事 第3页/共6页").isEmpty());
        assertTrue(logged("YSLog", "----sigmob--广告获取奖励"));
    }

    @Test
    public void snakeGameLoadsItsPageAndNoticesTaps() throws Exception {
        View game = tab(login("13800000001", "123456"), 11, "GREEDY_FRAGMENT");
        WebView web = game.findViewById(R.id.gsweb_view);
        assertEquals(server.baseUrl() + "/static/snake.html", shadowOf(web).getLastLoadedUrl());
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertEquals("text/html", page.getContentType());
        long now = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitForToast("检测到用户点击");
    }

    @Test
    public void ksPanelStartsTheSdkPlaysAVideoAndOpensItsPages() {
        MainActivity main = login("13800000001", "123456");
        View ks = mineRow(main, R.id.fun12, "GREEDY_FRAGMENT1");
        ks.findViewById(R.id.btn2).performClick();
        waitFor(() -> logged("YSLog", "快手SDK启动成功"));
        ks.findViewById(R.id.btn3).performClick();
        waitForToast("激励视频广告数据请求成功");
        waitFor(() -> logged("YSLog", "激励视频广告获取激励"));
        ks.findViewById(R.id.btn4).performClick();
        next(MyTeamActivity.class).finish();
        ks.findViewById(R.id.btn5).performClick();
        next(MyTaskActivity.class).finish();
        ks.findViewById(R.id.btn1).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("GREEDY_FRAGMENT") != null
                && main.getSupportFragmentManager().findFragmentByTag("GREEDY_FRAGMENT").isResumed());
    }

    @Test
    public void teamTabsSwitchTheMemberList() {
        View ks = mineRow(login("13800000001", "123456"), R.id.fun12, "GREEDY_FRAGMENT1");
        ks.findViewById(R.id.btn4).performClick();
        View team = next(MyTeamActivity.class).getWindow().getDecorView();
        RecyclerView members = list(team, R.id.my_team_type_viewB);
        assertEquals("小学牛0", ((TextView) members.getChildAt(0).findViewById(R.id.team_name)).getText().toString());
        list(team, R.id.my_team_type_view).getChildAt(2).performClick();
        idle(100);
        assertEquals("小学牛2", ((TextView) members.getChildAt(0).findViewById(R.id.team_name)).getText().toString());
        waitFor(() -> logged("YSLog", "{\"code\":1,\"msg\":\"\",\"data\":{\"total\":2"));
    }

    @Test
    public void taskListButtonsAnswer() {
        View ks = mineRow(login("13800000001", "123456"), R.id.fun12, "GREEDY_FRAGMENT1");
        ks.findViewById(R.id.btn5).performClick();
        View tasks = next(MyTaskActivity.class).getWindow().getDecorView();
        list(tasks, R.id.my_task_view).getChildAt(3).findViewById(R.id.task_btn).performClick();
        waitForToast("点击按钮3");
        tasks.findViewById(R.id.task_btn1).performClick();
        waitForToast("点击提现");
    }

    @Test
    public void shoppingCategoriesSwitchTheGoods() {
        MainActivity main = login("13800000001", "123456");
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, new ShoppingFragment()).commitNow();
        RecyclerView left = list(main.findViewById(R.id.content), R.id.leftRecyclerView);
        RecyclerView right = list(main.findViewById(R.id.content), R.id.rightRecyclerView);
        String before = ((TextView) right.getChildAt(0).findViewById(R.id.shopping_title)).getText().toString();
        left.getChildAt(2).performClick();
        idle(100);
        TextView selected = left.getChildAt(2).findViewById(R.id.type_text);
        assertEquals("服装", selected.getText().toString());
        assertEquals(View.VISIBLE, left.getChildAt(2).findViewById(R.id.list_left_border).getVisibility());
        assertEquals(View.GONE, left.getChildAt(0).findViewById(R.id.list_left_border).getVisibility());
        assertTrue(!before.equals(((TextView) right.getChildAt(0).findViewById(R.id.shopping_title)).getText().toString()));
        assertEquals("100.00$", ((TextView) right.getChildAt(0).findViewById(R.id.shopping_price)).getText().toString());
    }
}
