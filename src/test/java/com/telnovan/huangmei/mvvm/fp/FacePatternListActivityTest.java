/*
 * Checks the facial-makeup pattern list and a pattern's page against four seeded patterns. Two
 * share one series tag and one has no tags. The list test taps tags in the TagFlowLayout by child
 * position and compares the ids left in getPatterns(). The page test adds Opera and HmPic rows and
 * opens the first pattern from the list. It expects only rows linked to that pattern: the opera
 * with the same play name, the picture of the same character, and the other pattern of that
 * character.
 */
package com.telnovan.huangmei.mvvm.fp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Facial-makeup patterns, opened from their route: the list filtered by a series tag, then a pattern's page. */
@RunWith(RobolectricTestRunner.class)
public class FacePatternListActivityTest {

    /**
     * Runs before each test, so both tests start from the same four rows, and f4 carries no tags
     * key at all.
     */
    @Before
    public void data() throws Exception {
        TestData.table("FacePattern", "["
                + "{\"objectId\":\"f1\",\"image\":\"https://example.com/fp/1.png\",\"character\":\"曹操\",\"playName\":\"群英会\",\"tags\":\"三国群英\",\"level\":3},"
                + "{\"objectId\":\"f2\",\"image\":\"https://example.com/fp/2.png\",\"character\":\"姜子牙\",\"playName\":\"封神榜\",\"tags\":\"封神演义\",\"level\":2},"
                + "{\"objectId\":\"f3\",\"image\":\"https://example.com/fp/3.png\",\"character\":\"曹操\",\"playName\":\"战宛城\",\"tags\":\"三国群英\",\"level\":1},"
                + "{\"objectId\":\"f4\",\"image\":\"https://example.com/fp/4.png\",\"character\":\"钟馗\",\"playName\":\"钟馗嫁妹\",\"level\":1}]");
    }

    /**
     * Launches through the companion start helper from a host activity, then idles the looper so
     * the patterns are loaded before the list is read.
     */
    private FacePatternListActivity openList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FacePatternListActivity.Companion.start(host);
        FacePatternListActivity list = Robolectric.buildActivity(FacePatternListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void seriesTagFiltersTheList() {
        FacePatternListActivity list = openList();
        // No tag is chosen yet, so all four patterns are listed.
        assertEquals(4, list.getPatterns().size());

        TagFlowLayout tags = list.findViewById(R.id.tagFlowLayout);
        // Relies on the series label sitting at child index 1 of the tag layout.
        assertEquals("三国群英", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only f1 and f3 carry this tag, and ids() joins them in list order.
        assertEquals("f1 f3", ids(list));

        // Index 11 depends on how many tags come before it. f4, the only row with no tags, is all
        // that remains.
        tags.getChildAt(11).performClick(); // 其他: patterns without a series
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("f4", ids(list));
    }

    @Test
    public void patternPageShowsItsRelatedOperasPicturesAndPatterns() throws Exception {
        TestData.table("Opera", "[{\"objectId\":\"o1\",\"title\":\"群英会·蒋干盗书\",\"playName\":\"群英会\",\"isDeleted\":false},"
                + "{\"objectId\":\"o2\",\"title\":\"天仙配\",\"playName\":\"天仙配\",\"isDeleted\":false}]");
        TestData.table("HmPic", "[{\"objectId\":\"p1\",\"url\":\"https://example.com/pic/1.jpg\",\"character\":\"曹操\",\"width\":600,\"height\":800},"
                + "{\"objectId\":\"p2\",\"url\":\"https://example.com/pic/2.jpg\",\"character\":\"七仙女\",\"width\":600,\"height\":800}]");
        FacePatternListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv);
        // The first row is f1, as the character and play name asserted on the page below confirm.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        FacePatternActivity page = Robolectric.buildActivity(FacePatternActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("曹操", ((TextView) page.findViewById(R.id.tv_fp_character)).getText().toString());
        assertEquals("《群英会》", ((TextView) page.findViewById(R.id.tv_fp_play)).getText().toString());
        // Only o1 shares f1's play name. o2 belongs to another play.
        assertEquals(1, page.getOperas().size());
        assertEquals("o1", page.getOperas().get(0).getObjectId());
        // Only p1 shows the same character as f1.
        assertEquals(1, page.getPics().size());
        assertEquals("p1", page.getPics().get(0).getObjectId());
        assertEquals(1, page.getRelated().size());
        // f3 is the other pattern of the same character, and f1 itself is not listed as related.
        assertEquals("f3", page.getRelated().get(0).getObjectId());
    }

    /**
     * Joins ids with single spaces in list order, so comparing against a string also checks the
     * order.
     */
    private static String ids(FacePatternListActivity list) {
        StringBuilder ids = new StringBuilder();
        for (FacePattern pattern : list.getPatterns()) ids.append(ids.length() == 0 ? "" : " ").append(pattern.getObjectId());
        return ids.toString();
    }
}
