/*
 * Fills the HmPic table of the test store and opens the picture wall through the home screen's
 * second bottom-bar entry. The first test puts in 60 rows and expects a first page of 50. After a
 * scroll to the last item, it expects a second page that brings the static items list to 60 and
 * page to 2. The second test signs up a level-100 user and long-presses the first picture. It then
 * saves the edit dialog with an empty like count and a new order, and expects the stored row to
 * keep likeCount 3 and take sort 9.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The picture-wall tab pages through the store 50 pictures at a time. */
@RunWith(RobolectricTestRunner.class)
public class HomeImageWallFragmentTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        StringBuilder rows = new StringBuilder("[");
        // Rows p0 to p59 get sort and likeCount equal to their index, all with status 0 and not
        // deleted, so 60 rows span two pages of 50.
        for (int i = 0; i < 60; i++) {
            if (i > 0) rows.append(',');
            rows.append("{\"objectId\":\"p").append(i).append("\",\"url\":\"https://example.com/p").append(i)
                    .append(".jpg\",\"width\":600,\"height\":800,\"sort\":").append(i)
                    .append(",\"likeCount\":").append(i).append(",\"status\":0,\"isDeleted\":false}");
        }
        TestData.table("HmPic", rows.append(']').toString());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((android.view.ViewGroup) home.findViewById(R.id.ll_bottom_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the tab loads only the first page into the static items list.
        assertEquals(50, HomeImageWallFragment.items.size());

        RecyclerView wall = home.findViewById(R.id.rv_wall);
        // Scrolling to the last adapter position requests the next page, and idling lets it
        // arrive; the remaining 10 rows bring the total to 60.
        wall.scrollToPosition(wall.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, HomeImageWallFragment.items.size());
        assertEquals(2, HomeImageWallFragment.page);
    }

    @Test
    public void anEditorsLongPressSavesEditsLeavingAnEmptyNumberAsItWas() throws Exception {
        TestData.table("HmPic", "[{\"objectId\":\"p0\",\"url\":\"https://example.com/p0.jpg\",\"width\":600,"
                + "\"height\":800,\"sort\":7,\"likeCount\":3,\"status\":0,\"isDeleted\":false}]");
        User editor = new User();
        editor.setUsername("editor");
        editor.setPassword("secret");
        // The test expects a long press from a user at this level, signed up before the home
        // screen is built, to open the edit dialog.
        editor.level = 100;
        editor.signUp(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((android.view.ViewGroup) home.findViewById(R.id.ll_bottom_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView wall = home.findViewById(R.id.rv_wall);
        wall.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_like)).setText("");
        ((EditText) dialog.findViewById(R.id.et_order)).setText("9");
        // Saves the empty like field and the order 9 with the positive button; idling lets the
        // write finish before the table is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The empty like entry leaves the stored 3 in place, while the order field replaces sort 7
        // with 9.
        assertEquals(3, TestData.rows("HmPic").getJSONObject(0).getInt("likeCount"));
        assertEquals(9, TestData.rows("HmPic").getJSONObject(0).getInt("sort"));
    }
}
