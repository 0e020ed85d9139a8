/*
 * Exercises the accompaniment list as reached from the home tab. It covers the starting list,
 * filtering by the tag row, opening the post behind a wish entry, and sending a request for a
 * missing track, which is saved as a Feedback row. ROWS holds two playable tracks and one wish
 * with a post pointer, and the other test in the package reuses it along with openFromHome and
 * tapRow. Rows are tapped with raw touch events, while tags and home icons are clicked directly.
 */
package com.telnovan.huangmei.mvvm.acc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.bmob.Feedback;
import com.telnovan.huangmei.mvvm.home.HomeEntrance;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.mvvm.snsinfo.SnsInfoActivity;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/** The accompaniment list, opened from the home tab's 伴奏 icon. */
@RunWith(RobolectricTestRunner.class)
public class AccListActivityTest {

    /**
     * Holds two tracks with url, vocalType and status 0, and one entry with status 1 that has no
     * url but points to post s1. The first test expects only the two status-0 titles at first, in
     * order 3 then 2.
     */
    static final String ROWS = "[{\"objectId\":\"a1\",\"title\":\"夫妻双双把家还\",\"url\":\"http://acc.test/a1.mp3\",\"vocalType\":3,\"status\":0,\"order\":3},"
            + "{\"objectId\":\"a2\",\"title\":\"谁料皇榜中状元\",\"url\":\"http://acc.test/a2.mp3\",\"vocalType\":2,\"status\":0,\"order\":2},"
            + "{\"objectId\":\"a3\",\"title\":\"想听的伴奏\",\"status\":1,\"order\":1,\"sns\":{\"__type\":\"Pointer\",\"className\":\"SnsInfo\",\"objectId\":\"s1\"}}]";

    /** Home tab, tap the icon that leads to /acc/accList, and build the screen it starts. */
    static AccListActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView icons = home.findViewById(R.id.rv_icons);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) icons.getAdapter();
        int i = 0;
        while (!"/acc/accList".equals(((HomeEntrance) adapter.getItem(i)).getTargetUrl())) i++;
        // Clicks the icon's item view; the recorded intent then builds the list screen, and the
        // looper is idled so the list's data is in place before returning.
        icons.findViewHolderForAdapterPosition(i).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        AccListActivity list = Robolectric.buildActivity(AccListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** A tap on a row as the list's touch listener sees it. */
    static void tapRow(RecyclerView rv, int position) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Finds the centre of the row; a row spanning 0 to 1080 wide and 200 to 400 tall is
        // touched at (540, 300).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sends a down and an up at the same point, 50 ms apart, so the list sees a tap at that
        // row.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first search of the view tree for the first EditText; it returns null when the tree
     * has none, and the caller below uses the result at once.
     */
    private static EditText input(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = input(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> titles(AccListActivity list) {
        List<String> titles = new ArrayList<>();
        // Reads titles from the view model's current list, so filter results are checked without
        // laying out rows.
        for (Acc acc : list.viewModel.getAccs()) titles.add(acc.getTitle());
        return titles;
    }

    private static void tapTag(AccListActivity list, int position) {
        RecyclerView tags = list.findViewById(R.id.rv_acc_tag);
        // Needs the tag's view holder to be bound at that position; the looper is idled so the
        // filtered list is in place.
        tags.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsByTagAndAWishOpensItsPost() throws Exception {
        TestData.table("Acc", ROWS);
        TestData.table("SnsInfo", "[{\"objectId\":\"s1\",\"content\":\"求伴奏\"}]");
        AccListActivity list = openFromHome();
        // The status-1 wish is left out of the first list.
        assertEquals(List.of("夫妻双双把家还", "谁料皇榜中状元"), titles(list));

        // The tag at position 2 leaves only the track whose vocalType is 2.
        tapTag(list, 2);
        assertEquals(List.of("谁料皇榜中状元"), titles(list));

        // The tag at position 4 leaves only the status-1 entry, and tapping it opens
        // SnsInfoActivity for its post s1.
        tapTag(list, 4);
        assertEquals(List.of("想听的伴奏"), titles(list));
        tapRow(list.findViewById(R.id.rv_acc), 0);
        Intent post = shadowOf(list).getNextStartedActivity();
        assertEquals(SnsInfoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("s1", ((SnsInfo) post.getSerializableExtra(Constants.EXTRA_SNS_INFO)).getObjectId());
    }

    @Test
    public void requestingATrackSavesItToTheStore() {
        AccListActivity list = openFromHome();
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // The add-track menu item first shows a dialog, and its positive button leads to a second
        // dialog that holds the text input.
        toolbar.getMenu().performIdentifierAction(R.id.action_add_acc, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog request = (AlertDialog) ShadowDialog.getLatestDialog();
        input(request.getWindow().getDecorView()).setText("女驸马 谁料皇榜中状元 伴奏");
        request.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Feedback> saved = new ArrayList<>();
        // Reads back the Feedback rows; exactly one is expected, with the type and the typed text
        // below.
        new BmobQuery<Feedback>().findObjects(new FindListener<Feedback>() {
            @Override
            public void done(List<Feedback> rows, BmobException e) {
                saved.addAll(rows);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, saved.size());
        assertEquals("error_4", saved.get(0).getType());
        assertEquals("女驸马 谁料皇榜中状元 伴奏", saved.get(0).getContent());
    }
}
