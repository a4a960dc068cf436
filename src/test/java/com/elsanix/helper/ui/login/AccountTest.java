/*
 * Robolectric tests of the account screens: password log-in, SMS-code log-in, registration,
 * password reset and the agreement pages. Each screen is driven by taps on its views, and results
 * are read from toasts, started intents and the server's admin/account record. Screens are reached
 * from the guide as a user would reach them, or built from hand-made intents when only the screen
 * itself matters. sendCode and countDown follow the order the code screens need: a code is sent,
 * the button locks for 60 seconds, then it opens again. The server resets before each test, so the
 * seeded account starts with password 123456 and no sessions.
 */
package com.elsanix.helper.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.helper.GuideUI;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.R;
import com.elsanix.helper.ServerTestBase;
import com.elsanix.helper.TabUI;
import com.lidroid.mutils.MUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 3: log in with a password or an SMS code, register, reset a forgotten password, read the agreements. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    /**
     * The seeded account, which ServerTestBase's logIn also uses.
     */
    private static final String PHONE = "13800000000";
    /**
     * Not registered after a reset; the register tests create it.
     */
    private static final String NEW_PHONE = "13900000001";

    /** LoginUI as the guide opens it once the consent dialog is accepted. */
    private static LoginUI openLogin() {
        // Each call starts a new guide, so the consent dialog shows again and must be accepted
        // before the log-in link is tapped.
        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        click(latestDialog().getWindow().getDecorView(), R.id.tv_tong_yi);
        click(guide.getWindow().getDecorView(), R.id.ll_navig_pass);
        return Robolectric.buildActivity(LoginUI.class, shadowOf(guide).getNextStartedActivity()).setup().get();
    }

    /** The activity that a tap on the view opens. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> to) {
        click(from.getWindow().getDecorView(), id);
        // Takes the intent the tap started and fails if it names another screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    /** Taps the view and expects that toast. */
    private static void expect(Activity a, int id, String toast) {
        // Clearing earlier toasts first means a toast from a previous tap can't satisfy the wait.
        ShadowToast.reset();
        click(a.getWindow().getDecorView(), id);
        waitForToast(toast);
    }

    private static void fill(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /**
     * The log-in, code log-in and register screens share this checkbox id.
     */
    private static void tick(Activity a) {
        ((CheckBox) a.findViewById(R.id.cb_ui_register_agreement)).setChecked(true);
    }

    /** Taps the send button, waits for its countdown (the server has sent the code) and returns the code the phone got. */
    private static String sendCode(Activity a, int button, String phone, String useType) {
        click(a.getWindow().getDecorView(), button);
        // The label switches to the countdown only once sending has gone through, so the code
        // exists on the server by the time sms reads it.
        waitUntil(() -> text(a.getWindow().getDecorView(), button).equals("重发（60秒）"));
        return sms(phone, useType);
    }

    /** Runs the send button's countdown out: it is locked for the 60 seconds, then open to send again. */
    private static void countDown(Activity a, int button) {
        TextView send = a.findViewById(button);
        assertFalse(send.isClickable());
        // Sixty one-second idles move the looper clock past the countdown; fewer would leave the
        // button locked and the label unchanged.
        for (int s = 0; s < 60; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重发", send.getText().toString());
        assertTrue(send.isClickable());
    }

    /** A code other than the one issued. */
    private static String other(String code) {
        // Codes are compared as text, so switching between two fixed values always gives a wrong
        // code, even when the issued one is 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static JSONObject account(String phone) {
        return JSON.parseObject(get("admin/account?phone=" + phone)).getJSONObject("data");
    }

    /**
     * Waiting for isFinishing first ensures the log-in answer has arrived before the started
     * intent is read.
     */
    private static void assertOpensTabs(Activity a) {
        waitUntil(a::isFinishing);
        assertEquals(TabUI.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void logInWith(String password, boolean works) {
        // Built directly, without the guide, because openLogin has already stored consent earlier
        // in the same test.
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        tick(login);
        fill(login, R.id.et_login_username, PHONE);
        fill(login, R.id.et_login_pwd, password);
        // The toast decides success or failure, and the screen must finish only on success.
        expect(login, R.id.tv_commit, works ? "登录成功" : "账号或密码错误");
        assertEquals(works, login.isFinishing());
    }

    @Test
    public void logInWithPasswordOpensTheTabsAndReportsTheDeviceToken() {
        LoginUI login = openLogin();
        // Stored before the tap so the log-in can report it; the server record shows it later.
        MUtils.getMUtils().setShared("deviceToken", "push-device-1");
        tick(login);
        fill(login, R.id.et_login_username, PHONE);
        fill(login, R.id.et_login_pwd, "123456");
        expect(login, R.id.tv_commit, "登录成功");
        assertOpensTabs(login);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals("H100", app.getUserBean().getHelper().getHelperId());
        // The token reaches the server asynchronously, so it is awaited rather than read at once.
        waitUntil(() -> "push-device-1".equals(account(PHONE).getString("deviceToken")));
        // Exactly one session means the tap made a single log-in.
        assertEquals(1, account(PHONE).getIntValue("sessions"));
    }

    @Test
    public void passwordLogInNeedsTheBoxPhoneAndTheRightPassword() {
        LoginUI login = openLogin();
        // The checks come in a fixed order, each reached only once the field before it is filled:
        // box, phone, password, then the same server error for a wrong password and for an unknown
        // phone.
        expect(login, R.id.tv_commit, "请勾选隐私协议");
        tick(login);
        expect(login, R.id.tv_commit, "请输入手机号码");
        fill(login, R.id.et_login_username, PHONE);
        expect(login, R.id.tv_commit, "请输入密码");
        fill(login, R.id.et_login_pwd, "654321");
        expect(login, R.id.tv_commit, "账号或密码错误");
        fill(login, R.id.et_login_username, "13700000009");
        fill(login, R.id.et_login_pwd, "123456");
        expect(login, R.id.tv_commit, "账号或密码错误");
        assertFalse(login.isFinishing());
        // None of the failed attempts opened a session.
        assertEquals(0, account(PHONE).getIntValue("sessions"));
    }

    @Test
    public void logInWithAnSmsCodeCountsDownAndOpensTheTabs() {
        CodeLoginUI code = follow(openLogin(), R.id.tv_onclick_code, CodeLoginUI.class);
        fill(code, R.id.et_login_phone, PHONE);
        String sent = sendCode(code, R.id.tv_getcode, PHONE, "10");
        // The countdown is run out before logging in, so the issued code must still work after the
        // button opens again.
        countDown(code, R.id.tv_getcode);

        tick(code);
        fill(code, R.id.et_login_code, sent);
        expect(code, R.id.tv_ui_min_pay, "登录成功");
        assertOpensTabs(code);
    }

    @Test
    public void smsLogInNeedsASentCodeAndTheOneIssued() {
        CodeLoginUI code = follow(openLogin(), R.id.tv_onclick_code, CodeLoginUI.class);
        expect(code, R.id.tv_ui_min_pay, "请勾选隐私协议");
        tick(code);
        expect(code, R.id.tv_getcode, "请输入手机号码");
        // Without a phone, both buttons stop at the phone check; with a phone but no code sent,
        // the log-in button asks for a code first.
        expect(code, R.id.tv_ui_min_pay, "请输入手机号码");
        fill(code, R.id.et_login_phone, PHONE);
        expect(code, R.id.tv_ui_min_pay, "请先发送验证码");
        String issued = sendCode(code, R.id.tv_getcode, PHONE, "10");
        expect(code, R.id.tv_ui_min_pay, "请输入验证码");
        fill(code, R.id.et_login_code, other(issued));
        expect(code, R.id.tv_ui_min_pay, "验证码不正确");
        assertFalse(code.isFinishing());
    }

    @Test
    public void registerCreatesAnUncertifiedAccountAndLogsItIn() {
        RegisterUI reg = follow(openLogin(), R.id.tv_register, RegisterUI.class);
        assertEquals("注册", text(reg.getWindow().getDecorView(), R.id.title));
        fill(reg, R.id.et_register_phone, NEW_PHONE);
        // sendCode runs as the argument of fill, so the code is requested before it is typed.
        fill(reg, R.id.et_register_code, sendCode(reg, R.id.tv_register_send, NEW_PHONE, "12"));
        fill(reg, R.id.et_register_pwd, "abc123");
        tick(reg);
        click(reg.getWindow().getDecorView(), R.id.tv_ui_min_qust_pay);
        assertOpensTabs(reg);
        JSONObject a = account(NEW_PHONE);
        // isAuth 0 is the uncertified state HomeTest relies on, and the password is stored exactly
        // as typed.
        assertEquals(0, a.getIntValue("isAuth"));
        assertEquals("abc123", a.getString("password"));
        // The logged-in user is the new account's helper.
        assertEquals(a.getString("helperId"), ((MyApplication) RuntimeEnvironment.getApplication()).getUserBean().getHelper().getHelperId());
    }

    @Test
    public void registerChecksEveryFieldTheCodeThePasswordLengthAndTakenPhones() {
        RegisterUI reg = follow(openLogin(), R.id.tv_register, RegisterUI.class);
        expect(reg, R.id.tv_ui_min_qust_pay, "请确认是否查看协议");
        tick(reg);
        expect(reg, R.id.tv_ui_min_qust_pay, "请输入手机号码");
        expect(reg, R.id.tv_register_send, "请输入手机号码");
        fill(reg, R.id.et_register_phone, PHONE);
        // A taken phone is refused at the send step, so no code is issued and the commit still
        // asks for one.
        expect(reg, R.id.tv_register_send, "该手机号已注册");
        expect(reg, R.id.tv_ui_min_qust_pay, "请先发送验证码");

        fill(reg, R.id.et_register_phone, NEW_PHONE);
        String issued = sendCode(reg, R.id.tv_register_send, NEW_PHONE, "12");
        countDown(reg, R.id.tv_register_send);
        // After sending, the checks run in order: empty code, wrong code (the send button stays
        // open), empty password, then a password outside 6-12 characters.
        expect(reg, R.id.tv_ui_min_qust_pay, "验证码不能为空");
        fill(reg, R.id.et_register_code, other(issued));
        fill(reg, R.id.et_register_pwd, "abc123");
        expect(reg, R.id.tv_ui_min_qust_pay, "验证码不正确");
        assertTrue(reg.findViewById(R.id.tv_register_send).isClickable());
        fill(reg, R.id.et_register_pwd, "");
        fill(reg, R.id.et_register_code, issued);
        expect(reg, R.id.tv_ui_min_qust_pay, "密码不能为空");
        // Five and thirteen characters, one below and one above the 6-12 range.
        for (String pwd : new String[]{"abc12", "abcdefghi1234"}) {
            fill(reg, R.id.et_register_pwd, pwd);
            expect(reg, R.id.tv_ui_min_qust_pay, "密码必须为6-12位字符或数字");
        }
        assertFalse(reg.isFinishing());
        // Nothing was registered; the server answers the account query with its not-found text.
        assertTrue(get("admin/account?phone=" + NEW_PHONE).contains("账号不存在"));
    }

    @Test
    public void resetAForgottenPasswordThenOnlyTheNewOneLogsIn() {
        ForgotPasswordUI forgot = follow(openLogin(), R.id.tv_forgot_pwd, ForgotPasswordUI.class);
        fill(forgot, R.id.et_login_forgot_phone, PHONE);
        fill(forgot, R.id.et_login_forgot_code, sendCode(forgot, R.id.tv_forgot_getcode, PHONE, "11"));
        // The title bar's right button submits the code; on success the screen finishes and passes
        // the phone on to SettingPasswordUI.
        click(forgot.getWindow().getDecorView(), R.id.tv_right);
        waitUntil(forgot::isFinishing);
        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(PHONE, next.getStringExtra("mobile"));
        SettingPasswordUI set = Robolectric.buildActivity(SettingPasswordUI.class, next).setup().get();
        fill(set, R.id.et_login_setting_pwd, "654321");
        fill(set, R.id.et_login_setting_pwdok, "654321");
        expect(set, R.id.tv_right, "修改成功");
        assertTrue(set.isFinishing());

        // A fresh LoginUI for each try: the old password must now fail and the new one must work.
        logInWith("123456", false);
        logInWith("654321", true);
    }

    @Test
    public void resetChecksTheCodeAndBothNewPasswordFields() {
        ForgotPasswordUI forgot = follow(openLogin(), R.id.tv_forgot_pwd, ForgotPasswordUI.class);
        expect(forgot, R.id.tv_forgot_getcode, "请输入手机号码");
        expect(forgot, R.id.tv_right, "请输入手机号码");
        fill(forgot, R.id.et_login_forgot_phone, PHONE);
        expect(forgot, R.id.tv_right, "请先发送验证码");
        String issued = sendCode(forgot, R.id.tv_forgot_getcode, PHONE, "11");
        countDown(forgot, R.id.tv_forgot_getcode);
        expect(forgot, R.id.tv_right, "验证码不能为空");
        fill(forgot, R.id.et_login_forgot_code, other(issued));
        expect(forgot, R.id.tv_right, "验证码不正确");
        assertFalse(forgot.isFinishing());
        assertTrue(forgot.findViewById(R.id.tv_forgot_getcode).isClickable());

        // Built by hand without a verified code, so the final check reaches the server, which
        // refuses the reset and leaves the password unchanged.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingPasswordUI.class).putExtra("mobile", PHONE);
        SettingPasswordUI set = Robolectric.buildActivity(SettingPasswordUI.class, i).setup().get();
        expect(set, R.id.tv_right, "请输入新密码");
        fill(set, R.id.et_login_setting_pwd, "654321");
        expect(set, R.id.tv_right, "请再次输入新密码");
        fill(set, R.id.et_login_setting_pwdok, "654322");
        expect(set, R.id.tv_right, "两次密码不一致,请重新输入");
        fill(set, R.id.et_login_setting_pwdok, "654321");
        expect(set, R.id.tv_right, "重置密码凭证无效，请重新获取验证码");
        assertEquals("123456", account(PHONE).getString("password"));
    }

    private static String content(String type) {
        // The server's text for an agreement type, which the screens must show.
        return JSON.parseObject(get("get_protocol?type=" + type)).getJSONObject("data").getString("content");
    }

    private static AgreementUI agreement(Intent i, String title) {
        AgreementUI ui = Robolectric.buildActivity(AgreementUI.class, i).setup().get();
        assertEquals(title, text(ui.getWindow().getDecorView(), R.id.title));
        return ui;
    }

    private static void assertShowsText(AgreementUI ui, String type) {
        TextView tv = ui.findViewById(R.id.tv_agreement);
        waitUntil(() -> tv.length() > 0);
        assertTrue(tv.isShown());
        // The screen shows the served HTML as rendered text, so it is compared with
        // Html.fromHtml's plain string, which ignores the markup.
        assertEquals(Html.fromHtml(content(type)).toString(), tv.getText().toString());
    }

    @Test
    public void agreementPagesShowTheirTitleAndServedText() {
        LoginUI login = openLogin();
        TextView links = login.findViewById(R.id.tv_register_xieyi);
        // getSpans returns the links in text order, and the table below expects five of them.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // Each entry gives the type extra and the title for the span at the same position.
        String[][] linked = {{"25", "用户使用协议"}, null, {"47", "认证用户在平台劳务服务劳务报酬代扣代缴协议"},
                {"34", "推广合同说明一"}, {"35", "推广合同说明二"}};
        for (int k = 0; k < spans.length; k++) {
            if (linked[k] == null) continue; // the privacy policy opens PrivacyAgreementUI (StartTest)
            spans[k].onClick(links);
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(linked[k][0], next.getStringExtra("type"));
            assertShowsText(agreement(next, linked[k][1]), linked[k][0]);
        }
        // Opened by the cancellation screen (33) and the certification screen (38).
        String[][] elsewhere = {{"33", "示例小助手注销说明"}, {"38", "医药代表行为准则"}};
        for (String[] t : elsewhere) {
            Intent i = new Intent(login, AgreementUI.class).putExtra("type", t[0]);
            assertShowsText(agreement(i, t[1]), t[0]);
        }
        // The earnings tip (32) is a page the WebView loads from the address get_protocol gives.
        AgreementUI web = agreement(new Intent(login, AgreementUI.class).putExtra("type", "32"), "采信记录内容说明");
        // Type 32 uses the WebView, and its loaded URL must be the content field itself.
        WebView view = web.findViewById(R.id.web_agreement);
        waitUntil(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertEquals(content("32"), shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
