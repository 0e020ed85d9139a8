/*
 * Follows a score from the list route to its page and on to the accompaniment named by the score's
 * accId. OperaScore and Acc tables are seeded, BizUtil.jumpToUrl opens the list from HomeActivity,
 * and clicking the first row starts MScoreActivity. That page's related link then starts
 * AccActivity with the acc_id extra. Each started intent is taken from the shadow of the activity
 * that started it and built into the next activity, with the main looper idled after each build.
 */
package com.telnovan.huangmei.mvvm.mscore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.acc.AccActivity;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.utils.BizUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import io.paperdb.Paper;

/** The score list reached by its route, a score's pages and its link to the accompaniment. */
@RunWith(RobolectricTestRunner.class)
public class MScoreActivityTest {

    /**
     * Runs everything queued on the main looper; called after each activity build, before its
     * views are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAScoreAndGoesToItsAccompaniment() throws Exception {
        // image holds two URLs joined by a comma, and accId a1 links this score to the single Acc
        // row.
        TestData.table("OperaScore", "[{\"objectId\":\"m1\",\"title\":\"夫妻双双把家还\",\"desc\":\"天仙配选段\","
                + "\"image\":\"http://score.test/p1.jpg,http://score.test/p2.jpg\",\"accId\":\"a1\",\"isDelete\":false,\"order\":1}]");
        TestData.table("Acc", "[{\"objectId\":\"a1\",\"title\":\"夫妻双双把家还\",\"url\":\"http://acc.test/a1.mp3\",\"status\":0}]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BizUtil.jumpToUrl(home, "/mscore/list");
        MScoreListActivity list = Robolectric.buildActivity(MScoreListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Clicking the first row of the list starts MScoreActivity.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();

        MScoreActivity score = Robolectric.buildActivity(MScoreActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("天仙配选段", ((TextView) score.findViewById(R.id.tv_desc)).getText().toString());
        // Two pager pages, one for each comma-separated URL in image.
        assertEquals(2, ((ViewPager) score.findViewById(R.id.vp_pic)).getAdapter().getCount());
        // The first child of ll_related is the link to the accompaniment; the assertion pins its
        // label.
        TextView link = (TextView) ((LinearLayout) score.findViewById(R.id.ll_related)).getChildAt(0);
        assertEquals("伴奏1", link.getText().toString());
        link.performClick();

        Intent next = shadowOf(score).getNextStartedActivity();
        // The link passes the score's accId, a1, as the acc_id extra.
        assertEquals("a1", next.getStringExtra("acc_id"));
        AccActivity acc = Robolectric.buildActivity(AccActivity.class, next).setup().get();
        idle();
        // AccActivity loads row a1 by that id and shows its title as the screen title.
        assertEquals("夫妻双双把家还", acc.getTitle().toString());
        // Opening by id records the loaded track in the history, not a bare id.
        ArrayList<Acc> history = Paper.book().read("history_list_acc");
        // The test reads the last entry of the stored list and checks that it carries the loaded
        // row's title.
        assertEquals("夫妻双双把家还", history.get(history.size() - 1).getTitle());
    }
}
