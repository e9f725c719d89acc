package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.yixun.manager.UserManager;
import com.zenrira.yixun.newmod.episode.DramaHomeMod1Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Store;

/** J15-J17: the task tab: daily sign-in, the rewarded-ad task and the drama task. */
@RunWith(AppRunner.class)
public class TasksTest extends AppDriver {

    private static String label(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void signInPaysOnceADay() {
        MainActivity main = login("13800000001", "123456");
        View tasks = tab(main, 7, "GOODS_FRAGMENT");
        tasks.findViewById(R.id.sign_btn).performClick();
        waitForToast("签到成功,恭喜奖励50");
        assertEquals("已经连续答到1天", label(tasks, R.id.signin0_text));
        Store.User user = server.store().userByName("13800000001");
        assertEquals(1, user.signIn);
        assertEquals(250050, (int) user.gold);

        main.selectedFragment(6);
        waitFor(() -> UserManager.getInstance().getUser().getSign_in() == 1);
        View again = tab(main, 7, "GOODS_FRAGMENT");
        again.findViewById(R.id.sign_btn).performClick();
        waitForToast("已签到过");
        assertEquals(250050, (int) user.gold);
    }

    @Test
    public void signInThatFailsCanBeTriedAgain() throws Exception {
        MainActivity main = login("13800000001", "123456");
        View tasks = tab(main, 7, "GOODS_FRAGMENT");
        offline(() -> {
            tasks.findViewById(R.id.sign_btn).performClick();
            waitForToast("网络连接失败");
        });
        assertEquals("已经连续答到0天", label(tasks, R.id.signin0_text));
        assertEquals(R.drawable.sign_tile, shadowOf(((ImageView) tasks.findViewById(R.id.signin1_Image)).getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.gray), ((TextView) tasks.findViewById(R.id.signin1_text)).getCurrentTextColor());
        offline(() -> {
            tasks.findViewById(R.id.sign_btn).performClick();
            switchNow(main, 6); // the failure comes after the tab was left
            idle(500);
        });
        tab(main, 7, "GOODS_FRAGMENT").findViewById(R.id.sign_btn).performClick();
        waitForToast("签到成功,恭喜奖励50");
        assertEquals(1, server.store().userByName("13800000001").signIn);
    }

    @Test
    public void streakFromYesterdayGoesOn() {
        Store.User user = server.store().userByName("13800000001");
        user.signIn = 3;
        user.signInTime = (int) (System.currentTimeMillis() / 1000 - 86400);
        View tasks = tab(login("13800000001", "123456"), 7, "GOODS_FRAGMENT");
        assertEquals("已经连续答到3天", label(tasks, R.id.signin0_text));
        tasks.findViewById(R.id.signin4).performClick();
        waitFor(() -> user.signIn == 4);
    }

    @Test
    public void adTaskPaysAfterTheVideo() {
        View tasks = tab(login("13800000001", "123456"), 7, "GOODS_FRAGMENT");
        waitFor(() -> label(tasks, R.id.ad_num).equals("看广告 (0/20)"));
        tasks.findViewById(R.id.signin_ad).performClick();
        waitForToast("奖励已发放");
        dialogWith("+100金币");
        assertEquals(250100, (int) server.store().userByName("13800000001").gold);
        waitFor(() -> label(tasks, R.id.ad_num).equals("看广告 (1/20)"));
    }

    @Test
    public void adTaskDoesNothingPastTheDailyLimit() throws Exception {
        config("max_show_reward", 0);
        View tasks = tab(login("13800000001", "123456"), 7, "GOODS_FRAGMENT");
        waitFor(() -> label(tasks, R.id.ad_num).equals("看广告 (0/0)"));
        tasks.findViewById(R.id.signin_ad).performClick();
        idle(6000);
        assertEquals(250000, (int) server.store().userByName("13800000001").gold);
    }

    @Test
    public void dramaTaskOpensTheDramaTab() {
        MainActivity main = login("13800000001", "123456");
        View tasks = tab(main, 7, "GOODS_FRAGMENT");
        waitFor(() -> label(tasks, R.id.ep_id).equals("解锁短剧 (0/3)"));
        tasks.findViewById(R.id.signin_djx).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("EPISODE_FRAGMENT") instanceof DramaHomeMod1Fragment
                && main.getSupportFragmentManager().findFragmentByTag("EPISODE_FRAGMENT").isResumed());
    }
}
