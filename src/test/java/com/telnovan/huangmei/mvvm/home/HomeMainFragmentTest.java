/*
 * Checks the home tab of HomeActivity against seeded store tables. One test seeds every table the
 * tab reads, launches the activity directly, compares each adapter's item count with its seeded
 * row count, and then taps an opera row. The other test seeds a board and unfolds its folding
 * cell. Both tests rely on homeTab finding the attached HomeMainFragment after setup and an idle
 * main looper. The size helper counts an adapter's items by probing getItem.
 */
package com.telnovan.huangmei.mvvm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ramotion.foldingcell.FoldingCell;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.ui.OperaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab, from the launcher, filled from the store. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

    /**
     * Trailing fields shared by most seeded rows: a not-deleted flag plus created and updated
     * timestamps in the store's text format.
     */
    private static final String ROW = "\"isDeleted\":false,\"createdAt\":\"2024-03-01 10:00:00\",\"updatedAt\":\"2024-03-01 10:00:00\"";

    @Test
    public void listsWhatTheStoreHoldsAndAnOperaTapOpensItsPage() throws Exception {
        // Two operas, so the opera adapter should hold two rows. op2 sits at position 1, the row
        // tapped below.
        TestData.table("Opera", "[{\"objectId\":\"op1\",\"title\":\"天仙配\",\"url\":\"https://example.com/1.mp3\",\"avatar\":\"https://example.com/1.jpg\"," + ROW + "},"
                + "{\"objectId\":\"op2\",\"title\":\"女驸马\",\"url\":\"https://example.com/2.mp3\",\"avatar\":\"https://example.com/2.jpg\"," + ROW + "}]");
        TestData.table("Artist", "[{\"objectId\":\"a1\",\"name\":\"严凤英\",\"pinyin\":\"yanfengying\"," + ROW + "}]");
        TestData.table("HmNews", "[{\"objectId\":\"n1\",\"title\":\"新闻一\",\"url\":\"https://example.com/n1\",\"flag\":0," + ROW + "},"
                + "{\"objectId\":\"n2\",\"title\":\"新闻二\",\"url\":\"https://example.com/n2\",\"flag\":0," + ROW + "}]");
        TestData.table("SearchKeyword", "[{\"objectId\":\"k1\",\"text\":\"天仙配\",\"searchCount\":50,\"isDelete\":false}]");
        TestData.table("FaceMergeModel", "[{\"objectId\":\"m1\",\"modelId\":\"m1\",\"info\":\"七仙女\"}]");
        TestData.table("HmVideo", "[{\"objectId\":\"v1\",\"title\":\"片段\",\"url\":\"https://example.com/v1.mp4\"," + ROW + "}]");
        // Feature switches are seeded with these values; after setup the face-merge and video
        // adapters are each expected to hold one row.
        TestData.table("FeatureSwitch", "[{\"showFaceAI\":true,\"showFaceAI_G\":true,\"showVideos\":1,\"showVideosG\":1}]");
        TestData.table("AppVersion", "[{\"objectId\":\"av1\",\"versionCode\":185,\"status\":1}]");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets the tab's loads post their results before the adapters are counted.
        shadowOf(Looper.getMainLooper()).idle();
        HomeMainFragment tab = homeTab(home);

        // Each expected count equals the number of rows seeded for that table above.
        assertEquals(2, size(tab.operaRecyclerHomeAdapter));
        assertEquals(1, size(tab.artistAdapter));
        assertEquals(2, size(tab.newsAdapter));
        assertEquals(1, size(tab.hotKeywordsAdapter));
        assertEquals(1, size(tab.faceMergeModelAdapter));
        assertEquals(1, size(tab.videoAdapter));

        RecyclerView operas = tab.getView().findViewById(R.id.rv_opera);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so this
        // line also requires the list to be laid out with row 1 present.
        operas.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OperaActivity.class.getName(), next.getComponent().getClassName());
        // The opera travels as a Serializable extra under opera_info, so its objectId shows which
        // row was tapped.
        assertEquals("op2", ((Opera) next.getSerializableExtra("opera_info")).getObjectId());
    }

    @Test
    public void tappingTheBoardCardUnfoldsIt() throws Exception {
        TestData.table("Opera", "[{\"objectId\":\"op1\",\"title\":\"天仙配\",\"url\":\"https://example.com/1.mp3\",\"avatar\":\"https://example.com/1.jpg\"," + ROW + "}]");
        // operaString refers to op1 by objectId, which ties the board to the seeded opera.
        TestData.table("Board", "[{\"objectId\":\"b1\",\"title\":\"经典唱段\",\"desc\":\"代表作\",\"operaString\":\"op1\",\"sort\":1," + ROW + "}]");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FoldingCell cell = homeTab(home).getView().findViewById(R.id.foldingcell);
        // Threw "Content View height is too small" while the folded face was over half the unfolded one.
        cell.performClick();
        // Runs the work the click posted before isUnfolded is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(cell.isUnfolded());
    }

    /** The rows an adapter holds (its header and load-more rows not counted). */
    private static int size(BaseQuickAdapter<?, ?> adapter) {
        // Probes getItem from index 0 upward until it returns null, which BaseQuickAdapter returns
        // for an index outside its data list. An empty adapter gives 0, and a null item inside the
        // data would stop the count early.
        int n = 0;
        while (adapter.getItem(n) != null) n++;
        return n;
    }

    /**
     * Package-private, so other tests in this package can call it. It scans the support fragment
     * manager's fragments and returns the first HomeMainFragment.
     */
    static HomeMainFragment homeTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMainFragment) return (HomeMainFragment) f;
        }
        // Fails the test instead of returning null when no home tab is attached.
        throw new AssertionError("no home tab");
    }
}
