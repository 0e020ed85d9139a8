/*
 * Runs the genre flow under Robolectric. It seeds Genre and Opera tables through TestData and
 * starts GenreListActivity from a throwaway host through the companion start helper. Each intent
 * that Robolectric records is replayed to build the next screen. The main looper is idled after
 * each setup so queued main-thread work runs before the lists are read.
 */
package com.telnovan.huangmei.mvvm.genre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.search.ResFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The genre list opens a genre's page, whose opera tab lists the operas of that genre. */
@RunWith(RobolectricTestRunner.class)
public class GenreListActivityTest {

    @Test
    public void genrePageListsItsOperas() throws Exception {
        // Only g1 carries an avatar, so the list is expected to keep just that genre. Position 0
        // in the click below is therefore g1.
        TestData.table("Genre", "[{\"objectId\":\"g1\",\"name\":\"黄梅戏\",\"avatar\":\"file:///hmx.png\",\"order\":2,\"isDeleted\":false},"
                + "{\"objectId\":\"g2\",\"name\":\"越剧\",\"order\":1,\"isDeleted\":false}]");
        // o1 matches the genre through genre and o2 only through genre2, while o3 belongs to
        // another genre. The genre page should therefore list exactly two operas.
        TestData.table("Opera", "[{\"objectId\":\"o1\",\"title\":\"天仙配\",\"readCount\":5,\"genre\":\"黄梅戏\",\"isDeleted\":false},"
                + "{\"objectId\":\"o2\",\"title\":\"女驸马\",\"genre\":\"京剧\",\"genre2\":\"黄梅戏\",\"isDeleted\":false},"
                + "{\"objectId\":\"o3\",\"title\":\"梁祝\",\"genre\":\"越剧\",\"isDeleted\":false}]");
        // start needs a context and fires an intent, so a bare host activity is built. Robolectric
        // records the intent instead of launching it, and the next line replays it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GenreListActivity.Companion.start(host);
        GenreListActivity list = Robolectric.buildActivity(GenreListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Lets the genre load deliver its rows to the list before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getGenres().size()); // only genres with an avatar

        // Invokes the adapter's click listener directly for position 0, the one remaining genre,
        // and passes null as the view argument.
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        GenreActivity genre = Robolectric.buildActivity(GenreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("黄梅戏", ((TextView) genre.findViewById(R.id.tv_genre_name)).getText().toString());
        // Pager page 1 is expected to be the opera tab, the same index as the fragment read below.
        assertEquals(genre.getString(R.string.opera),
                ((ViewPager) genre.findViewById(R.id.view_pager)).getAdapter().getPageTitle(1).toString());
        ResFragment operas = (ResFragment) genre.getFragments().get(1);
        // Two rows: o1 through genre and o2 through genre2, with o1 listed first.
        assertEquals(2, operas.getList().size());
        assertEquals("天仙配", ((Opera) operas.getList().get(0)).title);
    }
}
