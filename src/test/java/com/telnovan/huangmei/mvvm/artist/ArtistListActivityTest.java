/*
 * Checks the artist list opened through its start method. All four seeded artists show at first,
 * fewer show after a role is chosen in the tag row's dialog, and an artist chosen through the
 * letter-indexed picker opens that artist's page. The helpers measure views at fixed sizes before
 * looking up view holders, since a RecyclerView binds none until it is laid out. tapTag finds a
 * tag by its field name, not a fixed position, and each click is followed by idling the main
 * looper so the dialog or filtered list is ready.
 */
package com.telnovan.huangmei.mvvm.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.mvvm.SimpleTag;
import com.telnovan.huangmei.tool.CacheManager;
import com.telnovan.huangmei.views.sib.ArtistIndexAdapter;
import com.telnovan.huangmei.views.sib.SideIndexBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The artist list, opened as the home tab opens it: filtered by role, and an artist picked by letter. */
@RunWith(RobolectricTestRunner.class)
public class ArtistListActivityTest {

    @Before
    public void artists() throws Exception {
        CacheManager.Companion.delete("data_artist"); // the picker's list, cached by an earlier test
        // Four artists with four roles and pinyin starting Y, W, H and H; the order values descend
        // from 9 to 6.
        TestData.table("Artist", "["
                + "{\"objectId\":\"a1\",\"name\":\"严凤英\",\"role\":\"青衣\",\"pinyin\":\"yanfengying\",\"order\":9,\"isDeleted\":false},"
                + "{\"objectId\":\"a2\",\"name\":\"王少舫\",\"role\":\"小生\",\"pinyin\":\"wangshaofang\",\"order\":8,\"isDeleted\":false},"
                + "{\"objectId\":\"a3\",\"name\":\"韩再芬\",\"role\":\"花旦\",\"pinyin\":\"hanzaifen\",\"order\":7,\"isDeleted\":false},"
                + "{\"objectId\":\"a4\",\"name\":\"黄新德\",\"role\":\"老生\",\"pinyin\":\"huangxinde\",\"order\":6,\"isDeleted\":false}]");
    }

    private ArtistListActivity open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArtistListActivity.Companion.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ArtistListActivity activity = Robolectric.buildActivity(ArtistListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * EXACTLY specs force the given size whatever the view asks for.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static View row(RecyclerView rv, int position) {
        // Lays the list out at 1080 × 2400 so the wanted row is bound before the holder lookup.
        layOut(rv, 1080, 2400);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapTag(ArtistListActivity activity, String field) {
        RecyclerView tags = activity.findViewById(R.id.rv_opera_tags);
        // Stops at the first null item, so a field that no tag has ends in the AssertionError
        // below.
        for (int i = 0; activity.typeAdapter.getItem(i) != null; i++) {
            if (field.equals(((SimpleTag) activity.typeAdapter.getItem(i)).getField())) {
                row(tags, i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tag " + field);
    }

    @Test
    public void roleFilterKeepsTheArtistsOfThatRole() {
        ArtistListActivity activity = open();
        // All four rows show before any filter.
        assertEquals(4, activity.getArtists().size());

        tapTag(activity, "role");
        // The role dialog is the latest one shown, and the test clicks among the children of its
        // ll_role row.
        LinearLayout roles = ShadowDialog.getLatestDialog().findViewById(R.id.ll_role);
        roles.getChildAt(1).performClick(); // 旦, which also finds 青衣
        shadowOf(Looper.getMainLooper()).idle();

        // Two remain, in seeded order: 严凤英 (青衣) then 韩再芬 (花旦).
        assertEquals(2, activity.getArtists().size());
        assertEquals("严凤英", activity.getArtists().get(0).getName());
        assertEquals("韩再芬", activity.getArtists().get(1).getName());
    }

    @Test
    public void artistPickedByLetterOpensTheirPage() {
        ArtistListActivity activity = open();

        tapTag(activity, "search");
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's content view holds a frame whose first child is the list and second the
        // side index bar; these casts depend on that layout.
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        RecyclerView list = (RecyclerView) frame.getChildAt(0);
        SideIndexBar bar = (SideIndexBar) frame.getChildAt(1);
        // The bar is given a 60 × 2600 size, and the touch's y below is worked out from its
        // itemHeight after this layout.
        layOut(bar, 60, 2600);

        // "W" is the 23rd label: touch the middle of its row
        float y = bar.itemHeight * 22.5f;
        long now = SystemClock.uptimeMillis();
        // x = 30 is the middle of the 60-pixel bar; only a down event is sent before the list is
        // checked.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, y, 0));

        layOut(list, 1080, 60); // shorter than the list, so it can scroll
        int first = ((ArtistIndexAdapter) list.getAdapter()).layoutManager.findFirstVisibleItemPosition();
        assertEquals("W", bar.hintView.getText().toString());
        assertEquals(3, first); // after the hot grid and the two H rows
        // Clicking the first visible row, 王少舫 under W, dismisses the picker and starts
        // ArtistActivity with that Artist as the "artist" extra.
        list.findViewHolderForAdapterPosition(first).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!picker.isShowing());
        Intent artist = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtistActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("王少舫", ((Artist) artist.getSerializableExtra("artist")).getName());
    }
}
