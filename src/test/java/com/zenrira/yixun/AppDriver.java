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
import com.zenrira.yixun.manager.FragmentNumManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.zenrira.yixun.curl.HttpClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import backend.Server;
import backend.Store;

/**
 * Drives the app as a user does, under Robolectric, against the replacement server started once
 * per test run on a free port (AppClient reads its address from yixun.baseUrl). Each test starts
 * from a fresh server state loaded from DATA.
 */
public abstract class AppDriver {
    public static final String DATA = "stubs/server/data.json";
    public static Server server;
    protected Activity current;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = Server.start(0, DATA);
            System.setProperty("yixun.baseUrl", server.baseUrl());
            System.setProperty("yixun.updateHost", server.baseUrl());
            System.setProperty("yixun.gameUrl", server.baseUrl() + "/static/snake.html");
        }
    }

    @Before
    public void freshState() throws Exception {
        server.reset(DATA);
        TokenManager.getInstance().setToken(null);
        FragmentNumManager.getInstance().setNum(0);
        SigninUserFragment.adClick = false;
        // the system creates the providers the manifest declares (Picasso's gives it a context)
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
    }

    /** Restarts the server state from the data file as changed by the given edit. */
    public static void useData(Consumer<JsonObject> edit) throws Exception {
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8), JsonObject.class);
        edit.accept(data);
        Files.createDirectories(Paths.get("target/test-data"));
        String file = "target/test-data/" + System.nanoTime() + ".json";
        Files.write(Paths.get(file), new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
        server.reset(file);
    }

    public static void config(String key, int value) throws Exception {
        useData(data -> data.getAsJsonObject("config").addProperty(key, value));
    }

    /** Runs the steps with the server down, as with no network, then starts it again with its state. */
    public static void offline(Runnable steps) throws Exception {
        Store state = server.store();
        int port = server.port();
        server.stop();
        try {
            steps.run();
        } finally {
            server = Server.start(port, DATA);
            Field routes = Server.class.getDeclaredField("routes");
            routes.setAccessible(true);
            Field store = routes.getType().getDeclaredField("store");
            store.setAccessible(true);
            store.set(routes.get(server), state);
        }
    }

    /** Runs the steps while the server holds its answers, as on a slow network; they go out after. */
    public static void slow(Runnable steps) throws Exception {
        Field routes = Server.class.getDeclaredField("routes");
        routes.setAccessible(true);
        synchronized (routes.get(server)) {
            steps.run();
        }
    }

    /** Waits until every request that the app has sent has been answered and its callback has run. */
    public static void settle() throws Exception {
        Field client = HttpClient.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
    }

    /** Runs the main looper in steps of simulated time while the network threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting; last toast: " + toast());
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
            controllers.put(current, controller);
            return current;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys a screen that has finished itself, as the system does after it. */
    public void destroyFinished(Activity activity) {
        if (!activity.isFinishing()) throw new AssertionError(activity + " has not finished");
        controllers.remove(activity).pause().stop().destroy();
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

    /** Registers a new account through the launcher and returns the main screen. */
    public MainActivity register(String phone) {
        launch().findViewById(R.id.go_register).performClick();
        return register(next(com.zenrira.yixun.activity.RegisterActivity.class), phone);
    }

    /** Fills in and sends the registration form. */
    public MainActivity register(Activity register, String phone) {
        ((TextView) register.findViewById(R.id.username)).setText(phone);
        ((TextView) register.findViewById(R.id.password)).setText("pw");
        ((TextView) register.findViewById(R.id.repassword)).setText("pw");
        ((android.widget.CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        register.findViewById(R.id.register_phone).performClick();
        return next(MainActivity.class);
    }

    /** Switches the main screen to tab n and returns the view of the fragment under the tag. */
    public static View tab(MainActivity main, int n, String tag) {
        main.selectedFragment(n);
        return shown(main, tag);
    }

    /** Switches to tab n at once, before the looper runs any answer that has come meanwhile. */
    public static void switchNow(MainActivity main, int n) {
        main.selectedFragment(n);
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** Taps the row of the mine tab and returns the view of the fragment it opens under the tag. */
    public static View mineRow(MainActivity main, int row, String tag) {
        tab(main, 1, "MINE_FRAGMENT").findViewById(row).performClick();
        return shown(main, tag);
    }

    private static View shown(MainActivity main, String tag) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The newest showing dialog that shows the text. */
    public static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && !withText(d.getWindow().getDecorView(), text).isEmpty()) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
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

    /** Waits for a toast, plain or custom, with the text to have been shown in this test. */
    public static void waitForToast(String text) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast -> toast.getView() == null
                ? ShadowToast.showedToast(text)
                : text.contentEquals(((TextView) toast.getView().findViewById(R.id.toast_text)).getText())));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
