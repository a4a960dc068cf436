package com.elsanix.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.helper.ui.login.LoginUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start: launches the app from its launcher screen under Robolectric against the stand-in server, walks
 * from the guide through the log-in to the tab screen and each of its tabs, prints each screen's visible text
 * and saves a screenshot of each under target/screens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {

    @Test
    public void start() throws IOException {
        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        show("1-guide-consent", latestDialog().getWindow().getDecorView());
        click(latestDialog().getWindow().getDecorView(), R.id.tv_tong_yi);
        show("2-guide", guide.getWindow().getDecorView());

        click(guide.getWindow().getDecorView(), R.id.ll_navig_pass);
        Activity login = next(guide);
        type(login.getWindow().getDecorView(), R.id.et_login_username, "13800000000");
        type(login.getWindow().getDecorView(), R.id.et_login_pwd, "123456");
        click(login.getWindow().getDecorView(), R.id.cb_ui_register_agreement);
        show("3-login", login.getWindow().getDecorView());
        click(login.getWindow().getDecorView(), R.id.tv_commit);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        Activity tab = next(login);
        int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_mail, R.id.tv_tab_message, R.id.tv_tab_mine};
        String[] names = {"4-home", "5-address-book", "6-messages", "7-mine"};
        for (int i = 0; i < tabs.length; i++) {
            click(tab.getWindow().getDecorView(), tabs[i]);
            settle();
            show(names[i], tab.getWindow().getDecorView(), currentPage(tab.findViewById(R.id.vp_tab)));
        }
    }

    /** Lets the answers of the server arrive for a second. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page of the pager that is on screen. */
    private static View currentPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return pager;
    }

    private static void show(String name, View root) throws IOException {
        show(name, root, root);
    }

    /** Prints the visible text of the part and saves a picture of the whole screen. */
    private static void show(String name, View root, View part) throws IOException {
        System.out.println("==== " + name + " ====\n" + visibleText(part));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
