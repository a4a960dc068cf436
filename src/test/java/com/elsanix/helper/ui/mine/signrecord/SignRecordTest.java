/*
 * Tests the sign records screens on top of the SignFlow base, which supplies logIn, addSign, audit
 * calls and the list helpers. Records are added at set hours of today, yesterday or last month and
 * given audit states before a screen opens, so the screen's totals, badges and paging can be
 * compared with known data. Covered are a day's list, the detail edit with its remarks and photos,
 * deletion, the monthly report with its detail, and the earnings by month. Each test logs in
 * first, in setUp.
 */
package com.elsanix.helper.ui.mine.signrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.helper.R;
import com.elsanix.helper.adapter.ImageAdapter;
import com.elsanix.helper.ui.mine.profitrecord.LucreRecordDetail;
import com.elsanix.helper.ui.mine.profitrecord.LucreRecordUI;
import com.elsanix.helper.ui.sign.SignFlow;
import com.elsanix.helper.utils.SwipeLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;

/** Issue 4: the records of a day, one record viewed and edited, deleting, the monthly report and the earnings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SignRecordTest extends SignFlow {
    /**
     * Dates are taken from the clock when the class loads, so days are worked out relative to the
     * day the tests run.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final LocalDate LAST_MONTH = TODAY.minusMonths(1);

    @Before
    public void setUp() {
        logIn();
    }

    /**
     * Epoch milliseconds for the given hour on that day in the system time zone; at(TODAY, 8) is
     * 08:00 local time today.
     */
    private static long at(LocalDate day, int hour) {
        return day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Sets a record's audit state on the server through the admin path, for states such as paid,
     * modify and pass.
     */
    private static void audit(String signId, String state) {
        get("admin/sign_audit?signId=" + signId + "&state=" + state);
    }

    /** The next screen the activity started, opened. */
    private static <T extends Activity> T next(Activity from, Class<T> to) {
        // getNextStartedActivity takes the next intent the source screen started, and setup runs
        // the new activity through create and resume.
        return Robolectric.buildActivity(to, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens the records screen for today and checks that it shows the given number of rows.
     */
    private static SignRecordUI recordsOfToday(int rows) {
        SignRecordUI ui = Robolectric.buildActivity(SignRecordUI.class).setup().get();
        rows(ui, R.id.xr_record_view, rows);
        return ui;
    }

    /** The detail screen of the first record of today. */
    private static SignRecordDetailUI firstDetail() {
        SignRecordUI list = recordsOfToday(1);
        ((ViewGroup) view(list, R.id.xr_record_view)).getChildAt(0).findViewById(R.id.ll_record_detail).performClick();
        return next(list, SignRecordDetailUI.class);
    }

    /**
     * The drawable resource the view's background was made from, so the tests can compare it with
     * a mipmap id.
     */
    private static int badge(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled out of view still
     * count.
     */
    private static int count(ViewGroup list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Eleven records of today: one page and one more. */
    private static void elevenToday() {
        // Hours 0 to 10 give eleven records, one more than the ten that the lists here first load.
        for (int h = 0; h < 11; h++) addSign("c12", at(TODAY, h));
    }

    /** Opens a row's delete button and taps it. */
    private static void delete(View row) {
        ((SwipeLayout) row).open();
        // The row has to be swiped open before its delete button can be tapped.
        click(row, R.id.txtDelete);
    }

    @Test
    public void recordsOfTheDayShowTheirTotalBadgeAndStamp() {
        // At 8:00 the c12 record is marked paid, and at 9:00 the c31 record is sent back to
        // modify. A c21 record from yesterday must stay out of today's list.
        audit(addSign("c12", at(TODAY, 8)), "paid");
        audit(addSign("c31", at(TODAY, 9)), "modify");
        addSign("c21", at(TODAY.minusDays(1), 9));
        SignRecordUI ui = recordsOfToday(2);
        ViewGroup list = view(ui, R.id.xr_record_view);
        // The two of today, each ¥60, make ¥120.
        assertEquals("总计金额:  ￥120", text(ui.getWindow().getDecorView(), R.id.tv_record_money));
        // The rows run newest first, so row 0 is the 9:00 c31 record with its modify badge, and
        // row 1 is the paid c12 record.
        View first = list.getChildAt(0);
        assertEquals("科室会", text(first, R.id.tv_record_title));
        assertEquals("京华协同医院", text(first, R.id.tv_record_hostptial));
        assertEquals("￥60", text(first, R.id.tv_record_price));
        assertEquals(TODAY.toString(), text(first, R.id.tv_record_date));
        // Two doctors are listed under the row.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.xr_my_doctor)).getChildCount());
        assertEquals(R.mipmap.art_icon, badge(first, R.id.tv_product_type));
        assertEquals(R.mipmap.record_modify, badge(first, R.id.tv_type));
        assertEquals(R.mipmap.spread_icon, badge(list.getChildAt(1), R.id.tv_product_type));
        assertEquals(R.mipmap.record_believe_bg, badge(list.getChildAt(1), R.id.tv_type));

        LocalDate day = TODAY.minusDays(1);
        pickDay(view(ui, R.id.calendar_view_single), day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        rows(ui, R.id.xr_record_view, 1);
        // Yesterday holds only the c21 record, worth ¥80.
        assertEquals("总计金额:  ￥80", text(ui.getWindow().getDecorView(), R.id.tv_record_money));
        assertEquals("产品讲解", text(list.getChildAt(0), R.id.tv_record_title));
    }

    @Test
    public void aRecordIsEditedUntilItIsAudited() throws Exception {
        String id = addSign("c12", at(TODAY, 8));
        SignRecordDetailUI detail = firstDetail();
        View root = detail.getWindow().getDecorView();
        assertEquals("李明远,赵一鸣", text(root, R.id.tv_detail_doctor));
        assertEquals("APP推广-APP功能演示", text(root, R.id.tv_detail_type));
        // With no remarks saved, the detail shows a placeholder text instead of an empty field.
        assertEquals("暂无", text(root, R.id.tv_detail_remarks));
        RemarksUI remarks = open(detail, R.id.tv_detail_remarks, RemarksUI.class);
        type(remarks.getWindow().getDecorView(), R.id.et_remarks_content, "带了资料");
        remarks.onBackPressed();
        // The remarks typed and saved by leaving the remarks screen are passed back to the detail,
        // which shows them.
        answer(detail, remarks);
        assertEquals("带了资料", text(root, R.id.tv_detail_remarks));
        addPhotos(detail, R.id.rv_select_image, "a.jpg", "b.jpg");
        click(root, R.id.tv_record_commit);
        waitForToast("修改成功");
        assertTrue(detail.isFinishing());
        // The server now holds the remarks and two photo addresses joined by commas.
        JSONObject r = records(TODAY.toString()).getJSONObject(0);
        assertEquals("带了资料", r.getString("remarks"));
        String[] pics = r.getString("pic").split(",");
        assertEquals(2, pics.length);

        // The first photo removed, another added: the kept address stays, the new file is uploaded.
        detail = firstDetail();
        // Typed remarks confirmed with no outcome checked come back as typed.
        remarks = open(detail, R.id.tv_detail_remarks, RemarksUI.class);
        type(remarks.getWindow().getDecorView(), R.id.et_remarks_content, "改约下周");
        click(remarks.getWindow().getDecorView(), R.id.tv_right);
        answer(detail, remarks);
        assertEquals("改约下周", text(detail.getWindow().getDecorView(), R.id.tv_detail_remarks));
        ViewGroup grid = view(detail, R.id.rv_select_image);
        // Two photos and one extra cell; once the record is audited only the two photos remain.
        assertEquals(3, grid.getChildCount());
        click(grid.getChildAt(0), R.id.iv_item_image_del);
        addPhotos(detail, R.id.rv_select_image, "c.jpg");
        click(detail.getWindow().getDecorView(), R.id.tv_record_commit);
        waitUntil(detail::isFinishing);
        String[] now = records(TODAY.toString()).getJSONObject(0).getString("pic").split(",");
        // The address of the second photo kept from before becomes the first, and the newly added
        // photo comes after it.
        assertEquals(pics[1], now[0]);
        // The new address is fetched from the local test server and must return what was uploaded
        // for c.jpg.
        assertEquals("c.jpg", get(now[1].replace("https://localhost:8917/", "")));

        audit(id, "pass");
        detail = firstDetail();
        // After a pass, the commit button is hidden and the remarks can no longer be tapped.
        assertEquals(View.GONE, view(detail, R.id.tv_record_commit).getVisibility());
        assertFalse(view(detail, R.id.tv_detail_remarks).isClickable());
        grid = view(detail, R.id.rv_select_image);
        idle();
        // An audited record shows only its two photos, each without a delete button.
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_item_image_del).getVisibility());
    }

    @Test
    public void aRetriedCommitSendsThePhotosOnceAndNoPlaceholderRemarks() throws Exception {
        String id = addSign("c12", at(TODAY, 8));
        SignRecordDetailUI detail = firstDetail();
        addPhotos(detail, R.id.rv_select_image, "a.jpg");
        audit(id, "pass");
        click(detail.getWindow().getDecorView(), R.id.tv_record_commit);
        // The server refuses the first commit because the record has been audited in the meantime.
        waitForToast("该记录已审核，不能修改");
        audit(id, "modify");
        click(detail.getWindow().getDecorView(), R.id.tv_record_commit);
        waitUntil(detail::isFinishing);
        JSONObject r = records(TODAY.toString()).getJSONObject(0);
        // After the refused commit and the retry, the server holds exactly one photo address, so
        // it was not sent twice.
        assertEquals(1, r.getString("pic").split(",").length);
        // The placeholder shown for empty remarks must not be saved as the remarks.
        assertEquals("", r.getString("remarks"));
    }

    @Test
    public void aDeletedRecordLeavesTheDay() {
        String audited = addSign("c31", at(TODAY, 9));
        addSign("c12", at(TODAY, 8));
        ActivityController<SignRecordUI> c = Robolectric.buildActivity(SignRecordUI.class).setup();
        SignRecordUI ui = c.get();
        ViewGroup list = rows(ui, R.id.xr_record_view, 2);
        // Audited after its row was shown deletable: bound again, it keeps its delete button grey and without effect.
        finishCalls();
        // The record is audited on the server only after its row has been shown, and the screen is
        // then reloaded by pause and resume.
        audit(audited, "pass");
        c.pause().resume();
        // The status view turns visible on row 0, the audited 9:00 record, once the reload has
        // bound it.
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.tv_type).getVisibility() == View.VISIBLE);
        delete(list.getChildAt(0));
        // Only the second row, the unaudited c12 record, is actually deleted.
        delete(list.getChildAt(1));
        waitForToast("删除成功");
        rows(ui, R.id.xr_record_view, 1);
        assertEquals("总计金额:  ￥60", text(ui.getWindow().getDecorView(), R.id.tv_record_money));
        assertEquals("科室会", records(TODAY.toString()).getJSONObject(0).getString("categoryName"));
        // The grey delete button of the audited row gives no refusal toast at all.
        assertFalse(ShadowToast.showedToast("该记录已审核，不能删除"));
    }

    @Test
    public void anotherDayOrAReturnShowsTheFirstPageAgain() {
        elevenToday();
        addSign("c21", at(TODAY.minusDays(1), 9));
        ActivityController<SignRecordUI> c = Robolectric.buildActivity(SignRecordUI.class).setup();
        SignRecordUI ui = c.get();
        RecyclerView list = view(ui, R.id.xr_record_view);
        // Eleven records today, but the first load brings ten.
        waitUntil(() -> count(list) == 10);
        // Scrolling far past the end asks for the next page, which adds the eleventh.
        list.scrollBy(0, 100000);
        waitUntil(() -> count(list) == 11);
        LocalDate day = TODAY.minusDays(1);
        pickDay(view(ui, R.id.calendar_view_single), day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        waitUntil(() -> count(list) == 1);

        pickDay(view(ui, R.id.calendar_view_single), TODAY.getYear(), TODAY.getMonthValue(), TODAY.getDayOfMonth());
        waitUntil(() -> count(list) == 10);
        list.scrollBy(0, 100000);
        waitUntil(() -> count(list) == 11);
        c.pause().resume();
        // After pause and resume the list reloads from the first page, back to ten items.
        waitUntil(() -> count(list) != 11);
        assertEquals(10, count(list));
    }

    @Test
    public void aDeleteAfterMorePagesReloadsTheMonthDetailFromItsFirstPage() {
        elevenToday();
        SignMonthReportUI report = Robolectric.buildActivity(SignMonthReportUI.class).setup().get();
        rows(report, R.id.recy_report, 1).getChildAt(0).performClick();
        MonthReportDetail detail = next(report, MonthReportDetail.class);
        ViewGroup list = view(detail, R.id.xr_report_detail);
        waitUntil(() -> count(list) == 10);
        ((SmartRefreshLayout) view(detail, R.id.refreshLayout)).autoLoadMore();
        // A load-more brings in the eleventh record of the month.
        waitUntil(() -> count(list) == 11);
        delete(list.getChildAt(0));
        waitForToast("删除成功");
        // After one delete, ten records remain, and the list is expected to show ten.
        waitUntil(() -> count(list) == 10);
    }

    @Test
    public void anImageListMadeFromItsItemsAloneShowsThem() {
        LocalMedia m = new LocalMedia();
        m.setPath("a.jpg");
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new ImageAdapter(Collections.singletonList(m)));
        // Measuring with a zero spec, which is UNSPECIFIED, and laying out at 100 by 100 is enough
        // for the single item to be laid out.
        list.measure(0, 0);
        list.layout(0, 0, 100, 100);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void monthReportSumsEachPurposeAfterAnAddAndADelete() {
        addSign("c12", at(TODAY, 8));
        addSign("c31", at(TODAY, 9));
        addSign("c21", at(LAST_MONTH, 9));
        ActivityController<SignMonthReportUI> c = Robolectric.buildActivity(SignMonthReportUI.class).setup();
        SignMonthReportUI ui = c.get();
        View root = ui.getWindow().getDecorView();
        ViewGroup list = rows(ui, R.id.recy_report, 2);
        finishCalls(); // opening loads twice (create, resume): the second answer must not come after the next one
        // Today's records at ¥60 each total ¥120; the c21 record belongs to last month.
        assertEquals("￥120", text(root, R.id.tv_report_all_money));
        assertEquals("APP推广", text(list.getChildAt(0), R.id.tv_extension_title));
        assertEquals("1", text(list.getChildAt(0), R.id.tv_extension_mun));
        assertEquals("￥60", text(list.getChildAt(1), R.id.tv_extension_money));

        addSign("c11", at(TODAY, 10));
        c.pause().resume();
        idle();
        // The added c11 record is worth ¥40, so the total rises to ¥160, and the first purpose now
        // has two records worth ¥100.
        waitUntil(() -> text(root, R.id.tv_report_all_money).equals("￥160"));
        assertEquals("2", text(list.getChildAt(0), R.id.tv_extension_mun));
        assertEquals("￥100", text(list.getChildAt(0), R.id.tv_extension_money));

        click(root, R.id.ll_report_time);
        // The picker dialog's first wheel sets the year and the second the month.
        ViewGroup wheels = latestDialog().findViewById(R.id.datePickerView);
        ((NumberPicker) wheels.getChildAt(0)).setValue(LAST_MONTH.getYear());
        ((NumberPicker) wheels.getChildAt(1)).setValue(LAST_MONTH.getMonthValue());
        click(latestDialog().getWindow().getDecorView(), R.id.tv_sure);
        rows(ui, R.id.recy_report, 1);
        // The report heading shows the picked month as year-month, the first seven characters of
        // the ISO date.
        assertEquals(LAST_MONTH.toString().substring(0, 7), text(root, R.id.tv_report_time));
        assertEquals("产品营销", text(list.getChildAt(0), R.id.tv_extension_title));

        list.getChildAt(0).performClick();
        MonthReportDetail detail = next(ui, MonthReportDetail.class);
        ViewGroup records = rows(detail, R.id.xr_report_detail, 1);
        records.getChildAt(0).findViewById(R.id.ll_record_detail).performClick();
        assertEquals(SignRecordDetailUI.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        delete(records.getChildAt(0));
        waitForToast("删除成功");
        rows(detail, R.id.xr_report_detail, 0);
        c.pause().resume();
        // With last month's only record deleted, the report shows ¥0 and no rows.
        waitUntil(() -> text(root, R.id.tv_report_all_money).equals("￥0"));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void earningsCountOnlyPaidRecordsByMonth() {
        // Only paid records count: this month c12 at ¥60 and c21 at ¥80 make ¥140, while the
        // passed c31 record adds nothing.
        audit(addSign("c12", at(TODAY, 8)), "paid");
        audit(addSign("c21", at(TODAY, 9)), "paid");
        audit(addSign("c31", at(TODAY, 10)), "pass");
        audit(addSign("c31", at(LAST_MONTH, 9)), "paid");
        LucreRecordUI ui = Robolectric.buildActivity(LucreRecordUI.class).setup().get();
        ViewGroup list = rows(ui, R.id.xr_lucre_record, 2);
        View month = list.getChildAt(0);
        // Each month row is dated on day 01 of its month, in year.month.day form with dots.
        assertEquals(TODAY.toString().substring(0, 7).replace('-', '.') + ".01", text(month, R.id.tv_lucre_date));
        assertEquals("￥140", text(month, R.id.tv_lucre_money));
        assertEquals("1条", text(month, R.id.tv_lucre_app_num));
        assertEquals("1条", text(month, R.id.tv_lucre_product_num));
        // This month has no paid c31 record, while last month's paid c31 record appears as one
        // entry in the second row.
        assertEquals("0条", text(month, R.id.tv_lucre_art_num));
        assertEquals("1条", text(list.getChildAt(1), R.id.tv_lucre_art_num));

        month.performClick();
        LucreRecordDetail detail = next(ui, LucreRecordDetail.class);
        ViewGroup paid = rows(detail, R.id.xr_lucre_record_detail, 2);
        // The paid records run newest first, so the 9:00 c21 record comes before the 8:00 c12
        // record.
        assertEquals("产品讲解", text(paid.getChildAt(0), R.id.tv_record_title));
        assertEquals("APP功能演示", text(paid.getChildAt(1), R.id.tv_record_title));
    }
}
