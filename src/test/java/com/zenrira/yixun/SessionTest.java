package com.zenrira.yixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenrira.yixun.activity.LoginActivity;
import com.zenrira.yixun.activity.RegisterActivity;
import com.zenrira.yixun.activity.UserAgreementActivity;
import com.zenrira.yixun.activity.UserSiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J2-J5: log in, register, terms of service, log out. */
@RunWith(AppRunner.class)
public class SessionTest extends AppDriver {

    @Test
    public void logInSavesTheTokenAndOpensTheMainScreen() {
        MainActivity main = login("13800000001", "123456");
        String token = main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("token", "");
        assertEquals(Integer.valueOf(1), server.store().sessionsFor(token));
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() {
        Activity login = launch();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入账号和密码", toast());

        ((TextView) login.findViewById(R.id.username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerCreatesTheUserAndOpensTheMainScreen() {
        launch().findViewById(R.id.go_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        ((TextView) register.findViewById(R.id.username)).setText("13900000009");
        ((TextView) register.findViewById(R.id.password)).setText("pw");
        ((TextView) register.findViewById(R.id.repassword)).setText("pw");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        register.findViewById(R.id.register_phone).performClick();
        next(MainActivity.class);
        assertNotNull(server.store().userByName("13900000009"));
    }

    @Test
    public void registerRefusesWithoutAgreementAndAShortPhone() {
        launch().findViewById(R.id.go_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        register.findViewById(R.id.register_phone).performClick();
        assertEquals("请勾选同意用户协议", toast());
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) register.findViewById(R.id.username)).setText("1390000");
        register.findViewById(R.id.register_phone).performClick();
        assertEquals("请输入正确的手机号", toast());
    }

    @Test
    public void termsOfServiceShowTheServerTextAndGoBackToLogin() {
        launch().findViewById(R.id.user_agreement).performClick();
        UserAgreementActivity terms = next(UserAgreementActivity.class);
        WebView webView = terms.findViewById(R.id.webView);
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
        terms.onBackPressed();
        next(LoginActivity.class);
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheLoginScreen() {
        MainActivity main = login("13800000001", "123456");
        String token = main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("token", "");
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_nv)).setSelectedItemId(R.id.mine);
        waitFor(() -> main.findViewById(R.id.fun9) != null);
        main.findViewById(R.id.fun9).performClick();
        UserSiteActivity site = next(UserSiteActivity.class);
        site.findViewById(R.id.logout_icon).performClick();
        next(LoginActivity.class);
        assertEquals("", site.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("token", "x"));
        assertEquals(null, server.store().sessionsFor(token));
    }
}
