/*
 * Drives the paperwork reference screens under Robolectric as a logged-in helper. The list loads
 * its rows, the first row opens a detail grid of pictures, and a picture tap opens a paging
 * viewer. Each screen is taken from the one before it with follow, so the clicks have to run in
 * this order.
 */
package com.elsanix.helper.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsanix.helper.R;
import com.elsanix.helper.ui.mine.tips.PaperworkDetailsUI;
import com.elsanix.helper.ui.mine.tips.PaperworkUI;
import com.elsanix.helper.utils.SelectPhotoPickUI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7, job 6: the copywriting reference. */
@RunWith(RobolectricTestRunner.class)
public class PaperworkTest extends MineTestBase {

    @Test
    public void aReferenceOpensItsPictures() {
        logIn();
        PaperworkUI list = open(PaperworkUI.class);
        RecyclerView rows = list.findViewById(R.id.rv_paper);
        // The test relies on the first load bringing exactly three rows, and on the refresh layout
        // accepting an automatic load-more.
        waitUntil(() -> count(rows) == 3);
        assertTrue(((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore());
        assertEquals("科室会邀请函模板", rowText(rows, 0, R.id.tv_paperwork_title));
        row(rows, 0).performClick();

        PaperworkDetailsUI detail = follow(list, PaperworkDetailsUI.class);
        GridView grid = detail.findViewById(R.id.grid_paper_detail);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second of the grid's two pictures, so the viewer should open on it
        // titled 2/2; paging to item 0 should turn the title to 1/2.
        grid.performItemClick(grid, 1, 1);
        SelectPhotoPickUI viewer = follow(detail, SelectPhotoPickUI.class);
        assertEquals("2/2", text(root(viewer), R.id.title));
        ((ViewPager) viewer.findViewById(R.id.pick_view_page)).setCurrentItem(0);
        assertEquals("1/2", text(root(viewer), R.id.title));
    }
}
