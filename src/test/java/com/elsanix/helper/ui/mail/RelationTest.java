/*
 * Drives the address book's relation icon against the test server and checks which icon each
 * doctor's relation state shows and what a tap on it does. Admin GET paths set one doctor's
 * request as refused and accept another's invitation before the book is first loaded. Taps that
 * send a request are checked on the server's stored isRelate value. A doctor left without a phone
 * is sent to the completion form instead of being asked, and committing that form both saves the
 * phone and places the request.
 */
package com.elsanix.helper.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elsanix.helper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, job 3: asking a doctor for the relation, by the state of the relation. */
@RunWith(RobolectricTestRunner.class)
public class RelationTest extends BookTestBase {

    /** Adds 周敏 by hand with the phone he has on the platform: he is linked, not yet asked (3). */
    private static String addPlatformDoctorByHand() {
        // The cast result is the new doctor's id, which later serves as the relateId and as the
        // key for doctor(...).
        return (String) call("getAddDoctor", "isAuth", "2", "trueName", "周敏", "jobTitle", "主任医师",
                "hospital", "hs5", "mobile", "13900000004");
    }

    /** Taps the doctor's relation icon and confirms the request popup. */
    private static void ask(View book, String name) {
        row(book, name).findViewById(R.id.tv_mail_sub_foucs).performClick();
        tapPopup(R.id.tv_ask_commit);
    }

    @Test
    public void theRelationIconSendsTheRequestByTheDoctorsState() {
        String zhou = addPlatformDoctorByHand();
        get("admin/relation_answer?relateId=hd3&accept=0");
        get("admin/relation_invite?doctorId=D2&phone=13800000000");
        // The book is built only after the server state is set, so its first load already carries
        // the refused and agreed states; waitShown covers the list arriving asynchronously.
        View book = root(book());
        waitShown(book, "周敏");
        assertEquals(R.mipmap.icon_ask_relation, icon(book, "周敏"));
        assertEquals(R.mipmap.icon_relation_refuse, icon(book, "陈浩"));
        assertEquals(R.mipmap.icon_relation_agreed, icon(book, "王静怡"));

        // A tap that opens no dialog leaves the latest dialog the same object, which is how this
        // icon is shown to lead nowhere.
        Dialog before = latestDialog();
        row(book, "李明远").findViewById(R.id.tv_mail_sub_foucs).performClick();
        assertSame(before, latestDialog());

        // The not-yet-asked and refused doctors both move to isRelate 2 after asking, while the
        // agreed doctor's value stays 1.
        ask(book, "周敏");
        waitForToast("发送成功");
        waitUntil(() -> doctor(zhou).getIntValue("isRelate") == 2);
        ask(book, "陈浩");
        waitUntil(() -> doctor("hd3").getIntValue("isRelate") == 2);
        ask(book, "王静怡");
        waitUntil(() -> doctor("hd2").getIntValue("isRelate") == 1);
    }

    @Test
    public void aDoctorWithoutAPhoneIsCompletedInsteadOfAsked() {
        String zhou = addPlatformDoctorByHand();
        // On the card screen the relate button, once confirmed, also leads to CertifiedDoctorUI
        // with the intent extra type "1".
        MailHomeUI card = card(zhou, "1");
        waitShown(root(card), "周敏");
        click(root(card), R.id.tv_ui_is_relate);
        tapPopup(R.id.tv_ask_commit);
        assertEquals("1", follow(card, CertifiedDoctorUI.class).getIntent().getStringExtra("type"));

        // Sending an empty mobile leaves the doctor without a phone, so the request from the book
        // takes the completion path.
        call("getInformationUpdate", "relateId", zhou, "isAuth", "1", "hospital", "hs5", "mobile", "");
        FragmentActivity activity = book();
        View book = root(activity);
        waitShown(book, "周敏");
        ask(book, "周敏");
        CertifiedDoctorUI form = follow(activity, CertifiedDoctorUI.class);
        View v = root(form);
        assertEquals("完善医生信息", form.getTitle().toString());
        // The name field is not focusable, so only the phone is filled in; after the commit the
        // server holds that phone and isRelate 2.
        assertFalse(v.findViewById(R.id.et_doctor_name).isFocusable());
        type(v, R.id.et_doctor_phone, "13900000004");
        click(v, R.id.tv_add_commit);
        waitForToast("添加成功");
        assertEquals(2, doctor(zhou).getIntValue("isRelate"));
        assertEquals("13900000004", doctor(zhou).getString("mobile"));
    }
}
