/*
 * Drives the sign-in screens under Robolectric against the test server and checks what the server
 * then stores. Before each test the helper logs in and a GPS last known fix is planted; the
 * shadowed geocoder turns any position into the Beijing locality, which is why address fields read
 * "北京市". A picker screen is reached with open, confirmed by a tap on its right-hand view, and its
 * result handed back with answer. pickHospitalDoctorsPurpose bundles the three pickers both
 * sign-in tests share. Records are read back per day, so a test can check the day a record lands
 * on and that other days stay empty.
 */
package com.elsanix.helper.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.elsanix.helper.R;
import com.elsanix.helper.TabUI;
import com.elsanix.helper.ui.mine.signrecord.RemarksUI;
import com.elsanix.helper.ui.mine.signrecord.SignRecordUI;
import com.elsanix.helper.ui.mine.signrecord.SupplementarySignatureUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

/** Issue 4: sign in at a hospital (from the tab screen's entry, issue 8), and a supplementary sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignFlow.BeijingGeocoder.class)
public class SignTest extends SignFlow {
    /**
     * Both location permissions; the first test grants them in answer to SignUI's request, the
     * others grant them before the screen is built.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Before
    public void setUp() {
        logIn();
        // A fix at these coordinates, timed now, becomes the GPS provider's last known location,
        // so any screen reading it from LocationManager gets a position at once without waiting
        // for updates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9127);
        fix.setLongitude(116.4177);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Hospital 京华协同医院 (found by typing), both its doctors, purpose APP推广--APP功能演示 (30 per doctor). */
    private static void pickHospitalDoctorsPurpose(SignUI sign) {
        SelectHosptalUI hospitals = open(sign, R.id.tv_hostptial_address, SelectHosptalUI.class);
        // Waits for the unfiltered list of three hospitals, so the typed filter acts on a loaded
        // list.
        rows(hospitals, R.id.xr_select, 3);
        type(hospitals.getWindow().getDecorView(), R.id.et_search_hostptial, "京华");
        // "京华" leaves one row; tapping it selects it and tv_right confirms the pick.
        rows(hospitals, R.id.xr_select, 1).getChildAt(0).performClick();
        click(hospitals.getWindow().getDecorView(), R.id.tv_right);
        answer(sign, hospitals);
        assertEquals("京华协同医院", text(sign.getWindow().getDecorView(), R.id.tv_hostptial_address));

        SelectDoctorUI doctors = open(sign, R.id.tv_visit_doctor, SelectDoctorUI.class);
        // Tapping both rows selects both doctors, shown joined by a comma in row order.
        ViewGroup list = rows(doctors, R.id.select_recyclerView, 2);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        click(doctors.getWindow().getDecorView(), R.id.tv_right);
        answer(sign, doctors);
        assertEquals("李明远,赵一鸣", text(sign.getWindow().getDecorView(), R.id.tv_visit_doctor));

        SignPurposeUI purpose = open(sign, R.id.tv_purpose, SignPurposeUI.class);
        // Waits for the nine parent rows, then picks the second of the two child rows.
        rows(purpose, R.id.lv_father, 9);
        rows(purpose, R.id.lv_child, 2).getChildAt(1).performClick();
        click(purpose.getWindow().getDecorView(), R.id.tv_right);
        answer(sign, purpose);
        assertEquals("APP推广--APP功能演示", text(sign.getWindow().getDecorView(), R.id.tv_purpose));
        // The cost is derived from the doctors: 30 per doctor times the 2 picked gives 60.
        assertEquals("60", text(sign.getWindow().getDecorView(), R.id.tv_sign_money));
    }

    @Test
    public void signInAtAHospitalStoresTheVisitWithItsPhotos() throws Exception {
        get("admin/version?revision=1.0.0");
        TabUI tab = Robolectric.buildActivity(TabUI.class).setup().get();
        click(tab.getWindow().getDecorView(), R.id.tv_tab_sign);
        // The tab's entry starts SignUI with a plain start, not for a result, and without a
        // signTime extra.
        Intent entry = shadowOf(tab).getNextStartedActivity();
        assertEquals(SignUI.class.getName(), entry.getComponent().getClassName());
        assertFalse(entry.hasExtra("signTime"));
        // Taken before SignUI is built, so the stored createTime must be at or after it, as
        // checked at the end.
        long sent = System.currentTimeMillis();
        SignUI sign = Robolectric.buildActivity(SignUI.class, entry).setup().get();
        idle();
        // Before asking for permissions, SignUI shows a popup explaining location use; agreeing
        // makes it request the two permissions.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("能康小助手使用当前定位展示附近医院", text(pop.getContentView(), R.id.tv_permisstion_content));
        click(pop.getContentView(), R.id.tv_pop_agree);
        assertEquals(2, shadowOf(sign).getLastRequestedPermission().requestedPermissions.length);
        // Robolectric records the permission request but does not answer it, so the grant and the
        // callback are both supplied by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        sign.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        // The planted fix, geocoded by the Beijing shadow, fills the address field.
        assertEquals("北京市", text(sign.getWindow().getDecorView(), R.id.tv_address));

        pickHospitalDoctorsPurpose(sign);

        RemarksUI remarks = open(sign, R.id.tv_remark, RemarksUI.class);
        click(remarks.getWindow().getDecorView(), R.id.tv_no_reached);
        click(remarks.getWindow().getDecorView(), R.id.tv_right);
        answer(sign, remarks);
        assertEquals("未达成", text(sign.getWindow().getDecorView(), R.id.tv_remark));

        SearchUI search = open(sign, R.id.tv_address, SearchUI.class);
        type(search.getWindow().getDecorView(), R.id.et_search_address, "协和");
        click(search.getWindow().getDecorView(), R.id.search_address);
        // Searching "协和" yields two place rows; the check view of the first picks it.
        rows(search, R.id.poi_list, 2).getChildAt(0).findViewById(R.id.check_address).performClick();
        click(search.getWindow().getDecorView(), R.id.tv_select_address);
        answer(sign, search);
        assertEquals("北京协和医院(东单院区)", text(sign.getWindow().getDecorView(), R.id.tv_address));

        // The picked photo file holds its own name as content, which the last check relies on.
        addPhotos(sign, R.id.rv_select_image, "visit.jpg");
        click(sign.getWindow().getDecorView(), R.id.tv_sign_commit);
        waitForToast("签到成功");
        assertTrue(sign.isFinishing());
        // A successful sign-in finishes SignUI and starts the record list.
        assertEquals(SignRecordUI.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());

        JSONObject r = records(LocalDate.now().toString()).getJSONObject(0);
        assertEquals("京华协同医院", r.getString("hospitalName"));
        assertEquals(2, r.getJSONArray("doctors").size());
        assertEquals("APP功能演示", r.getString("categoryName"));
        assertEquals("60", r.getString("cost"));
        assertEquals("未达成", r.getString("remarks"));
        assertEquals("北京协和医院(东单院区)", r.getString("address"));
        // Stripping the server prefix from the photo URL gives a path get can fetch; its body is
        // the uploaded content, the file name.
        assertEquals("visit.jpg", get(r.getString("pic").replace("https://localhost:8917/", "")));
        assertTrue(r.getLongValue("createTime") >= sent);
    }

    /** SignUI with the location permission granted before. */
    private static SignUI openSign(Intent intent) {
        // Granting before the build means no permission popup has to be handled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        return Robolectric.buildActivity(SignUI.class, intent).setup().get();
    }

    private static void expect(View root, int id, String toast) {
        click(root, id);
        waitForToast(toast);
    }

    @Test
    public void eachStepChecksWhatComesBefore() {
        // A null intent starts SignUI with no extras.
        SignUI sign = openSign(null);
        View root = sign.getWindow().getDecorView();
        // Each step refuses while an earlier one is missing: commit asks for a doctor, the doctor
        // picker for a hospital, the purpose picker for a doctor.
        expect(root, R.id.tv_sign_commit, "请选择拜访医生");
        expect(root, R.id.tv_visit_doctor, "请先选择医院");
        expect(root, R.id.tv_purpose, "请先选择医生");
        // A doctor without a hospital is refused too.
        shadowOf(sign).callOnActivityResult(16, -1, new Intent().putExtra("doctorId", "hd1").putExtra("doctorName", "李明远"));
        expect(root, R.id.tv_sign_commit, "请选择拜访医院");
        // With a hospital delivered the same way, only the purpose is still missing.
        shadowOf(sign).callOnActivityResult(13, -1, new Intent().putExtra("hosptalId", "hs1").putExtra("hosptalName", "京华协同医院"));
        expect(root, R.id.tv_sign_commit, "请选择拜访目的");

        SelectHosptalUI hospitals = open(sign, R.id.tv_hostptial_address, SelectHosptalUI.class);
        rows(hospitals, R.id.xr_select, 3);
        // Searching with an empty box and confirming with no row picked each give their own toast.
        expect(hospitals.getWindow().getDecorView(), R.id.tv_action_search, "请输入医院名称");
        expect(hospitals.getWindow().getDecorView(), R.id.tv_right, "请选择医院");
        SelectDoctorUI doctors = open(sign, R.id.tv_visit_doctor, SelectDoctorUI.class);
        rows(doctors, R.id.select_recyclerView, 2);
        expect(doctors.getWindow().getDecorView(), R.id.tv_right, "请选择拜访医生");
        SignPurposeUI purpose = open(sign, R.id.tv_purpose, SignPurposeUI.class);
        rows(purpose, R.id.lv_child, 2);
        expect(purpose.getWindow().getDecorView(), R.id.tv_right, "请选择签到目的");
        SearchUI search = open(sign, R.id.tv_address, SearchUI.class);
        // Blank spaces count as an empty search.
        type(search.getWindow().getDecorView(), R.id.et_search_address, "  ");
        expect(search.getWindow().getDecorView(), R.id.search_address, "请输入搜索内容");
        // None of the refused commits left a record for today.
        assertEquals(0, records(LocalDate.now().toString()).size());
    }

    @Test
    public void theHospitalPickFollowsTheSearch() {
        // Typed before the list has arrived: the list comes filtered.
        ActivityController<SelectHosptalUI> early = Robolectric.buildActivity(SelectHosptalUI.class).create();
        // Typed on a created but not yet started screen, before the list has loaded; once it
        // starts and the list arrives, only the matching row shows.
        type(early.get().getWindow().getDecorView(), R.id.et_search_hostptial, "京华");
        rows(early.start().resume().visible().get(), R.id.xr_select, 1);

        SelectHosptalUI hospitals = Robolectric.buildActivity(SelectHosptalUI.class).setup().get();
        View root = hospitals.getWindow().getDecorView();
        // A row picked before filtering does not survive the filter, so the confirm below is
        // refused.
        rows(hospitals, R.id.xr_select, 3).getChildAt(1).performClick();
        type(root, R.id.et_search_hostptial, "京华");
        expect(root, R.id.tv_right, "请选择医院");
        // A pick made in the filtered list survives clearing the filter back to three rows, and is
        // what confirm returns.
        rows(hospitals, R.id.xr_select, 1).getChildAt(0).performClick();
        type(root, R.id.et_search_hostptial, "");
        rows(hospitals, R.id.xr_select, 3);
        click(root, R.id.tv_right);
        assertEquals("京华协同医院", shadowOf(hospitals).getResultIntent().getStringExtra("hosptalName"));
    }

    @Test
    public void theMapScreensLocateAndReleaseTheirMaps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        NewSignUI sign = Robolectric.buildActivity(NewSignUI.class).setup().get();
        // NewSignUI locates by itself and shows the geocoded locality.
        waitUntil(() -> "北京市".equals(text(sign.getWindow().getDecorView(), R.id.tv_address)));

        ActivityController<SearchUI> search = Robolectric.buildActivity(SearchUI.class).setup();
        BaiduMap map = ((MapView) search.get().findViewById(R.id.searchMapView)).getMap();
        // SearchUI's map gets location data once located, and destroying the screen must clear it.
        waitUntil(() -> ReflectionHelpers.getField(map, "myLocationData") != null);
        search.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(map, "myLocationData"));
    }

    @Test
    public void supplementarySignInIsStoredAtThePickedDayAndTime() {
        SignRecordUI records = Robolectric.buildActivity(SignRecordUI.class).setup().get();
        click(records.getWindow().getDecorView(), R.id.ll_supplementary_signature);
        SupplementarySignatureUI sup = Robolectric.buildActivity(SupplementarySignatureUI.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        View root = sup.getWindow().getDecorView();
        // Three days back, so the record must land on a day other than today.
        LocalDate day = LocalDate.now().minusDays(3);

        click(root, R.id.ll_supplement_date);
        // pickDay fires the calendar's date listener directly with a 1-12 month; tv_ok then
        // applies the day.
        View pop = latestDialog().getWindow().getDecorView();
        pickDay(pop.findViewById(R.id.calendarView), day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        click(pop, R.id.tv_ok);
        // The date is shown as year-month-day without zero padding.
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), text(root, R.id.tv_supplement_date));

        click(root, R.id.ll_supplement_time);
        ViewGroup wheels = latestDialog().findViewById(R.id.datePickerView);
        ((NumberPicker) wheels.getChildAt(0)).setValue(9);
        ((NumberPicker) wheels.getChildAt(1)).setValue(30);
        click(latestDialog().getWindow().getDecorView(), R.id.tv_sure);
        // Hour 9 and minute 30 on the wheels are shown zero-padded as "09:30".
        assertEquals("09:30", text(root, R.id.tv_supplement_time));

        // Next finishes the screen and starts SignUI with an intent carrying the chosen time.
        click(root, R.id.tv_sign_next);
        assertTrue(sup.isFinishing());
        SignUI sign = openSign(shadowOf(sup).getNextStartedActivity());
        pickHospitalDoctorsPurpose(sign);
        click(sign.getWindow().getDecorView(), R.id.tv_sign_commit);
        waitForToast("签到成功");

        // The expected createTime is the picked day at 09:30 in the default zone, as epoch
        // milliseconds; the record is stored under that day and none under today.
        long at = LocalDateTime.of(day, LocalTime.of(9, 30)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(String.valueOf(at), records(day.toString()).getJSONObject(0).getString("createTime"));
        assertEquals(0, records(LocalDate.now().toString()).size());
    }
}
