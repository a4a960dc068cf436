/*
 * Robolectric tests of the home tab inside TabUI. Its statistics are fetched again each time the
 * tab resumes. Its six tiles open their screens only for a certified account and otherwise show a
 * certification prompt. A newer server revision brings an update popup that leads, through the
 * unknown-sources permission, to UpdateService downloading the file. A post row in DynamicUI must
 * rebind cleanly when reused. Each test logs in through ServerTestBase and sets the server
 * revision with admin/version before building the tab, because the popup depends on that answer.
 */
package com.elsanix.helper.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanix.helper.R;
import com.elsanix.helper.TabUI;
import com.elsanix.helper.bean.MomentBean;
import com.elsanix.helper.ui.mail.ArtUI;
import com.elsanix.helper.ui.mail.DynamicUI;
import com.elsanix.helper.ui.mail.VideoLectueUI;
import com.elsanix.helper.ui.mine.signrecord.SignMonthReportUI;
import com.elsanix.helper.ui.mine.signrecord.SignRecordUI;
import com.elsanix.helper.ui.sign.SignFlow;
import com.elsanix.helper.utils.TraditionalSnackbarToastKt;
import com.elsanix.helper.utils.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** Issue 8: the home tab's statistics and tiles, the update check and download. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends SignFlow {

    /**
     * Each call builds a new TabUI through setup and runs the inherited idle, so a test that logs
     * in again gets a screen for the new user.
     */
    private static ActivityController<TabUI> tab() {
        ActivityController<TabUI> tab = Robolectric.buildActivity(TabUI.class).setup();
        idle();
        return tab;
    }

    /**
     * Searches the whole window, so it also finds views inside the home fragment.
     */
    private static String shown(ActivityController<TabUI> tab, int id) {
        return text(tab.get().getWindow().getDecorView(), id);
    }

    @Test
    public void statisticsFollowTheRecordsOnEveryReturn() {
        logIn();
        get("admin/version?revision=1.0.0");
        ActivityController<TabUI> tab = tab();
        // "0次" confirms the server reset before this test; the month count is kept as a baseline
        // rather than assumed.
        waitUntil(() -> shown(tab, R.id.tv_today_number).equals("0次"));
        assertEquals("￥0", shown(tab, R.id.tv_today_money));
        assertTrue(shown(tab, R.id.tv_census_dymaic).endsWith("条"));
        String month = shown(tab, R.id.tv_month_number);

        // Lets the tab's requests already in flight finish before the record changes, so their
        // answers can't land after the checks below.
        finishCalls();
        String signId = addSign("c12", System.currentTimeMillis());
        // Pausing and resuming is the return to the tab that triggers the new fetch the test waits
        // on.
        tab.pause().resume();
        waitUntil(() -> shown(tab, R.id.tv_today_number).equals("1次"));
        assertEquals("￥60", shown(tab, R.id.tv_today_money));
        // Example: a baseline of "4次" gives 4 + 1 = 5 and expects "5次"; the numeric addition
        // happens first because + is evaluated left to right.
        assertEquals(Integer.parseInt(month.replace("次", "")) + 1 + "次", shown(tab, R.id.tv_month_number));

        get("updateSignRecord?token=" + token() + "&signId=" + signId + "&isDel=1");
        // The record was deleted with isDel=1, so this return must bring both counts back to the
        // baseline.
        tab.pause().resume();
        waitUntil(() -> shown(tab, R.id.tv_today_number).equals("0次"));
        assertEquals(month, shown(tab, R.id.tv_month_number));
    }

    @Test
    public void eachTileOpensItsScreenOnlyWhenCertified() {
        logIn();
        get("admin/version?revision=1.0.0");
        TabUI certified = tab().get();
        // Each row holds the tile id, the screen it must open and its "type" extra; null means the
        // intent carries no type.
        Object[][] tiles = {{R.id.ll_today_sign, SignRecordUI.class, null}, {R.id.ll_month_sign, SignMonthReportUI.class, null},
                {R.id.ll_dymaic_detail, DynamicUI.class, "1"}, {R.id.ll_video_detail, VideoLectueUI.class, "2"},
                {R.id.ll_art_detail, ArtUI.class, "3"}, {R.id.ll_health_detail, ArtUI.class, "4"}};
        for (Object[] t : tiles) {
            click(certified.getWindow().getDecorView(), (int) t[0]);
            // getNextStartedActivity removes the intent it returns, so each tile's check sees only
            // its own.
            Intent next = shadowOf(certified).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), next.getComponent().getClassName());
            assertEquals(t[2], next.getStringExtra("type"));
        }

        get("user_send_valid_code?useType=12&mobile=13900000001");
        get("helper_register?mobile=13900000001&password=123456&code=" + sms("13900000001", "12"));
        // A freshly registered account is uncertified (AccountTest checks isAuth 0), so logging it
        // in exercises the refusal path of every tile.
        logIn("13900000001", "123456");
        TabUI uncertified = tab().get();
        for (Object[] t : tiles) {
            click(uncertified.getWindow().getDecorView(), (int) t[0]);
            // No screen opens. The prompt dialog is dismissed so the next tile's dialog becomes
            // the latest one.
            assertNull(shadowOf(uncertified).getNextStartedActivity());
            assertTrue(visibleText(latestDialog().getWindow().getDecorView()).contains("请您完成实名认证"));
            latestDialog().dismiss();
        }
    }

    @Test
    public void anUpdateIsOfferedOnlyForANewerRevisionAndDownloaded() throws Exception {
        logIn();
        get("admin/version?revision=1.0.0");
        tab();
        // With the server at 1.0.0, no popup window is created.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        get("admin/version?revision=1.1.0");
        TabUI tab = tab().get();
        // The popup depends on the answer to the version call, so the test waits for it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        assertEquals("最新版本:1.1.0", text(content, R.id.tv_update_code));

        click(content, R.id.tv_update);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要打开此应用允许安装未知应用的权限", shadowOf(ask).getMessage().toString());
        // Confirming opens the system's unknown-sources settings at this SDK level; the next test
        // covers the branch below Android 8.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(tab).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        CensusHomeFragment home = (CensusHomeFragment) tab.getSupportFragmentManager().getFragments().get(0);
        // The return from settings is simulated by calling onActivityResult directly with request
        // code 10086 and RESULT_OK, which must start UpdateService.
        home.onActivityResult(10086, Activity.RESULT_OK, null);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records started services, so the service is created and started by hand
        // with the captured intent.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);

        // The file lands in the app's external Downloads directory under the AppName extra;
        // FileSrc is the URL it comes from.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                download.getStringExtra("AppName"));
        byte[] served;
        try (InputStream in = new URL(download.getStringExtra("FileSrc")).openStream()) {
            served = in.readAllBytes();
        }
        // The download finishes asynchronously, so the test waits for the served length before
        // comparing the bytes.
        waitUntil(() -> apk.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void beforeAndroid8TheUpdateDownloadsAtOnceAndAToastStaysReadable() {
        logIn();
        get("admin/version?revision=1.1.0");
        TabUI tab = tab().get();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 25 only around the tap and restored in finally, so a failing click
        // can't leave later tests on the older level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_update);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Below Android 8 no permission dialog appears; the tap starts the download service
        // directly.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());

        View content = tab.findViewById(android.R.id.content);
        TraditionalSnackbarToastKt.showTraditionalToast(content, "已复制");
        // The toast text must still be in the content view after a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(visibleText(content).contains("已复制"));
    }

    @Test
    public void aReusedPostRowShowsOnlyItsOwnAuthorAndText() {
        logIn();
        // Opens DynamicUI as the first tile does, with type 1, plus a doctorId extra.
        DynamicUI ui = Robolectric.buildActivity(DynamicUI.class, new Intent(RuntimeEnvironment.getApplication(), DynamicUI.class)
                .putExtra("type", "1").putExtra("doctorId", "D1")).setup().get();
        RecyclerView list = ui.findViewById(R.id.rlc_dynamic);
        // idle also runs inside the condition, so rows get laid out as the posts arrive.
        waitUntil(() -> { idle(); return list.getChildCount() > 0; });
        TextView name = list.getChildAt(0).findViewById(R.id.tv_item_home_name);
        // The name view's gravity and size for the served user type are the baseline; after
        // rebinding as type 3 and then 2, the row must return to them.
        int gravity = name.getGravity();
        float size = name.getTextSize();
        for (MomentBean post : ui.getHomeAdapter().getList()) {
            post.setUserType("3");
            post.setContent("");
        }
        // Rebinding the same list reuses the row, which must now show the empty content rather
        // than the old text.
        ui.setDetailBean(ui.getHomeAdapter().getList());
        idle();
        assertEquals("", text(list.getChildAt(0), R.id.tv_item_home_content));

        for (MomentBean post : ui.getHomeAdapter().getList()) {
            post.setUserType("2");
        }
        ui.setDetailBean(ui.getHomeAdapter().getList());
        idle();
        View row = list.getChildAt(0);
        // With user type 2 the hospital line is shown, and the name keeps its first gravity and
        // size, so nothing set for type 3 stays in the reused row.
        assertTrue(row.findViewById(R.id.tv_item_home_hospital).isShown());
        name = row.findViewById(R.id.tv_item_home_name);
        assertEquals(gravity, name.getGravity());
        assertEquals(size, name.getTextSize(), 0);
    }
}
