/*
 * Opens the news list through BizUtil.jumpToUrl with its route, so the intent is the one the app
 * builds, then compares whole title orders. The three rows rank in opposite directions by
 * readCount and by sortOrder. Read count descending gives B (9), C (5), A (1). After the first tab
 * is selected the order is A, C, B, which is sortOrder descending (3, 2, 1).
 */
package com.telnovan.huangmei.mvvm.focus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.utils.BizUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The news list, opened by its route: first by readers (hot), then, on the first tab, by newest. */
@RunWith(RobolectricTestRunner.class)
public class FocusListActivityTest {

    /**
     * Depth-first search for the first TabLayout under the window's decor view, or null if there
     * is none.
     */
    private static TabLayout findTabs(View view) {
        if (view instanceof TabLayout) return (TabLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = findTabs(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Copies the titles in the activity's current list order, so a whole ordering can be compared
     * at once.
     */
    private static List<String> titles(FocusListActivity list) {
        List<String> titles = new ArrayList<>();
        for (FocusNews news : list.getFocuses()) titles.add(news.title);
        return titles;
    }

    @Test
    public void newsListSortsByHotThenLatest() throws Exception {
        TestData.table("FocusNews", "["
                + "{\"objectId\":\"a\",\"title\":\"A\",\"sortOrder\":3,\"readCount\":1,\"status\":0,\"isDeleted\":false},"
                + "{\"objectId\":\"b\",\"title\":\"B\",\"sortOrder\":1,\"readCount\":9,\"status\":0,\"isDeleted\":false},"
                + "{\"objectId\":\"c\",\"title\":\"C\",\"sortOrder\":2,\"readCount\":5,\"status\":0,\"isDeleted\":false}]");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BizUtil.jumpToUrl(host, "/focus/list");
        FocusListActivity list = Robolectric.buildActivity(FocusListActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("B", "C", "A"), titles(list));

        TabLayout tabs = findTabs(list.getWindow().getDecorView());
        // Selecting tab 0 switches the ordering, and idling lets the posted work finish before the
        // titles are read.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("A", "C", "B"), titles(list));
    }
}
