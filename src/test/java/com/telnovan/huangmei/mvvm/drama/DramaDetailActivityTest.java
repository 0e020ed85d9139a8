/*
 * Checks the drama page when it is opened the way the app opens it. A plain host activity calls
 * the companion start helper, and the intent it produces is replayed into a real
 * DramaDetailActivity. One case seeds a matching Drama row and expects the repository to be
 * injected and the name and type views to be filled. The other seeds no match for the name and
 * expects the page to finish and start the search screen instead.
 */
package com.telnovan.huangmei.mvvm.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.mvvm.search.SearchResActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A drama's page, started as the app starts it: Hilt hands it its repository, which finds the drama by name. */
@RunWith(RobolectricTestRunner.class)
public class DramaDetailActivityTest {

    /**
     * The launch intent comes from start() rather than being built by hand, so its extras match
     * the app's. Idling the main looper lets the lookup's posted results reach the views before
     * the asserts read them.
     */
    private DramaDetailActivity open(String name) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DramaDetailActivity.Companion.start(host, name);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DramaDetailActivity activity = Robolectric.buildActivity(DramaDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheDramaFoundByName() throws Exception {
        TestData.table("Drama", "[{\"objectId\":\"d1\",\"name\":\"天仙配\",\"createType\":\"传统戏\"}]");
        DramaDetailActivity activity = open("天仙配");

        assertNotNull(activity.getBmobRepository());
        // The page wraps the name in title brackets, so the expected text adds them around the
        // seeded name.
        assertEquals("《天仙配》", ((TextView) activity.findViewById(R.id.tv_drama_name)).getText().toString());
        assertEquals("传统戏", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void unknownNameFallsBackToSearch() {
        DramaDetailActivity activity = open("不存在的戏");

        // The name matches no seeded row, so the page closes itself and the next started activity
        // must be the search screen.
        assertTrue(activity.isFinishing());
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResActivity.class.getName(), search.getComponent().getClassName());
    }
}
