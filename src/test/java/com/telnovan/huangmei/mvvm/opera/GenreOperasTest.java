/*
 * Checks that a genre page's opera tab keeps only the operas whose genre or genre2 equals that
 * genre's name. Three Opera rows are seeded: a matches through genre, b through genre2, and c
 * through neither. GenreActivity is started for the name, and the titles held by the second
 * fragment's adapter are collected into a set.
 */
package com.telnovan.huangmei.mvvm.opera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.genre.GenreActivity;
import com.telnovan.huangmei.mvvm.search.ResFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** A genre's page lists in its opera tab only the operas of that genre (as genre or genre2). */
@RunWith(RobolectricTestRunner.class)
public class GenreOperasTest {

    @Test
    public void operaTabShowsOnlyThatGenre() throws Exception {
        TestData.table("Genre", "[{\"objectId\":\"g1\",\"name\":\"严派\"}]");
        TestData.table("Opera", "["
                + "{\"objectId\":\"a\",\"title\":\"天仙配\",\"genre\":\"严派\",\"isDeleted\":false},"
                + "{\"objectId\":\"b\",\"title\":\"女驸马\",\"genre\":\"王派\",\"genre2\":\"严派\",\"isDeleted\":false},"
                + "{\"objectId\":\"c\",\"title\":\"打猪草\",\"genre\":\"王派\",\"isDeleted\":false}]");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GenreActivity.Companion.start(host, "严派", null);
        GenreActivity genre = Robolectric.buildActivity(GenreActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment at index 1 is the opera tab.
        ResFragment operas = (ResFragment) genre.getFragments().get(1);
        Set<String> titles = new HashSet<>();
        // The loop stops at the first null, so it relies on getItem returning null past the last
        // item; a set makes the result independent of order.
        for (int i = 0; operas.adapter.getItem(i) != null; i++) titles.add(((Opera) operas.adapter.getItem(i)).title);
        // a and b match, c does not.
        assertEquals(Set.of("天仙配", "女驸马"), titles);
    }
}
