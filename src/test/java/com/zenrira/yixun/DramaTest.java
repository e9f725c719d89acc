package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vip.search.SearchLayout;
import com.zenrira.yixun.newmod.episode.DramaHomeFragment;
import com.zenrira.yixun.newmod.episode.active.DramaAnnalsDJXActivity;
import com.zenrira.yixun.newmod.episode.active.DramaDetailActivity;
import com.zenrira.yixun.newmod.episode.active.DramaTypeVideoActivity;
import com.zenrira.yixun.newmod.episode.active.SearchEpisodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;

import backend.Store;

/** J35-J40: drama home, search, history, categories, the player and its unlocks, the SDK home. */
@RunWith(AppRunner.class)
public class DramaTest extends AppDriver {

    private static int items(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private View home(MainActivity main) {
        View home = tab(main, 9, "EPISODE_FRAGMENT");
        waitFor(() -> items(home, R.id.episde_home) >= 12 && items(home, R.id.video_type_view) == 5);
        return home;
    }

    /** Opens the drama from the home grid and waits for the player's first episode. */
    private DramaDetailActivity play(MainActivity main, String title) {
        RecyclerView grid = home(main).findViewById(R.id.episde_home);
        for (int row = 0; withText(grid, title).isEmpty(); row += 3) {
            grid.scrollToPosition(row);
            idle(100);
        }
        ((View) viewWithText(grid, title).getParent()).performClick(); // the row's videoItemView
        DramaDetailActivity player = next(DramaDetailActivity.class);
        waitForEpisode(player, 1);
        return player;
    }

    /** Plays episode 2 (free) and goes on to episode 3, which asks to be unlocked. */
    private static Dialog lockedEpisode(Activity player) {
        viewWithText(player.getWindow().getDecorView(), "下一集").performClick();
        viewWithText(player.getWindow().getDecorView(), "下一集").performClick();
        Dialog unlock = dialogWith("解锁后续3集");
        return unlock;
    }

    /** The player's episode line, for example 第3集/共12集 播放中. */
    private static String episode(Activity player) {
        for (View v : withText(player.getWindow().getDecorView(), "上一集")) {
            return ((TextView) ((android.view.ViewGroup) v.getParent()).getChildAt(1)).getText().toString();
        }
        return "";
    }

    private static void waitForEpisode(Activity player, int n) {
        waitFor(() -> episode(player).startsWith("第" + n + "集/") && episode(player).endsWith("播放中"));
    }

    @Test
    public void homeShowsTheGridPagesOnAndOpensSearchAndHistory() {
        MainActivity main = login("13800000001", "123456");
        home(main);
        tab(main, 6, "msigmobFragment"); // leave the tab and come back: one scroll still asks for one page
        View home = home(main);
        assertEquals(12, items(home, R.id.episde_home));
        RecyclerView grid = home.findViewById(R.id.episde_home);
        grid.scrollToPosition(11);
        grid.scrollBy(0, 2000);
        waitFor(() -> items(home, R.id.episde_home) == 14);
        ((SearchLayout) home.findViewById(R.id.btn_search_esp)).getSearchEdit().performClick();
        next(SearchEpisodeActivity.class).finish();
        home.findViewById(R.id.btn_esp_sear).performClick();
        next(DramaAnnalsDJXActivity.class);
    }

    @Test
    public void searchFindsByTitleAndOpensThePlayer() {
        MainActivity main = login("13800000001", "123456");
        ((SearchLayout) home(main).findViewById(R.id.btn_search_esp)).getSearchEdit().performClick();
        SearchEpisodeActivity search = next(SearchEpisodeActivity.class);
        EditText box = ((SearchLayout) search.findViewById(R.id.search_layout)).getSearchEdit();
        box.setText("小镇");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> items(search.getWindow().getDecorView(), R.id.video_search_view) == 1);
        idle(600);
        ((View) viewWithText(search.getWindow().getDecorView(), "小镇医生").getParent().getParent()).performClick();
        next(DramaDetailActivity.class);
    }

    @Test
    public void historyListsWhatWasWatchedAndGoesOnFromThere() {
        MainActivity main = login("13800000001", "123456");
        play(main, "旧城往事").finish();
        View first = firstInHistory(main);
        assertEquals("旧城往事", ((TextView) first.findViewById(R.id.videoTitle)).getText().toString());
        assertEquals("共12集 观看至1集", ((TextView) first.findViewById(R.id.videoTotal)).getText().toString());
        first.findViewById(R.id.videoBelow).performClick();
        DramaDetailActivity player = next(DramaDetailActivity.class);
        waitForEpisode(player, 2);
    }

    /** Opens the history from the drama home and returns its first row, the drama last watched. */
    private View firstInHistory(MainActivity main) {
        home(main).findViewById(R.id.btn_esp_sear).performClick();
        DramaAnnalsDJXActivity history = next(DramaAnnalsDJXActivity.class);
        View root = history.getWindow().getDecorView();
        waitFor(() -> items(root, R.id.video_history_recycler_view) > 0);
        idle(100);
        return ((RecyclerView) root.findViewById(R.id.video_history_recycler_view)).getChildAt(0);
    }

    @Test
    public void categoryShowsItsDramasToTheEndAndSwitchesTabs() {
        MainActivity main = login("13800000001", "123456");
        View home = home(main);
        ((View) viewWithText(home.findViewById(R.id.video_type_view), "悬疑").getParent()).performClick();
        DramaTypeVideoActivity category = next(DramaTypeVideoActivity.class);
        View root = category.getWindow().getDecorView();
        waitFor(() -> items(root, R.id.video_activity_recycler_view) == 3);
        ((RecyclerView) root.findViewById(R.id.video_activity_recycler_view)).fling(0, 20000);
        waitForToast("已经到底部了");
        assertEquals(View.VISIBLE, category.findViewById(R.id.void_type_hide).getVisibility());
        ((View) viewWithText(root.findViewById(R.id.activity_video_type_view), "都市").getParent()).performClick();
        idle(300);
        assertEquals(View.GONE, category.findViewById(R.id.void_type_hide).getVisibility());
        assertTrue(DramaTypeVideoActivity.djxDramas.stream().allMatch(d -> d.type.equals("都市")));
        assertEquals(3, items(root, R.id.video_activity_recycler_view));
        // A second visit from the home, with the page built after the list's delayed refresh.
        category.findViewById(R.id.drama_type_btn).performClick();
        destroyFinished(category);
        ((View) viewWithText(home.findViewById(R.id.video_type_view), "青春").getParent()).performClick();
        waitFor(() -> "青春".equals(DramaTypeVideoActivity.videoName));
        idle(200);
        View again = next(DramaTypeVideoActivity.class).getWindow().getDecorView();
        assertEquals(3, items(again, R.id.video_activity_recycler_view));
        assertTrue(DramaTypeVideoActivity.djxDramas.stream().allMatch(d -> d.type.equals("青春")));
    }

    @Test
    public void lockedEpisodeUnlocksByAdAndPaysTheAdReward() {
        DramaDetailActivity player = play(login("13800000001", "123456"), "长街灯火");
        lockedEpisode(player).findViewById(R.id.unlock_ad).performClick();
        waitForToast("解锁成功");
        waitForEpisode(player, 3);
        dialogWith("+100金币");
        Store.User user = server.store().userByName("13800000001");
        assertEquals(250100, (int) user.gold);
        assertTrue(user.lastSkitsAd > 0);
    }

    @Test
    public void lockedEpisodeUnlocksByGold() {
        DramaDetailActivity player = play(login("13800000001", "123456"), "回春堂");
        lockedEpisode(player).findViewById(R.id.unlock_pay).performClick();
        dialogWith("-100金币").findViewById(R.id.yes_btn).performClick();
        waitForEpisode(player, 3);
        assertEquals(249900, (int) server.store().userByName("13800000001").gold);
    }

    @Test
    public void goldUnlockShortOfGoldIsRefused() {
        DramaDetailActivity player = play(login("13800000003", "123456"), "第七个谎言");
        lockedEpisode(player).findViewById(R.id.unlock_pay).performClick();
        dialogWith("-100金币").findViewById(R.id.yes_btn).performClick();
        waitForToast("余额不足");
        assertEquals(0, (int) server.store().userByName("13800000003").gold);
        assertTrue(episode(player).startsWith("第3集/") && episode(player).endsWith("未解锁"));
    }

    @Test
    public void cancellingTheUnlockGoesBackAnEpisode() {
        DramaDetailActivity player = play(login("13800000001", "123456"), "夏日来信");
        lockedEpisode(player).findViewById(R.id.unlock_cancel).performClick();
        waitForToast("取消解锁");
        waitForEpisode(player, 2);
    }

    @Test
    public void bannedAccountCannotUnlockEvenTheFirstLockedEpisode() throws Exception {
        server.store().userByName("13800000001").fengkong = 1;
        MainActivity main = login("13800000001", "123456");
        DramaDetailActivity player = play(main, "夏日来信");
        viewWithText(player.getWindow().getDecorView(), "下一集").performClick();
        waitForEpisode(player, 2);
        player.finish();
        View first = firstInHistory(main);
        ShadowToast.reset(); // the quiz tab has said the ban already
        slow(() -> {
            first.findViewById(R.id.videoBelow).performClick(); // opens on episode 3, locked
            next(DramaDetailActivity.class);
        });
        waitForToast("您的账号已经被封禁，请联系客服");
        assertTrue(ShadowDialog.getShownDialogs().stream().allMatch(d -> withText(d.getWindow().getDecorView(), "解锁后续3集").isEmpty()));
    }

    @Test
    public void adUnlockTooSoonAfterTheLastOneMustWait() {
        server.store().userByName("13800000001").lastSkitsAd = System.currentTimeMillis() / 1000;
        DramaDetailActivity player = play(login("13800000001", "123456"), "云上人家");
        lockedEpisode(player).findViewById(R.id.unlock_ad).performClick();
        waitFor(() -> toast() != null && toast().startsWith("广告解锁太频繁，请等待"));
        waitForEpisode(player, 2);
    }

    @Test
    public void sdkHomeWidgetOpensTheTappedDrama() {
        MainActivity main = login("13800000001", "123456");
        home(main);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, DramaHomeFragment.build()).commitNow();
        waitFor(() -> !withText(main.findViewById(R.id.content), "晚班地铁  共9集").isEmpty());
        viewWithText(main.findViewById(R.id.content), "晚班地铁  共9集").performClick();
        next(DramaDetailActivity.class);
    }
}
