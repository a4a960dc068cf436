package com.elsanix.helper.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.R;
import com.elsanix.helper.ServerTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Address-book tests: the seeded account logged in; laying screens out and finding their rows. The
 * screen is as large as {@link #shown} lays a view out, so that lists hold every row and never scroll.
 */
@Config(qualifiers = "w1080dp-h4000dp-mdpi")
abstract class BookTestBase extends ServerTestBase {

    @Before
    public void logInSeeded() {
        logIn();
    }

    /** The address-book tab, hosted in a plain activity. */
    static FragmentActivity book() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MailBookFragment()).commitNow();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A doctor's card, opened as the book opens it. */
    static MailHomeUI card(String helperDoctorId, String isAuth) {
        return open(MailHomeUI.class, new Intent().putExtra("doctorId", helperDoctorId).putExtra("isAuth", isAuth));
    }

    /** Opens the screen that the activity started last, checking which one it is. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Lays the view out (list rows exist only then) and returns the text it shows. */
    static String shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return visibleText(root);
    }

    static void waitShown(View root, String text) {
        waitUntil(() -> shown(root).contains(text));
    }

    /** The row of a list that shows the text. */
    static View row(View root, String text) {
        shown(root);
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown view with this text (after {@link #shown}). */
    static View find(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String token() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getToken();
    }

    /** Calls the server as the logged-in helper and returns the answer's data. */
    static Object call(String path, String... keysAndValues) {
        StringBuilder query = new StringBuilder(path).append("?token=").append(token());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            query.append('&').append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        }
        return JSON.parseObject(get(query.toString())).get("data");
    }

    /** The doctor of the helper's book as the server answers it (MailBookBean). */
    static JSONObject doctor(String helperDoctorId) {
        return (JSONObject) call("mailDoctorDetails", "helperDoctorId", helperDoctorId);
    }

    /** Taps a view of the popup shown last. */
    static void tapPopup(int id) {
        click(latestDialog().getWindow().getDecorView(), id);
    }

    /** The relation icon of the doctor's row. */
    static int icon(View list, String name) {
        ImageView icon = row(list, name).findViewById(R.id.tv_mail_sub_foucs);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
