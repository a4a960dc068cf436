/*
 * Checks the payout card as a logged-in helper. The card is added through the information screens,
 * the fields are checked one by one, and the saved card is shown masked and then edited. A second
 * test checks that the earnings list can be refreshed again after each failed load. FIELDS, VALUES
 * and MESSAGES are parallel arrays, so index i pairs a field with its test value and with the
 * toast shown while it is empty.
 */
package com.elsanix.helper.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elsanix.expand.xrecyclerview.XRecyclerView;
import com.elsanix.helper.R;
import com.elsanix.helper.ui.mine.profitrecord.LucreRecordUI;
import com.elsanix.helper.ui.mine.wallte.AddInformationUI;
import com.elsanix.helper.ui.mine.wallte.CollectionInformationUI;
import com.elsanix.helper.ui.mine.wallte.KnowAddBankUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 7, job 4: the payout card. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MineTestBase {

    /**
     * Field ids in the order the save check names them; the loop below depends on this order.
     */
    private static final int[] FIELDS = {R.id.et_money_bank_id, R.id.et_money_bank_name, R.id.et_money_bank_ID,
            R.id.et_bank_phone, R.id.et_money_bank_address};
    private static final String[] VALUES = {"6222021234567890", "张晓", "110101199001011234", "13800000000", "北京市东城区"};
    private static final String[] MESSAGES = {"请输入您本人储蓄卡卡号", "请输入您的姓名", "请输入您的身份证号", "请输入银行开户手机号",
            "请输入您的地址信息"};

    @Test
    public void bankCardIsAddedShownMaskedAndEdited() {
        logIn();
        CollectionInformationUI info = open(CollectionInformationUI.class);
        View r = root(info);
        // With no card saved yet, the card row is hidden.
        waitUntil(() -> r.findViewById(R.id.ll_collection_bank).getVisibility() == View.GONE);
        click(r, R.id.image_add_information);
        AddInformationUI add = follow(info, AddInformationUI.class);
        click(root(add), R.id.ll_information_bank);
        // Tapping the bank entry finishes the add screen as the card form opens.
        assertTrue(add.isFinishing());
        KnowAddBankUI bank = follow(add, KnowAddBankUI.class);

        // Each empty field is named in turn; save turns on once all five hold text, off when one is cleared.
        View b = root(bank);
        View save = b.findViewById(R.id.tv_save_information_bank);
        // Each pass taps save while field i is still the first empty one, checks its message, then
        // fills it, so the next pass reaches field i + 1.
        for (int i = 0; i < FIELDS.length; i++) {
            click(b, R.id.tv_save_information_bank);
            assertEquals(MESSAGES[i], lastToast());
            type(b, FIELDS[i], VALUES[i]);
        }
        waitUntil(save::isEnabled);
        // A single space turns save off, so text made only of spaces counts as empty here.
        type(b, R.id.et_money_bank_address, " ");
        waitUntil(() -> !save.isEnabled());
        type(b, R.id.et_money_bank_address, VALUES[4]);
        waitUntil(save::isEnabled);

        click(b, R.id.tv_save_information_bank);
        waitUntil(bank::isFinishing);
        CollectionInformationUI shown = follow(bank, CollectionInformationUI.class);
        View s = root(shown);
        // The 16-digit card number is shown with its first 12 digits kept and the last 4 replaced
        // by asterisks.
        waitUntil(() -> "622202123456****".equals(text(s, R.id.tv_collection_account_bank)));
        assertEquals(View.GONE, s.findViewById(R.id.image_add_information).getVisibility());

        click(s, R.id.ll_collection_bank);
        assertTrue(shown.isFinishing());
        KnowAddBankUI edit = follow(shown, KnowAddBankUI.class);
        View e = root(edit);
        for (int i = 0; i < FIELDS.length; i++) {
            // The edit form opens filled with every saved value.
            assertEquals(VALUES[i], text(e, FIELDS[i]));
        }
        type(e, R.id.et_money_bank_address, "上海市黄浦区");
        clickAndWait(e, R.id.tv_save_information_bank, "修改成功");
        assertEquals("上海市黄浦区", data("getDoctorUserCard?token=" + token()).getString("address"));
    }

    @Test
    public void earningsRefreshAgainAfterAFailedRefresh() {
        logIn().setToken("ended"); // the server refuses the session: each load fails
        XRecyclerView list = open(LucreRecordUI.class).findViewById(R.id.xr_lucre_record);
        for (int i = 1; i <= 3; i++) {
            // A copy of the loop counter, since the lambda below may only capture an effectively
            // final local.
            int failed = i;
            // The toast count must reach 1, 2 and then 3, so each refresh after a failure loads
            // and fails again.
            waitUntil(() -> ShadowToast.shownToastCount() == failed);
            list.refresh();
        }
    }
}
