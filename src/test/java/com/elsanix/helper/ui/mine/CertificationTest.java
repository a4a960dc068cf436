/*
 * Walks the identity certification form through its local checks, submission, a back-office
 * refusal, resubmission and approval against the test server. A new CertificationUI is opened for
 * each phase because the form reads the stored state on load, and the commit button's text and
 * enabled state show which state it loaded. Admin GET paths with state refuse or approve change
 * the state. A second test shows a camera result delivered after the screen was recreated still
 * fills the front photo.
 */
package com.elsanix.helper.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 7, job 3: identity certification, refused and approved by the back office. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends MineTestBase {

    private static final String PHONE = "13900000002";
    /**
     * The four checkboxes set by tick() before a commit can pass the first check.
     */
    private static final int[] TICKS = {R.id.checked_one, R.id.checked_two, R.id.checked_three, R.id.checked_four};

    @Test
    public void certificationIsCheckedSubmittedRefusedResubmittedAndApproved() {
        MyApplication app = newHelper(PHONE);
        grantCameraAndStorage();
        CertificationUI ui = open(CertificationUI.class);
        View r = root(ui);
        // With nothing ticked the commit opens a dialog instead of checking fields, and its check
        // button closes it.
        click(r, R.id.tv_set_commint);
        Dialog ticks = latestDialog();
        click(ticks.getWindow().getDecorView(), R.id.tv_ask_check);
        assertFalse(ticks.isShowing());
        tick(r);
        // Once ticked, each commit reports the first missing item in order: the ID number, the
        // front photo, the back photo.
        click(r, R.id.tv_set_commint);
        assertEquals("请输入您的身份证号码", lastToast());
        type(r, R.id.et_certification_name, "李四");
        type(r, R.id.et_card_number, "110101199001011234");
        click(r, R.id.tv_set_commint);
        assertEquals("请上传身份证人像面", lastToast());
        // pickPhoto taps that side's image, picks item 1 of the bottom list and answers the
        // request with a picture of the given name, so each upload differs.
        pickPhoto(ui, R.id.iv_add_image_just, "1");
        click(r, R.id.tv_set_commint);
        assertEquals("请上传身份证国徽面", lastToast());
        pickPhoto(ui, R.id.iv_add_image_back, "2");
        // Success finishes the screen, and the server then holds the name, status "0" and a
        // back-photo URL on the test file host.
        clickAndWait(r, R.id.tv_set_commint, "提交成功");
        assertTrue(ui.isFinishing());
        JSONObject helper = data("getUserDetail?token=" + token());
        assertEquals("李四", helper.getString("trueName"));
        assertEquals("0", helper.getString("status"));
        assertTrue(helper.getString("cardPhotoBack").startsWith("https://localhost:8917/files/"));

        // Under review the form is locked.
        View pending = root(open(CertificationUI.class));
        waitUntil(() -> "审核中".equals(text(pending, R.id.tv_set_commint)));
        assertFalse(pending.findViewById(R.id.tv_set_commint).isEnabled());
        assertFalse(pending.findViewById(R.id.et_certification_name).isFocusable());
        assertEquals("李四", text(pending, R.id.et_certification_name));

        // Refused: the stored data comes back and may be sent again.
        get("admin/certify?state=refuse&phone=" + PHONE);
        CertificationUI again = open(CertificationUI.class);
        View a = root(again);
        waitUntil(() -> "重新认证".equals(text(a, R.id.tv_set_commint)));
        // After a refusal the stored ID number is loaded back, and the changed one replaces it on
        // the server after resubmitting.
        assertEquals("110101199001011234", text(a, R.id.et_card_number));
        type(a, R.id.et_card_number, "110101199001011235");
        tick(a);
        pickPhoto(again, R.id.iv_add_image_just, "3");
        pickPhoto(again, R.id.iv_add_image_back, "4");
        click(a, R.id.tv_set_commint);
        waitUntil(again::isFinishing);
        assertEquals("110101199001011235", data("getUserDetail?token=" + token()).getString("cardNo"));

        // Approved.
        get("admin/certify?state=approve&phone=" + PHONE);
        View ok = root(open(CertificationUI.class));
        waitUntil(() -> "审核成功".equals(text(ok, R.id.tv_set_commint)));
        // Approval hides the photo area, and the app's stored user now has type "2".
        assertEquals(View.GONE, ok.findViewById(R.id.ll_image).getVisibility());
        assertEquals("2", app.getUserBean().getHelper().getUserType());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsKept() {
        newHelper(PHONE);
        grantCameraAndStorage();
        ActivityController<CertificationUI> c = Robolectric.buildActivity(CertificationUI.class).setup();
        click(root(c.get()), R.id.iv_add_image_just);
        // Item 0 of the bottom list starts the camera; the screen is recreated before the result
        // arrives, and after delivering it the commit asks only for the back photo, so the front
        // was kept.
        pick(0);
        Intent camera = shadowOf(c.get()).getNextStartedActivity();
        CertificationUI ui = c.recreate().get(); // recreated while the camera is in front
        shadowOf(ui).receiveResult(camera, Activity.RESULT_OK, null);
        View r = root(ui);
        tick(r);
        type(r, R.id.et_certification_name, "李四");
        type(r, R.id.et_card_number, "110101199001011234");
        click(r, R.id.tv_set_commint);
        assertEquals("请上传身份证国徽面", lastToast());
    }

    private static void tick(View form) {
        for (int id : TICKS) {
            ((CheckBox) form.findViewById(id)).setChecked(true);
        }
    }

    private static void pickPhoto(CertificationUI ui, int side, String name) {
        click(root(ui), side);
        pick(1);
        answerGallery(ui, name);
    }
}
