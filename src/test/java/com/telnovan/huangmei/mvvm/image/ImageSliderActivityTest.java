/*
 * Checks one like in ImageSliderActivity against a two-row HmPic table. The activity is reached
 * through its static start helper and built visible. The main looper is then advanced by simulated
 * time, not just idled, so delayed tasks posted by the card stack run before the assertions.
 */
package com.telnovan.huangmei.mvvm.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The swipe game, opened from the picture wall: a like adds 3 to the top picture's likeCount and shows the next. */
@RunWith(RobolectricTestRunner.class)
public class ImageSliderActivityTest {

    @Test
    public void likeRecordsOnTheTopPicture() throws Exception {
        // p1 starts at likeCount 2 and p2 at 0. p1 is expected on top, so one like gives 2 + 3 = 5
        // while p2 stays at 0.
        TestData.table("HmPic", "["
                + "{\"objectId\":\"p1\",\"url\":\"file:///none/1.jpg\",\"status\":0,\"isDeleted\":false,\"description\":\"第一张\",\"likeCount\":2,\"updatedAt\":\"2024-01-01 10:00:00\"},"
                + "{\"objectId\":\"p2\",\"url\":\"file:///none/2.jpg\",\"status\":0,\"isDeleted\":false,\"description\":\"第二张\",\"likeCount\":0,\"updatedAt\":\"2024-01-02 10:00:00\"}]");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageSliderActivity.start(host);
        ImageSliderActivity activity = Robolectric.buildActivity(ImageSliderActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().visible().get();
        // One simulated second lets the first cards load before the description and list size are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("第一张", ((TextView) activity.findViewById(R.id.tv_desc_slider)).getText().toString());
        // The refill of a short stack skips the cards already on it instead of stacking them again.
        assertEquals(2, activity.getPics().size());

        activity.findViewById(R.id.iv_like).performClick();
        // Two simulated seconds cover the delayed work after the like before the table and the
        // shown description are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        JSONArray rows = TestData.rows("HmPic");
        assertEquals(5, rows.getJSONObject(0).getInt("likeCount"));
        assertEquals(0, rows.getJSONObject(1).getInt("likeCount"));
        // Once p1 has been liked, the next card's description is shown.
        assertEquals("第二张", ((TextView) activity.findViewById(R.id.tv_desc_slider)).getText().toString());
    }
}
