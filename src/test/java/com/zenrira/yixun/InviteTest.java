package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.zenrira.yixun.activity.LoginActivity;
import com.zenrira.yixun.activity.UserSiteActivity;
import com.zenrira.yixun.activity.YaoqingActivity;
import com.zenrira.yixun.common.Func;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J10-J11: binding an invite code, and the invite poster. */
@RunWith(AppRunner.class)
public class InviteTest extends AppDriver {

    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void copiedCodeBindsTheNewUserToTheInviter() {
        copy("AAA111");
        register("13900000001");
        waitForToast("绑定成功");
        assertEquals(1, server.store().userByName("13900000001").puid);
    }

    @Test
    public void unknownCodeGetsTheServersMessageAndAFreshDialog() {
        copy("NOPE00");
        register("13900000002");
        waitForToast("邀请码不存在");
        Dialog fresh = latestDialog();
        ((EditText) fresh.findViewById(R.id.editTextInvitationCode)).setText("BBB222");
        fresh.findViewById(R.id.buttonConfirm).performClick();
        waitForToast("绑定成功");
        assertEquals(2, server.store().userByName("13900000002").puid);
    }

    @Test
    public void posterIsMadeAndShownWithTheInviteCode() {
        MainActivity main = login("13800000001", "123456");
        waitFor(() -> Func.yqmFile.exists());
        tab(main, 1, "MINE_FRAGMENT").findViewById(R.id.fun4).performClick();
        YaoqingActivity poster = next(YaoqingActivity.class);
        assertEquals("邀请码：AAA111", text(poster, R.id.yqm_code));
        assertTrue(Func.yqmFile.length() > 0);

        poster.finish(); // the poster goes with the session, so the next user gets their own
        main.findViewById(R.id.fun9).performClick();
        next(UserSiteActivity.class).findViewById(R.id.logout_icon).performClick();
        next(LoginActivity.class);
        assertFalse(Func.yqmFile.exists());
        login("13800000002", "123456");
        waitFor(() -> Func.yqmFile.exists());
    }
}
