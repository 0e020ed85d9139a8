/*
 * Checks the fans' picture wall's paging against a seeded HmPic table: 39 listed pictures and one
 * with status 0. The first page shows 20 rows, highest sort first, plus a load-more row. Scrolling
 * to that row loads the remaining 19. The short page then ends the list, and the footer says so
 * without adding more rows.
 */
package com.telnovan.huangmei.mvvm.fans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The fans' picture wall (started by nothing in the app): 20 pictures a page, a short last page ends the list. */
@RunWith(RobolectricTestRunner.class)
public class FansImageActivityTest {

    @Test
    public void pagesThroughTheStoreUntilAShortPage() throws Exception {
        StringBuilder rows = new StringBuilder("[");
        // Ids p1 to p39 get sort equal to their number, so highest-first order puts p39 at index 0
        // and p1 at index 38.
        for (int i = 1; i <= 39; i++) {
            rows.append(i > 1 ? "," : "").append("{\"objectId\":\"p").append(i).append("\",\"url\":\"file:///none/").append(i)
                    .append(".jpg\",\"status\":1,\"isDeleted\":false,\"sort\":").append(i).append(",\"width\":100,\"height\":100}");
        }
        // The counts below show this status-0 row never appears: 20 plus 19 plus the footer makes
        // 40.
        rows.append(",{\"objectId\":\"artist\",\"url\":\"file:///none/a.jpg\",\"status\":0,\"sort\":99}]");
        TestData.table("HmPic", rows.toString());

        FansImageActivity activity = Robolectric.buildActivity(FansImageActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_fans_image);
        HomeWallAdapter adapter = (HomeWallAdapter) list.getAdapter();
        // 20 pictures and the load-more row
        assertEquals(21, adapter.getItemCount());
        assertEquals("p39", adapter.getItem(0).getObjectId());

        // Scrolling to the footer asks for the next page, and idling for a second lets the load
        // and its posted result run.
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the second page holds 19: it is the last, and the row says so
        assertEquals(40, adapter.getItemCount());
        assertEquals("p1", adapter.getItem(38).getObjectId());
        list.scrollToPosition(39);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reads the footer's message from its item view's second child.
        TextView end = (TextView) ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(39).itemView).getChildAt(1);
        assertEquals("没有更多数据", end.getText().toString());
        // The count stays at 40 after the end is reached, so no further rows were added.
        assertEquals(40, adapter.getItemCount());
    }
}
