/*
 * Covers two views of Opera rows: OperasActivity filtered by its tag list, and the related-operas
 * list on an OperaActivity page. Every seeded row shares the ROW fields. tapTag finds a tag by its
 * text in the view model's tag list and clicks the holder at that position. titles collects every
 * title the list adapter holds, and the filter test compares these sets after each tap. The artist
 * tag opens a picker dialog whose row index comes from the view model's singers list.
 */
package com.telnovan.huangmei.mvvm.opera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.SimpleTag;
import com.telnovan.huangmei.ui.OperaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The opera list filters by its tags; an opera's page lists the operas related to it. */
@RunWith(RobolectricTestRunner.class)
public class OperaListTest {

    /**
     * Fields that every seeded row shares: a url, an avatar and isDeleted set to false.
     */
    private static final String ROW = "\"url\":\"http://localhost/x.mp3\",\"avatar\":\"http://localhost/x.jpg\",\"isDeleted\":false";

    @Test
    public void typeTagAndArtistPickFilterTheList() throws Exception {
        TestData.table("Opera", "["
                + "{\"objectId\":\"a\",\"title\":\"天仙配\",\"artist\":\"严凤英\",\"type\":1," + ROW + "},"
                + "{\"objectId\":\"b\",\"title\":\"女驸马\",\"artist\":\"马兰\",\"type\":2," + ROW + "},"
                + "{\"objectId\":\"c\",\"title\":\"打猪草\",\"artist\":\"马兰\",\"type\":1," + ROW + "}]");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OperasActivity.start(host);
        OperasActivity list = Robolectric.buildActivity(OperasActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // All three rows show before any tag is tapped.
        assertEquals(Set.of("天仙配", "女驸马", "打猪草"), titles(list));

        tapTag(list, "全本");
        // a and c, the rows with type 1, remain after 全本.
        assertEquals(Set.of("天仙配", "打猪草"), titles(list));

        tapTag(list, "艺术家▼");
        int maLan = 0;
        while (!list.viewModel.getSingers().get(maLan).getText().equals("马兰")) maLan++;
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, maLan, maLan);
        shadowOf(Looper.getMainLooper()).idle();
        // b, of type 2, shows again next to c and a drops out, so the artist pick replaces the
        // type filter instead of narrowing it.
        assertEquals(Set.of("女驸马", "打猪草"), titles(list));
    }

    @Test
    public void relatedOperasHoldTheSamePlayByAnotherArtist() throws Exception {
        // o1 and o2 share playName 天仙配 with different artists; o3 belongs to another play.
        TestData.table("Opera", "["
                + "{\"objectId\":\"o1\",\"title\":\"夫妻双双把家还\",\"playName\":\"天仙配\",\"artist\":\"严凤英\"," + ROW + "},"
                + "{\"objectId\":\"o2\",\"title\":\"满工对唱\",\"playName\":\"天仙配\",\"artist\":\"马兰\"," + ROW + "},"
                + "{\"objectId\":\"o3\",\"title\":\"谁料皇榜中状元\",\"playName\":\"女驸马\",\"artist\":\"王少舫\"," + ROW + "}]");
        // The page is launched with an Opera built in memory with o1's fields, not one loaded from
        // the table.
        Opera opera = new Opera();
        opera.setObjectId("o1");
        opera.title = "夫妻双双把家还";
        opera.playName = "天仙配";
        opera.artist = "严凤英";
        opera.url = "http://localhost/x.mp3";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OperaActivity.launch(host, opera, null);
        OperaActivity page = Robolectric.buildActivity(OperaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The related operas load two seconds after the page opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        BaseQuickAdapter<?, ?> related = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv_related_operas)).getAdapter();
        // Only o2 is listed: the opera itself is left out, and so is o3, which belongs to a
        // different play.
        assertEquals("满工对唱", ((Opera) related.getItem(0)).title);
        assertNull(related.getItem(1));
    }

    /**
     * Takes the tag's index from the view model and clicks the view holder at the same adapter
     * position, assuming the recycler shows tags in view-model order; a holder that is not laid
     * out comes back null and the click throws.
     */
    private static void tapTag(OperasActivity list, String text) {
        RecyclerView tags = list.findViewById(R.id.rv_opera_tags);
        List<SimpleTag> all = list.viewModel.getTags();
        int i = 0;
        while (!all.get(i).getText().equals(text)) i++;
        tags.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> titles(OperasActivity list) {
        Set<String> titles = new HashSet<>();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter();
        // Stops at the first null item, so it relies on getItem returning null past the end.
        for (int i = 0; adapter.getItem(i) != null; i++) titles.add(((Opera) adapter.getItem(i)).title);
        return titles;
    }
}
