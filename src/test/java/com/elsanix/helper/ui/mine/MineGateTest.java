/*
 * Checks that the mine tab opens some rows freely and gates the rest behind the certification pop
 * through the uncertified, pending, refused and approved states. The state is changed on the
 * server between phases, and pausing then resuming the host makes the tab reload it. pop() finds
 * the certification dialog among the shown dialogs, and waitForPop waits until its text starts
 * with the expected message. Starts are read from the host's shadow, so a null next start shows
 * that a tap led nowhere.
 */
package com.elsanix.helper.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elsanix.helper.R;
import com.elsanix.helper.ui.mine.profitrecord.LucreRecordUI;
import com.elsanix.helper.ui.mine.setting.SettingUI;
import com.elsanix.helper.ui.mine.signrecord.SignRecordUI;
import com.elsanix.helper.ui.mine.task.PlatformTaskUI;
import com.elsanix.helper.ui.mine.tips.PaperworkUI;
import com.elsanix.helper.ui.mine.wallte.CollectionInformationUI;
import com.elsanix.helper.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Issue 7, job 1: the mine tab and its certification gate through every state of the certification. */
@RunWith(RobolectricTestRunner.class)
public class MineGateTest extends MineTestBase {

    private static final String PHONE = "13900000001";
    /**
     * The four pop messages, matched as prefixes of the pop's text.
     */
    private static final String PROMPT = "使用禾悦小助手的功能前请您完成实名认证";
    private static final String PENDING = "您的实名认证申请正在审核中";
    private static final String REFUSED = "您的实名认证申请未通过";
    private static final String APPROVED = "您的实名认证申请已审核通过";

    @Test
    public void gatedRowsOpenOnlyOnceTheCertificationIsApproved() throws Exception {
        newHelper(PHONE);
        ActivityController<MineHost> tab = Robolectric.buildActivity(MineHost.class).setup();
        MineHost host = tab.get();
        View r = root(host);

        // Not certified: the prompt comes on arrival and on a gated row; its close brings up the mine tab.
        Dialog pop = waitForPop(PROMPT);
        click(pop.getWindow().getDecorView(), R.id.tv_close);
        // The close button posts "mineMess" on EventBus, which MineHost records.
        assertEquals(List.of("mineMess"), host.events);
        click(r, R.id.ll_mime_wallet);
        click(waitForPop(PROMPT).getWindow().getDecorView(), R.id.tv_ask_certification);
        assertEquals(CertificationUI.class.getName(), startedNext(host));
        // These three rows open their screens while uncertified; the ids are kept as strings and
        // parsed back.
        String[][] open = {{"" + R.id.ll_mime_clerk, PaperworkUI.class.getName()},
                {"" + R.id.ll_mine_setting, SettingUI.class.getName()},
                {"" + R.id.ll_mime_authentication, CertificationUI.class.getName()}};
        for (String[] row : open) {
            click(r, Integer.parseInt(row[0]));
            assertEquals(row[1], startedNext(host));
        }

        // Under review: no pop on arrival; a gated row says so and leads nowhere.
        finishCalls();
        // The certification is sent straight through NetworkUtils, so the state becomes pending
        // without the form, and no pop then shows on arrival.
        submitCertification("李四");
        tab.pause().resume();
        waitUntil(() -> "李四".equals(text(r, R.id.tv_ui_mine_name)));
        assertNull(pop());
        click(r, R.id.ll_mime_platform);
        pop = waitForPop(PENDING);
        // The pending pop keeps its close button invisible, its button starts nothing, and one
        // more event has been posted since the close.
        assertEquals(View.INVISIBLE, pop.findViewById(R.id.tv_close).getVisibility());
        click(pop.getWindow().getDecorView(), R.id.tv_ask_certification);
        assertNull(startedNext(host));
        assertEquals(2, host.events.size());

        // Refused: the failure pop comes on arrival and on a gated row, and leads to certify again.
        get("admin/certify?state=refuse&phone=" + PHONE);
        tab.pause().resume();
        click(waitForPop(REFUSED).getWindow().getDecorView(), R.id.tv_ask_certification);
        assertEquals(CertificationUI.class.getName(), startedNext(host));
        click(r, R.id.ll_update_thumb);
        // On a gated row the refused pop shows again, and dismissing it starts nothing.
        waitForPop(REFUSED).dismiss();
        assertNull(startedNext(host));

        // Approved: told once, then every row opens its screen.
        get("admin/certify?state=approve&phone=" + PHONE);
        tab.pause().resume();
        pop = waitForPop(APPROVED);
        assertEquals(View.GONE, pop.findViewById(R.id.tv_close).getVisibility());
        click(pop.getWindow().getDecorView(), R.id.tv_ask_certification);
        // Confirming the approved pop stores "1" under the preference key "content"; after the
        // fragment's user is cleared and reloaded, no pop returns.
        assertEquals("1", SPUtil.getString("content", "", RuntimeEnvironment.getApplication()));
        host.fragment.setUser(null);
        tab.pause().resume();
        waitUntil(() -> host.fragment.getUser() != null);
        assertNull(pop());
        String[][] gated = {{"" + R.id.ll_update_thumb, UserMineInfoUI.class.getName()},
                {"" + R.id.ll_mime_wallet, CollectionInformationUI.class.getName()},
                {"" + R.id.ll_mime_platform, PlatformTaskUI.class.getName()},
                {"" + R.id.ll_sign_record, SignRecordUI.class.getName()},
                {"" + R.id.ll_mime_profit, LucreRecordUI.class.getName()}};
        for (String[] row : gated) {
            // Once approved, each gated row opens its own screen.
            click(r, Integer.parseInt(row[0]));
            assertEquals(row[1], startedNext(host));
        }
    }

    /** The certification pop that is showing, if any. */
    private static Dialog pop() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs from the newest shown dialog, skips hidden ones and knows the pop by its
        // tv_pop_content view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.tv_pop_content) != null) {
                return d;
            }
        }
        return null;
    }

    private static Dialog waitForPop(String text) {
        // pop() is asked again on each check because a newer pop can replace the earlier one.
        waitUntil(() -> pop() != null && ((TextView) pop().findViewById(R.id.tv_pop_content)).getText().toString().startsWith(text));
        return pop();
    }
}
