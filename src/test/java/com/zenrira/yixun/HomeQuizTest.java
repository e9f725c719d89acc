package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenrira.yixun.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J14: the older quiz (tab 0) pays its rewarded ad through its own /api/ad/watchAd fields. */
@RunWith(AppRunner.class)
public class HomeQuizTest extends AppDriver {

    @Test
    public void answerAndWatchAdCreditsGold() {
        MainActivity main = login("13800000001", "123456");
        View home = tab(main, 0, "HOME_FRAGMENT");
        waitFor(() -> ((TextView) home.findViewById(R.id.question)).length() > 0);
        home.findViewById(R.id.daanC).performClick();
        waitFor(() -> latestDialog().findViewById(R.id.show_video) != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.show_video).performClick();
        dialogWith("+100 金币");
        assertEquals(250100, (int) server.store().userByName("13800000001").gold);
        assertEquals("今日答题数量: 1/20", text(main, R.id.day_num));

        HomeFragment quizTab = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT");
        main.selectedFragment(7); // another tab within the cooldown, which still ends
        idle(2000);
        assertNull(quizTab.reward);
    }

    @Test
    public void questionsThatFailToLoadAreSaidAndTheDialogStillCloses() throws Exception {
        MainActivity main = login("13800000001", "123456");
        View[] home = new View[1];
        offline(() -> {
            home[0] = tab(main, 0, "HOME_FRAGMENT");
            waitForToast("网络连接失败");
        });
        home[0].findViewById(R.id.daanC).performClick();
        waitFor(() -> latestDialog().findViewById(R.id.button_close) != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.button_close).performClick();
        idle(100);
        home[0].findViewById(R.id.daanC).performClick(); // one tap opens it again
        assertTrue(latestDialog().isShowing());
        latestDialog().dismiss();
        offline(() -> { // failures that come after the tab was left: the home quiz's, then the quiz's
            switchNow(main, 1);
            switchNow(main, 0);
            switchNow(main, 6);
            switchNow(main, 1);
            idle(500);
        });
    }
}
