package com.elsanix.helper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.utils.NetworkUtils;
import com.elsanix.helper.utils.SPUtil;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpSender;
import com.elsanix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** Runs the tests against the stand-in server on the port that R.string.service_host_address names. */
public abstract class ServerTestBase {

    protected static final String HOST = "http://localhost:8917/";

    @BeforeClass
    public static void startServer() {
        try {
            StubServer.start(8917);
        } catch (IllegalStateException runningInAnotherSandbox) {
            // Robolectric loads this class once per sandbox; the first copy already serves the port.
        }
    }

    @Before
    public void resetServer() {
        get("admin/reset");
    }

    /**
     * Ends the test cleanly: the answers to its calls arrive now rather than in a later test, and its windows close
     * (Robolectric keeps them, and a later, logged-out test could lay them out again).
     */
    @After
    public void finishCallsAndCloseWindows() {
        finishCalls();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : windows.getWindowViews()) {
            windows.removeView(root, true);
        }
    }

    /** Waits until each call the app has sent is answered; the answers then wait on the main looper, in order. */
    protected static void finishCalls() {
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpSender.class, "client");
        if (client != null) {
            waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        }
    }

    /** GETs a path of the stand-in server and returns the body. */
    protected static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The code the phone received by text message for that use (10 log-in, 11 reset, 12 register). */
    protected static String sms(String phone, String useType) {
        return JSON.parseObject(get("admin/sms?phone=" + phone + "&useType=" + useType)).getString("data");
    }

    /** Runs the main looper until the condition holds; the answers of the server arrive on it. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for a toast with that text. */
    protected static void waitForToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** The stored consent, as the guide's dialog leaves it. */
    protected static void consent() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SPUtil.putString("type", "1", app);
        SPUtil.putString("splash_stard", "1", app);
    }

    /**
     * Consent given and the seeded, certified account (13800000000 / 123456) logged in, as the app keeps it
     * after a log-in; the SDK set-up that consent brings is done too.
     */
    protected static MyApplication logIn() {
        return logIn("13800000000", "123456");
    }

    protected static MyApplication logIn(String phone, String password) {
        consent();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MUtils.getMUtils().getPath(app);
        NetworkUtils.getNetworkUtils().setApplication(app);
        String body = get("helper_login?loginType=1&mobile=" + phone + "&password=" + password);
        app.setUserBean(JSON.parseObject(body).getJSONObject("data").toJavaObject(UserBean.class));
        return app;
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of every shown TextView below the view. */
    protected static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
