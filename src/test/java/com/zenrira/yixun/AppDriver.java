package com.zenrira.yixun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrira.yixun.fragment.SigninUserFragment;
import com.zenrira.yixun.manager.TokenManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Server;

/**
 * Drives the app as a user does, under Robolectric, against the replacement server started once
 * per test run on a free port (AppClient reads its address from yixun.baseUrl). Each test starts
 * from a fresh server state loaded from DATA.
 */
public abstract class AppDriver {
    public static final String DATA = "stubs/server/data.json";
    public static Server server;
    protected Activity current;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = Server.start(0, DATA);
            System.setProperty("yixun.baseUrl", server.baseUrl());
        }
    }

    @Before
    public void freshState() throws Exception {
        server.reset(data());
        TokenManager.getInstance().setToken(null);
        SigninUserFragment.adClick = false;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
    }

    /** The data file this test's server state comes from. */
    protected String data() {
        return DATA;
    }

    /** Runs the main looper in steps of simulated time while the network threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            idle(50);
        }
    }

    /** Lets the given simulated milliseconds pass, with real time for the network threads. */
    public static void idle(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - done)));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app from its launcher entry. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Opens the activity an intent names, as the system does when the app starts it. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the current screen to start the given one, and opens it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        idle(50); // the time a start takes: the caller finishes what it was doing
        return (T) open(started[0]);
    }

    /** Logs in through the launcher's form and returns the main screen. */
    public MainActivity login(String username, String password) {
        Activity login = launch();
        ((TextView) login.findViewById(R.id.username)).setText(username);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        MainActivity main = next(MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        return main;
    }

    /** Every view below root whose text is exactly the given one. */
    public static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }

    public static View viewWithText(View root, String text) {
        List<View> found = withText(root, text);
        if (found.isEmpty()) throw new AssertionError("no view shows " + text);
        return found.get(0);
    }

    /** The text of the newest toast, plain or custom (Func.showCustomToast). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
