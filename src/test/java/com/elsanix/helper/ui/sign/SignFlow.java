package com.elsanix.helper.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.ServerTestBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Steps shared by the sign-in and record tests: screens opened for a result, rows, days, photos, records. */
public abstract class SignFlow extends ServerTestBase {

    /** The device's geocoder, answering every position with a place in Beijing. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("北京市");
            return Collections.singletonList(a);
        }
    }

    /** Taps the view and opens the screen it starts for a result. */
    protected static <T extends Activity> T open(Activity host, int id, Class<T> screen) {
        click(host.getWindow().getDecorView(), id);
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    /** Hands the result the screen finished with back to the screen that started it. */
    protected static void answer(Activity host, Activity screen) {
        waitUntil(screen::isFinishing);
        ShadowActivity s = shadowOf(screen);
        shadowOf(host).receiveResult(screen.getIntent(), s.getResultCode(), s.getResultIntent());
        idle();
    }

    /** Runs the main looper a little, so that lists lay out their rows. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits until the list shows that many rows and returns them. */
    protected static ViewGroup rows(Activity a, int id, int count) {
        ViewGroup list = a.findViewById(id);
        waitUntil(() -> {
            idle();
            return list.getChildCount() == count;
        });
        return list;
    }

    /** A day tapped in the calendar (month 1-12). */
    protected static void pickDay(MaterialCalendarView calendar, int year, int month, int day) {
        CalendarView view = (CalendarView) calendar.getChildAt(0);
        Object delegate = ReflectionHelpers.getField(view, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        listener.onSelectedDayChange(view, year, month - 1, day);
        idle();
    }

    /** The add cell of the photo grid taps into the gallery, which answers with new picture files. */
    protected static void addPhotos(Activity host, int gridId, String... names) throws IOException {
        ViewGroup grid = host.findViewById(gridId);
        idle();
        // The picker ignores a tap within 800 ms (wall clock, in a static) of its last one; a test runs faster than a user taps.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(com.elsanix.helper.R.id.iv_item_image_image).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        List<LocalMedia> picked = new java.util.ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(name.getBytes());
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            picked.add(m);
        }
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        idle();
    }

    /** The stored token of the logged-in helper. */
    protected static String token() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getToken();
    }

    /** A record made on the server, as a sign-in does: doctors hd1 and hd4 of hospital hs1. */
    protected static String addSign(String categoryId, long timeMs) {
        return JSON.parseObject(get("addSignIn?token=" + token() + "&helperDoctorId=hd1,hd4&hospital=hs1&categoryId="
                + categoryId + "&time=" + timeMs)).getJSONObject("data").getString("signId");
    }

    /** The helper's records of a day (yyyy-MM-dd) as the server keeps them. */
    protected static JSONArray records(String day) {
        return JSON.parseObject(get("signCostRecord?token=" + token() + "&time=" + day)).getJSONObject("data")
                .getJSONArray("signInList");
    }

    protected static <V extends View> V view(Activity a, int id) {
        return a.findViewById(id);
    }
}
