package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import com.zenrira.yixun.activity.LoginActivity;
import com.zenrira.yixun.manager.AndroidDataManager;
import com.zenrira.yixun.manager.ConfigManager;
import com.zenrira.yixun.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J1: the launcher restores a saved session and opens the main screen once the config is in. */
@RunWith(AppRunner.class)
public class StartTest extends AppDriver {

    @Test
    public void savedSessionGoesStraightToTheQuiz() {
        MainActivity first = login("13800000001", "123456");
        first.finish();
        com.zenrira.yixun.manager.TokenManager.getInstance().setToken(null);

        Activity start = launch();
        assertEquals(LoginActivity.class, start.getClass());
        MainActivity main = next(MainActivity.class);
        assertNotNull(ConfigManager.getInstance().getConfig());
        assertEquals(1, UserManager.getInstance().getUserId());
        assertEquals("a1b2c3d4e5f6", AndroidDataManager.getInstance().getAndroidId());
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof com.zenrira.yixun.fragment.QuestionsFragment);
        assertEquals("", start.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("oaid", ""));
    }
}
