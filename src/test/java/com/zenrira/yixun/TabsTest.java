package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenrira.yixun.fragment.ChangeFragment;
import com.zenrira.yixun.fragment.HomeFragment;
import com.zenrira.yixun.fragment.MyFragment;
import com.zenrira.yixun.fragment.QuestionsFragment;
import com.zenrira.yixun.fragment.SigninUserFragment;
import com.zenrira.yixun.fragment.StatisticsFragment;
import com.zenrira.yixun.manager.UserManager;
import com.zenrira.yixun.newmod.episode.DramaHomeMod1Fragment;
import com.zenrira.yixun.newmod.games.greedysnake.GreedySnakeFragment;
import com.zenrira.yixun.newmod.ks.KsFragment;
import com.zenrira.yixun.newmod.novel.NovelFragment;
import com.zenrira.yixun.newmod.shortplay.ShortPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J6-J7: the ad SDK start opens the quiz; the bottom tabs and the numbered tabs. */
@RunWith(AppRunner.class)
public class TabsTest extends AppDriver {

    private static Fragment shown(MainActivity main, String tag) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void tabsOpenTheirScreensAndEachSwitchRefreshesTheUser() {
        MainActivity main = login("13800000001", "123456");
        assertTrue(TTAdSdk.isSdkReady());
        assertTrue(shown(main, "msigmobFragment") instanceof QuestionsFragment);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_ad)).getChildCount());

        idle(500); // the first tab's refresh has come back
        server.store().userByName("13800000001").gold = 777;
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_nv);
        nav.setSelectedItemId(R.id.goods_but);
        assertTrue(shown(main, "GOODS_FRAGMENT") instanceof SigninUserFragment);
        waitFor(() -> UserManager.getInstance().getUser().getGold() == 777f);
        nav.setSelectedItemId(R.id.shorPlay);
        assertTrue(shown(main, "SHORT_PLAY_FRAGMENT") instanceof ShortPlayFragment);
        nav.setSelectedItemId(R.id.episode);
        assertTrue(shown(main, "EPISODE_FRAGMENT") instanceof DramaHomeMod1Fragment);
        nav.setSelectedItemId(R.id.mine);
        assertTrue(shown(main, "MINE_FRAGMENT") instanceof MyFragment);
        nav.setSelectedItemId(R.id.sigmob);
        shown(main, "msigmobFragment").getView().findViewById(R.id.goto_withdraw).performClick();
        assertTrue(shown(main, "CHANGE_FRAGMENT") instanceof ChangeFragment);

        main.selectedFragment(0);
        assertTrue(shown(main, "HOME_FRAGMENT") instanceof HomeFragment);
        main.selectedFragment(5);
        assertTrue(shown(main, "STATISTICS_FRAGMENT") instanceof StatisticsFragment);
        main.selectedFragment(10);
        assertTrue(shown(main, "NOV_PLAY_FRAGMENT") instanceof NovelFragment);
        main.selectedFragment(11);
        assertTrue(shown(main, "GREEDY_FRAGMENT") instanceof GreedySnakeFragment);
        main.selectedFragment(16);
        assertTrue(shown(main, "GREEDY_FRAGMENT1") instanceof KsFragment);
    }
}
