/*
 * Robolectric tests for linking a platform doctor, adding one by hand, editing one and deleting
 * one, each checked against what the server then returns. Screens the form starts for a result go
 * through pick, which works the picker and delivers its result back to the form. The area picker's
 * wheels are found by walking the dialog's views, and inBook looks a doctor up by name in the
 * first page of the server's book.
 */
package com.elsanix.helper.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.helper.R;
import com.elsanix.helper.search.AettionInfoUI;
import com.elsanix.helper.search.SearchHosptalUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Issue 6, jobs 4 to 7: link a platform doctor, add one by hand, edit and delete a doctor. */
@RunWith(RobolectricTestRunner.class)
public class DoctorFormTest extends BookTestBase {

    /** Opens the screen the form started for a result, lets the test work it, and hands its result back. */
    private static <T extends Activity> T pick(Activity form, Class<T> screen, java.util.function.Consumer<T> work) {
        // This reads the form's most recent start, so pick must be called right after the tap that
        // opened the picker.
        Intent request = shadowOf(form).getNextStartedActivity();
        T picker = open(screen, request);
        work.accept(picker);
        // Once the picker finishes, its result code and intent are handed to the form through
        // receiveResult, as if returning from the picked screen.
        waitUntil(picker::isFinishing);
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** Taps the book's add icon and the popup's choice; returns the activity the book is in. */
    private static Activity addFromTheBook(int choice) {
        Activity book = book();
        click(root(book), R.id.iv_right);
        tapPopup(choice);
        return book;
    }

    /**
     * Depth-first walk, so the wheels come in layout order; the tests use index 0 as province, 1
     * as city and 2 as district.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Returns the first doctor matching the name in the first ten entries, or null when nothing
     * matches.
     */
    private static JSONObject inBook(String name) {
        for (Object o : (JSONArray) call("getMailList", "pageNo", "1", "pageSize", "10", "trueName", name)) {
            return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void linkingAPlatformDoctorPutsHimInTheBook() {
        RelevanceDoctorUI search = follow(addFromTheBook(R.id.tv_certified), RelevanceDoctorUI.class);
        View v = root(search);
        click(v, R.id.tv_doctor_search);
        // An empty search is refused with a toast before any request is made.
        waitForToast("请输入搜索内容");
        type(v, R.id.et_search_content, "周敏");
        click(v, R.id.tv_doctor_search);
        waitShown(v, "穗南总医院");
        // The relation icon on the found row asks for confirmation in a popup before the form
        // opens.
        row(v, "周敏").findViewById(R.id.tv_mail_sub_foucs).performClick();
        tapPopup(R.id.tv_ask_commit);

        CertifiedDoctorUI form = follow(search, CertifiedDoctorUI.class);
        View f = root(form);
        String prefilled = shown(f);
        assertTrue(prefilled, prefilled.contains("穗南总医院") && prefilled.contains("妇科") && prefilled.contains("13900000004"));
        // A linked platform doctor's name is prefilled and cannot be edited.
        assertFalse(f.findViewById(R.id.et_doctor_name).isFocusable());
        click(f, R.id.tv_add_commit);
        waitForToast("添加成功");
        assertTrue(form.isFinishing());
        JSONObject zhou = inBook("周敏");
        assertEquals("D4", zhou.getString("doctorId"));
        assertEquals("穗南总医院", zhou.getString("hospitalName"));
    }

    @Test
    public void theAddFormChecksEachFieldInTurn() {
        // Each tap on commit reports only the first missing field, in the order name, job title,
        // hospital; choosing a hospital before an area is refused too, and nothing reaches the
        // book.
        View f = root(open(CertifiedDoctorUI.class, new Intent().putExtra("type", "2")));
        click(f, R.id.tv_doctor_hospital);
        waitForToast("请先选择地区");
        click(f, R.id.tv_add_commit);
        waitForToast("请输入您的名字");
        type(f, R.id.et_doctor_name, "孙立");
        click(f, R.id.tv_add_commit);
        waitForToast("请输入您的职称");
        type(f, R.id.et_doctor_job, "主治医师");
        click(f, R.id.tv_add_commit);
        waitForToast("请选择医院");
        assertTrue(inBook("孙立") == null);
    }

    @Test
    public void addingADoctorByHandPicksAreaHospitalAndDepartment() {
        CertifiedDoctorUI form = follow(addFromTheBook(R.id.tv_no_certified), CertifiedDoctorUI.class);
        View f = root(form);
        assertEquals("添加医生", form.getTitle().toString());
        type(f, R.id.et_doctor_name, "孙立");
        type(f, R.id.et_doctor_job, "主治医师");

        click(f, R.id.tv_doctor_area);
        // The area dialog fills its wheels asynchronously, so the test waits until at least one is
        // present.
        waitUntil(() -> !wheels(latestDialog().getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        View picker = latestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = wheels(picker, new ArrayList<>());
        assertEquals("北京市", wheels.get(0).getDisplayedValues()[0]);
        // Picks the second district of the first city; the field shows province, city and district
        // joined without separators.
        wheels.get(2).setValue(1);
        click(picker, R.id.tv_confirm);
        assertEquals("北京市北京市朝阳区", text(f, R.id.tv_doctor_area));

        click(f, R.id.tv_doctor_hospital);
        pick(form, SearchHosptalUI.class, hospitals -> {
            waitShown(root(hospitals), "朝阳仁和医院");
            assertTrue(shown(root(hospitals)).contains("京华协同医院"));
            click(root(hospitals), R.id.tv_right);
            // The hospital list's right button opens a popup window where a new hospital is typed
            // and confirmed.
            View add = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            type(add, R.id.et_pop_change_price, "望京社区医院");
            click(add, R.id.tv_pop_change_confirm);
        });
        assertEquals("望京社区医院", text(f, R.id.tv_doctor_hospital));

        click(f, R.id.tv_doctor_dept);
        pick(form, AettionInfoUI.class, depts -> {
            waitShown(root(depts), "心内科");
            find(root(depts), "心内科").performClick();
            click(root(depts), R.id.tv_right);
        });
        assertEquals("心内科", text(f, R.id.tv_doctor_dept));

        click(f, R.id.tv_add_commit);
        // The phone number is checked only after area, hospital and department are filled.
        waitForToast("请输入您的手机号");
        type(f, R.id.et_doctor_phone, "13711112222");
        click(f, R.id.tv_add_commit);
        waitForToast("添加成功");
        JSONObject sun = inBook("孙立");
        assertEquals("望京社区医院", sun.getString("hospitalName"));
        assertEquals("心内科", sun.getString("departName"));
        // The server keeps only the district as the area name.
        assertEquals("朝阳区", sun.getString("areaName"));
    }

    @Test
    public void aCityWithoutDistrictsCanBePicked() {
        View f = root(open(CertifiedDoctorUI.class, new Intent().putExtra("type", "2")));
        click(f, R.id.tv_doctor_area);
        waitUntil(() -> !wheels(latestDialog().getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        View picker = latestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = wheels(picker, new ArrayList<>());
        wheels.get(0).setValue(1); // 广东省
        wheels.get(1).setValue(2); // 东莞市, which has no districts
        click(picker, R.id.tv_confirm);
        // For a city without districts the field stops at the city.
        assertEquals("广东省东莞市", text(f, R.id.tv_doctor_area));
    }

    @Test
    public void anEditedDoctorKeepsHisHospital() {
        // Entry hd4 opens with isAuth "2", where the info button leads to the edit form, prefilled
        // from the server.
        MailHomeUI card = card("hd4", "2");
        waitShown(root(card), "赵一鸣");
        click(root(card), R.id.tv_home_doctor_info);
        CertifiedDoctorUI form = follow(card, CertifiedDoctorUI.class);
        View f = root(form);
        assertEquals("京华协同医院", text(f, R.id.tv_doctor_hospital));
        type(f, R.id.et_doctor_job, "副主任医师");
        click(f, R.id.tv_add_commit);
        waitForToast("修改成功");
        JSONObject zhao = doctor("hd4");
        // Changing only the job title must keep the hospital stored before.
        assertEquals("副主任医师", zhao.getString("jobTitle"));
        assertEquals("京华协同医院", zhao.getString("hospitalName"));
    }

    @Test
    public void aDeletedDoctorIsGoneFromTheBookAndTheHospitalFilter() {
        // Adds a hand-made doctor at hospital hs7, which then appears among the hospitals offered
        // for filtering.
        String qian = (String) call("getAddDoctor", "isAuth", "2", "trueName", "钱立", "jobTitle", "主治医师",
                "hospital", "hs7", "mobile", "13711113333");
        assertTrue(call("getHospitalList").toString().contains("钱塘中心医院"));
        MailHomeUI card = card(qian, "2");
        waitShown(root(card), "钱立");
        // On this isAuth "2" card the right icon asks to delete, and a confirmed delete closes the
        // card.
        click(root(card), R.id.iv_right);
        tapPopup(R.id.tv_ask_commit);
        waitForToast("删除成功");
        assertTrue(card.isFinishing());

        View book = root(book());
        waitShown(book, "李明远");
        assertFalse(shown(book).contains("钱立"));
        click(book, R.id.search_hospital);
        waitUntil(() -> shown(latestDialog().getWindow().getDecorView()).contains("京华协同医院"));
        // The hospital filter no longer offers the hospital that only the deleted doctor had.
        assertFalse(shown(latestDialog().getWindow().getDecorView()).contains("钱塘中心医院"));
    }
}
