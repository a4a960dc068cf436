/*
 * Robolectric tests of the guide screen's first-launch consent dialog. Accepting stores the
 * consent flags, sets up the SDK and leads on to log-in. Declining finishes the guide and leaves
 * the dialog to return on the next launch. A launch with stored consent and a logged-in user skips
 * straight to the tab screen, and the dialog's two links open web screens that load paths from the
 * test server. Each test builds a fresh GuideUI, and ServerTestBase resets the server before it
 * and closes leftover windows after it.
 */
package com.elsanix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsanix.helper.ui.login.LoginUI;
import com.elsanix.helper.utils.SPUtil;
import com.elsanix.helper.webview.PrivacyAgreementUI;
import com.elsanix.helper.webview.UserAgremmentUI;
import com.lidroid.mutils.MUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 2: the consent dialog of the guide, the later launch and the two agreement screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    /**
     * Reads a shared preference of the app, with "" for a key never written, so an asserted "0" is
     * a value stored during launch rather than the default.
     */
    private static String stored(String key) {
        return SPUtil.getString(key, "", RuntimeEnvironment.getApplication());
    }

    @Test
    public void consentAcceptedSetsUpTheSdkAndTheGuideLeadsToLogIn() {
        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        // The consent dialog is opened during setup, so it is the latest one.
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("0", stored("type"));

        click(dialog.getWindow().getDecorView(), R.id.tv_tong_yi);
        assertFalse(dialog.isShowing());
        assertEquals("1", stored("type"));
        assertEquals("1", stored("splash_stard"));
        // A non-null context shows that the set-up consent triggers has run.
        assertNotNull(MUtils.getMUtils().getContext());

        click(guide.getWindow().getDecorView(), R.id.ll_navig_pass);
        assertEquals(LoginUI.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void consentDeclinedClosesTheAppAndAsksAgainNextLaunch() {
        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        click(latestDialog().getWindow().getDecorView(), R.id.tv_no_tong_yi);
        assertTrue(guide.isFinishing());
        assertEquals("0", stored("type"));

        // A second launch within the same test: with "type" still "0", the dialog must come up
        // again.
        Robolectric.buildActivity(GuideUI.class).setup();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void laterLaunchWithConsentGoesStraightToTheTabScreen() {
        logIn(); // consent given and an account logged in at an earlier launch
        RuntimeEnvironment.getApplication().onCreate(); // the app starts again with both stored
        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(TabUI.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The tab screen is built from the guide's own intent and must not finish at once with the
        // stored user.
        ActivityController<TabUI> tab = Robolectric.buildActivity(TabUI.class, next).setup();
        assertFalse(tab.get().isFinishing());
    }

    @Test
    public void agreementLinksOpenTheServedTexts() {
        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        TextView text = latestDialog().findViewById(R.id.tv_chu_zhong);
        // Each tap only records the started intent on the guide, so the two intents are read one
        // after the other.
        tapLastCharacterOf(text, "《用户注册协议》");
        Intent user = shadowOf(guide).getNextStartedActivity();
        assertEquals(UserAgremmentUI.class.getName(), user.getComponent().getClassName());
        tapLastCharacterOf(text, "《隐私协议》");
        Intent privacy = shadowOf(guide).getNextStartedActivity();
        assertEquals(PrivacyAgreementUI.class.getName(), privacy.getComponent().getClassName());

        // The screens are built from the captured intents; each WebView records its URL, which is
        // HOST plus that screen's page path.
        UserAgremmentUI userUI = Robolectric.buildActivity(UserAgremmentUI.class, user).setup().get();
        String userUrl = shadowOf((WebView) userUI.findViewById(R.id.web_view)).getLastLoadedUrl();
        PrivacyAgreementUI privacyUI = Robolectric.buildActivity(PrivacyAgreementUI.class, privacy).setup().get();
        String privacyUrl = shadowOf((WebView) privacyUI.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(HOST + "page/user_agreement", userUrl);
        assertEquals(HOST + "page/privacy_policy", privacyUrl);
        // Only the recorded URLs were checked above, so the pages are fetched here to confirm the
        // server serves the expected texts.
        assertTrue(get("page/user_agreement").contains("用户"));
        assertTrue(get("page/privacy_policy").contains("隐私"));
    }

    /** Taps the closing mark of a title in the consent text: the link there is the title's own. */
    private static void tapLastCharacterOf(TextView text, String title) {
        // Example: a title of 8 characters starting at offset 10 gives last = 17, its closing
        // mark; getSpans(17, 18) must return exactly one span, so a missing or overlapping link
        // fails.
        int last = text.getText().toString().indexOf(title) + title.length() - 1;
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(last, last + 1, ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
    }
}
