/*
 * Checks that PicListActivity pages through HmPic rows. It seeds 25 visible pictures with sort
 * values 1 to 25 plus one deleted row, and opens the list through the static start helper with
 * argument 0. The first page is expected to start at the highest sort, and scrolling to the end
 * should load the remaining rows.
 */
package com.telnovan.huangmei.mvvm.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The fans' picture list, opened from the picture wall: 20 pictures a page, the next page when scrolled to the end. */
@RunWith(RobolectricTestRunner.class)
public class PicListActivityTest {

    @Test
    public void pagesThroughTheFansPictures() throws Exception {
        StringBuilder rows = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            // Builds rows p1 to p25, each with sort equal to its number and status 1. The comma is
            // left out before the first row.
            rows.append(i > 1 ? "," : "").append("{\"objectId\":\"p").append(i).append("\",\"url\":\"file:///none/").append(i)
                    .append(".jpg\",\"status\":1,\"isDeleted\":false,\"sort\":").append(i).append(",\"width\":100,\"height\":100}");
        }
        // A deleted row with the highest sort. It must not be listed; if it were, the count after
        // paging would be 26, not 25.
        rows.append(",{\"objectId\":\"gone\",\"url\":\"file:///none/x.jpg\",\"status\":1,\"isDeleted\":true,\"sort\":99}]");
        TestData.table("HmPic", rows.toString());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PicListActivity.start(host, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PicListActivity activity = Robolectric.buildActivity(PicListActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_fans_image);
        HomeWallAdapter adapter = (HomeWallAdapter) list.getAdapter();
        // 20 pictures and the load-more row
        assertEquals(21, adapter.getItemCount());
        // p25 comes first, so rows are ordered by descending sort.
        assertEquals("p25", adapter.getItem(0).getObjectId());

        // Scrolling to the load-more row asks for the next page, and one simulated second lets it
        // arrive.
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a short page is the last: no load-more row any more
        assertEquals(25, adapter.getItemCount());
        // Index 24 is p1, the lowest sort, which confirms the deleted row is absent.
        assertEquals("p1", adapter.getItem(24).getObjectId());
    }
}
