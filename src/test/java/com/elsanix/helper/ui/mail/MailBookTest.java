/*
 * Robolectric tests for the address-book tab, hosted in a plain activity by book(). After seeding
 * doctors through the server, the test reads the laid-out list and the adapter's item count to
 * check paging, searching by name and filtering by hospital. The hospital filter is a dialog whose
 * rows are found by text, and an empty book refuses it with a toast.
 */
package com.elsanix.helper.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanix.helper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, job 1: the address book, searched by name and filtered by hospital. */
@RunWith(RobolectricTestRunner.class)
public class MailBookTest extends BookTestBase {

    @Test
    public void bookListsTheDoctorsWithTheirRelationAndSearchesAndFilters() {
        // Nine added plus four seeded make thirteen entries: ten on the first page and three on
        // the second.
        for (int i = 1; i <= 9; i++) { // with the four seeded, a second page of three
            call("getAddDoctor", "isAuth", "2", "trueName", "孙医生" + i, "jobTitle", "主治医师", "hospital", "hs1",
                    "mobile", "1370000010" + i);
        }
        View book = root(book());
        waitShown(book, "赵一鸣");
        String all = shown(book);
        assertTrue(all, all.contains("李明远") && all.contains("王静怡") && all.contains("陈浩") && all.contains("心内科"));
        // The related doctor shows the selected relation icon; the doctor whose relation is not
        // accepted shows the normal one.
        assertEquals(R.mipmap.icon_relation_select, icon(book, "李明远"));
        assertEquals(R.mipmap.icon_relation_normal, icon(book, "陈浩"));

        RecyclerView list = book.findViewById(R.id.rv_mail);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) book.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more appends the second page's three entries to the first page's ten.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        EditText search = book.findViewById(R.id.et_search_content);
        search.setText("孙"); // typed and deleted: the whole book again, from its first page
        search.setText("");
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        search.setText("王");
        // A search runs when the keyboard's search action is sent, and the list then holds only
        // matching names.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> !shown(book).contains("李明远"));
        assertTrue(shown(book).contains("王静怡"));
        search.setText("");
        waitShown(book, "李明远");

        click(book, R.id.search_hospital);
        waitUntil(() -> shown(latestDialog().getWindow().getDecorView()).contains("京华协同医院"));
        View pop = latestDialog().getWindow().getDecorView();
        assertTrue(shown(pop).contains("朝阳仁和医院"));
        // Picking a hospital limits the book to that hospital's doctors.
        row(pop, "沪江中心医院").performClick();
        waitUntil(() -> !shown(book).contains("李明远"));
        assertTrue(shown(book).contains("陈浩"));
        assertFalse(shown(book).contains("赵一鸣"));
    }

    @Test
    public void anEmptyBookAsksForADoctorBeforeFiltering() {
        // Deleting all four seeded entries leaves the book empty, so the filter asks for a doctor
        // to be added first.
        for (String id : new String[]{"hd1", "hd2", "hd3", "hd4"}) {
            get("getDelDoctor?token=" + token() + "&relateId=" + id);
        }
        View book = root(book());
        click(book, R.id.search_hospital);
        waitForToast("请先添加医生");
    }
}
