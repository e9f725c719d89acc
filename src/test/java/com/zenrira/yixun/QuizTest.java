package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.zenrira.yixun.fragment.QuestionsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: the quiz, its rewarded ad and the gold it credits, with the gates it rests on. */
@RunWith(AppRunner.class)
public class QuizTest extends AppDriver {

    /** The option text that answers the question on screen. */
    static String correctAnswer(View quiz) {
        String shown = ((TextView) quiz.findViewById(R.id.question)).getText().toString();
        for (JsonElement q : server.store().questions()) {
            JsonObject question = q.getAsJsonObject();
            if (question.get("titleHeading").getAsString().equals(shown)) return question.get("correctOption").getAsString();
        }
        throw new AssertionError("no such question: " + shown);
    }

    static View quiz(MainActivity main) {
        View quiz = main.getSupportFragmentManager().findFragmentByTag("msigmobFragment").getView();
        waitFor(() -> ((TextView) quiz.findViewById(R.id.question)).length() > 0);
        return quiz;
    }

    @Test
    public void rightAnswerThenRewardedAdCreditsGold() {
        MainActivity main = login("13800000001", "123456");
        View quiz = quiz(main);
        viewWithText(quiz, correctAnswer(quiz)).performClick();
        waitForToast("恭喜答对");
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.show_video) != null);
        latestDialog().findViewById(R.id.show_video).performClick();
        waitFor(() -> latestDialog().findViewById(R.id.give_gold_text) != null && latestDialog().isShowing());
        Dialog give = latestDialog();
        assertEquals("+100金币", ((TextView) give.findViewById(R.id.give_gold_text)).getText().toString());
        assertEquals(250100, (int) server.store().userByName("13800000001").gold);
        waitFor(() -> "250100".contentEquals(((TextView) quiz.findViewById(R.id.user_gold_num)).getText()));

        server.store().userByName("13800000001").lastAnswer = 0; // the answer interval has passed
        viewWithText(quiz, correctAnswer(quiz)).performClick();
        waitFor(() -> latestDialog().findViewById(R.id.show_video) != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.show_video).performClick();
        assertEquals("冷却中", toast());

        QuestionsFragment quizTab = (QuestionsFragment) main.getSupportFragmentManager().findFragmentByTag("msigmobFragment");
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_nv)).setSelectedItemId(R.id.goods_but); // 任务, in the cooldown
        idle(11000);
        assertNull(quizTab.reward);
    }

    @Test
    public void wrongAnswerShowsTheRightOneAndAnsweringTooFastIsRefused() {
        View quiz = quiz(login("13800000001", "123456"));
        String right = correctAnswer(quiz);
        View wrong = quiz.findViewById(R.id.daanA);
        if (right.contentEquals(((TextView) wrong).getText())) wrong = quiz.findViewById(R.id.daanB);
        wrong.performClick();
        waitForToast("正确答案：" + right);
        wrong.performClick();
        waitFor(() -> toast().startsWith("答题太快了"));
    }

    @Test
    public void noAdOnceTheDailyLimitIsReached() throws Exception {
        config("max_show_reward", 0);
        View quiz = quiz(login("13800000001", "123456"));
        viewWithText(quiz, correctAnswer(quiz)).performClick();
        waitForToast("今日观看次数已达上限，明天再来");
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.show_video) != null));
    }

    @Test
    public void bannedAccountCannotAnswerEitherQuiz() throws Exception {
        server.store().userByName("13800000001").fengkong = 1;
        MainActivity main = login("13800000001", "123456");
        View quiz = quiz(main);
        settle(); // a reader's pause: the ban check has answered
        quiz.findViewById(R.id.daanA).performClick();
        waitForToast("您的账号已经被封禁，请联系客服");
        ShadowToast.reset();
        View home = tab(main, 0, "HOME_FRAGMENT");
        waitFor(() -> ((TextView) home.findViewById(R.id.question)).length() > 0);
        settle();
        home.findViewById(R.id.daanA).performClick();
        // said at the tap, or already on opening the tab when the ban check answered that fast
        waitForToast("您的账号已经被封禁，请联系客服");
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.show_video) != null));
    }

    @Test
    public void repeatedAdFailuresBanTheQuizForTheUnblockingHours() throws Exception {
        config("requests_amount", 0); // the ban's length is unblocking_times (2) hours
        server.store().userByName("13800000001").requestsNumber = 3;
        server.store().userByName("13800000001").bantime = (int) (System.currentTimeMillis() / 1000 - 3600);
        View quiz = quiz(login("13800000001", "123456"));
        quiz.findViewById(R.id.daanA).performClick();
        waitForToast("权重过化,请提升权重\n2小时后, 再来尝试");
    }

    @Test
    public void tooManyAccountsOnOneAddressGetTheQuitPopup() throws Exception {
        config("IP_numbertype", 1);
        login("13800000002", "123456").finish();
        login("13800000001", "123456");
        dialogWith("同一IP下账号过多");
    }

    @Test
    public void userWithoutInviterIsAskedForACode() {
        server.store().userByName("13800000001").constraint = 2;
        login("13800000001", "123456");
        Dialog ask = latestDialog();
        ((EditText) ask.findViewById(R.id.editTextInvitationCode)).setText("XXXXXX");
        ask.findViewById(R.id.buttonConfirm).performClick();
        waitForToast("邀请码无效，请重新输入");
        ((EditText) ask.findViewById(R.id.editTextInvitationCode)).setText("BBB222");
        ask.findViewById(R.id.buttonConfirm).performClick();
        waitFor(() -> !ask.isShowing());
        assertEquals(2, server.store().userByName("13800000001").puid);
    }
}
