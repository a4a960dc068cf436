/*
 * Checks the settings area as a logged-in helper: the password change form and the server's answer
 * to it, cache size and clearing, the version alert, logging out with a live or an ended token,
 * cancelling the account, and the privacy and permission screens. Server state is read back
 * through data, errorMsg and token, so each step is checked both on screen and on the server. A
 * later step often depends on an earlier one, such as the new password or the ended token, so the
 * statements within a test must keep their order.
 */
package com.elsanix.helper.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.elsanix.helper.MyApplication;
import com.elsanix.helper.R;
import com.elsanix.helper.TabUI;
import com.elsanix.helper.ui.login.LoginUI;
import com.elsanix.helper.ui.mine.setting.AuthorityManagerUI;
import com.elsanix.helper.ui.mine.setting.LogOutUI;
import com.elsanix.helper.ui.mine.setting.PrivacySettingsUI;
import com.elsanix.helper.ui.mine.setting.SettingUI;
import com.elsanix.helper.ui.mine.setting.UpdatePwdUI;
import com.elsanix.helper.utils.MyConfig;
import com.elsanix.helper.webview.PrivacyAgreementUI;
import com.elsanix.helper.webview.UserAgremmentUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Issue 7, job 7: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MineTestBase {

    /**
     * Login query with the password left off the end, so each check appends the password it tries.
     */
    private static final String LOGIN = "helper_login?loginType=1&mobile=13800000000&password=";

    @Test
    public void passwordChangeChecksItsFieldsAndTheServerTheOldPassword() {
        logIn();
        UpdatePwdUI ui = open(UpdatePwdUI.class);
        View r = root(ui);
        // Each row holds the old, new and confirm texts and then the toast expected after
        // submitting. Each row fills one more field than the row before, and the last row has
        // matching three-letter passwords, so only the length rule is left to fail.
        String[][] steps = {
                {"", "", "", "请输入旧密码"}, {"123456", "", "", "请输入新密码"}, {"123456", "abc", "", "请确认密码"},
                {"123456", "abc", "abd", "两次密码输入不一致"}, {"123456", "abc", "abc", "密码必须为6-12位字符或数字"}};
        for (String[] s : steps) {
            type(r, R.id.et_ui_mine_set_password, s[0]);
            type(r, R.id.et_ui_mine_set_newpassword, s[1]);
            type(r, R.id.et_ui_mine_set_newpassword_two, s[2]);
            // The submit button is tv_ui_mine_set_cancel; the local checks fail before any request
            // is sent, which is why the toast can be read at once.
            click(r, R.id.tv_ui_mine_set_cancel);
            assertEquals(s[3], lastToast());
        }
        // With every local check passed, a wrong old password reaches the server, and its refusal
        // must leave the screen open.
        type(r, R.id.et_ui_mine_set_password, "111111");
        type(r, R.id.et_ui_mine_set_newpassword, "654321");
        type(r, R.id.et_ui_mine_set_newpassword_two, "654321");
        clickAndWait(r, R.id.tv_ui_mine_set_cancel, "原密码错误");
        assertFalse(ui.isFinishing());

        type(r, R.id.et_ui_mine_set_password, "123456");
        clickAndWait(r, R.id.tv_ui_mine_set_cancel, "修改成功");
        assertTrue(ui.isFinishing());
        // Once the change succeeds, logging in with the old password gives the account error,
        // while the new one is used with data, which expects a normal answer.
        assertEquals("账号或密码错误", errorMsg(LOGIN + "123456"));
        data(LOGIN + "654321");
    }

    @Test
    public void cacheIsMeasuredAndClearedAndTheVersionShown() throws Exception {
        logIn();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "picture.jpg");
        // A 300 KB file (300 × 1024 bytes) in the app cache, so the shown size must be a nonzero
        // KB figure.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        SettingUI ui = open(SettingUI.class);
        View r = root(ui);
        String size = text(r, R.id.tv_data_clear);
        assertTrue(size, size.matches("[1-9][0-9.]*KB"));

        click(r, R.id.tv_data_clear);
        // The confirm alert repeats the exact size text shown before the tap.
        assertEquals("确定清除本地缓存" + size + "?", alertMessage());
        confirmAlert();
        // After confirming, the label reads 0 and the file is gone from disk.
        assertEquals("0", text(r, R.id.tv_data_clear));
        assertFalse(cached.exists());

        click(r, R.id.ll_ui_mine_set_vesion);
        assertEquals("当前版本:1.0.0", alertMessage());
        assertEquals("1.0.0", text(r, R.id.tv_vesion));

        // External storage whose cache folder can't be made: no size is read, and a tap asks nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is reported as mounted at a path that does not exist.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/missing/sdcard"));
        click(root(open(SettingUI.class)), R.id.tv_data_clear);
        // The last alert is still the version alert from before, which shows the tap on the new
        // screen opened no alert.
        assertEquals("当前版本:1.0.0", alertMessage());
    }

    @Test
    public void logOutEndsTheSessionAndAStaleTokenLeadsBackToLogIn() {
        MyApplication app = logIn();
        // The token is kept so it can be set again after logout ends the session.
        String token = token();
        SettingUI ui = open(SettingUI.class);
        click(root(ui), R.id.tv_ui_mine_login_out);
        assertEquals("确定退出登录吗?", alertMessage());
        confirmAlert();
        waitForToast("退出成功");
        assertEquals(LoginUI.class.getName(), startedNext(ui));
        assertTrue(ui.isFinishing());
        // Logout empties the stored token, and the server then rejects the old token when asked
        // for the user's details.
        assertEquals("", app.getToken());
        assertTrue(errorMsg("getUserDetail?token=" + token).contains("用户信息错误"));

        // A screen that still holds the ended session is refused and sends the helper to log in.
        app.setToken(token);
        // With the ended token set again, opening the profile screen must send the helper to the
        // login screen and empty the token once more.
        UserMineInfoUI info = open(UserMineInfoUI.class);
        waitUntil(() -> LoginUI.class.getName().equals(startedNext(info)));
        assertEquals("", app.getToken());

        // Logging out on the ended session closes the tab screen below and this one too.
        app.setToken(token);
        // The tab screen is only created, so the test can check that a logout from above it
        // finishes it.
        TabUI tab = Robolectric.buildActivity(TabUI.class).create().get();
        SettingUI again = open(SettingUI.class);
        click(root(again), R.id.tv_ui_mine_login_out);
        confirmAlert();
        waitUntil(tab::isFinishing);
        assertTrue(again.isFinishing());
        assertEquals(LoginUI.class.getName(), startedNext(again));
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() {
        logIn();
        LogOutUI ui = open(LogOutUI.class);
        View r = root(ui);
        click(r, R.id.tv_helper_logout);
        // The cancellation notice link starts an activity carrying a type extra, which must equal
        // the string 33.
        assertEquals("33", shadowOf(ui).getNextStartedActivity().getStringExtra("type"));
        click(r, R.id.tv_ui_next);
        // Going on without ticking the notice box only gives a toast.
        assertEquals("请勾选注销须知", lastToast());

        ((CheckBox) r.findViewById(R.id.cb_ui_logout)).setChecked(true);
        click(r, R.id.tv_ui_next);
        // Once the box is ticked, next opens a dialog, and its commit button sends the
        // cancellation.
        click(latestDialog().getWindow().getDecorView(), R.id.tv_ask_commit);
        waitForToast("注销成功");
        assertEquals(LoginUI.class.getName(), startedNext(ui));
        assertTrue(ui.isFinishing());
        // After cancellation, the old credentials get a cancelled-account error rather than a
        // login.
        assertEquals("该账号已注销", errorMsg(LOGIN + "123456"));
    }

    @Test
    public void privacySettingsOpenTheAgreementsAndAskForThePermissions() {
        logIn();
        PrivacySettingsUI ui = open(PrivacySettingsUI.class);
        View r = root(ui);
        click(r, R.id.ll_user_agreen);
        assertEquals(UserAgremmentUI.class.getName(), startedNext(ui));
        click(r, R.id.ll_privacy);
        assertEquals(PrivacyAgreementUI.class.getName(), startedNext(ui));
        click(r, R.id.ll_authority);
        AuthorityManagerUI authority = follow(ui, AuthorityManagerUI.class);

        ShadowActivity.PermissionsRequest asked = shadowOf(authority).getLastRequestedPermission();
        // Opening the authority screen asks for every permission in MyConfig.purview, in the same
        // order.
        assertArrayEquals(MyConfig.purview, asked.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only the first
        // permission is reported as denied.
        int[] results = new int[MyConfig.purview.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        authority.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertEquals("请开启权限", lastToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyConfig.purview);
        // Once every permission is granted, a fresh authority screen asks for none.
        assertNull(shadowOf(open(AuthorityManagerUI.class)).getLastRequestedPermission());
    }
}
