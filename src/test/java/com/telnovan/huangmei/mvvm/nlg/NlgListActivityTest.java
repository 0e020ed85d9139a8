/*
 * Opens the knowledge-card screen through the /nlg/list route and swipes one card away. Five
 * Knowledge rows are seeded and the card list is read through getCards. A left swipe is sent
 * through the fling view's top-card listener. The swiped card must then move to getHistory, raise
 * the tv_last_count text to 1 and appear in the dialog that showLast opens.
 */
package com.telnovan.huangmei.mvvm.nlg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.utils.BizUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Knowledge cards, opened by the home icon's route: swiped away and listed as seen. */
@RunWith(RobolectricTestRunner.class)
public class NlgListActivityTest {

    @Test
    public void swipedCardsAreListed() throws Exception {
        // Builds rows k1 to k5, each with content 知识 followed by its number; the comma goes before
        // every row but the first so the array stays valid JSON.
        StringBuilder rows = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            rows.append(i > 1 ? "," : "").append("{\"objectId\":\"k").append(i)
                    .append("\",\"content\":\"知识").append(i).append("\",\"isDeleted\":false}");
        }
        TestData.table("Knowledge", rows.append("]").toString());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BizUtil.jumpToUrl(host, "/nlg/list");
        NlgListActivity nlg = Robolectric.buildActivity(NlgListActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, nlg.getCards().size());

        SwipeFlingAdapterView fling = nlg.findViewById(R.id.fling_view);
        Knowledge top = nlg.getCards().get(0);
        // selectLeft throws the top card out to the left.
        fling.getTopCardListener().selectLeft();
        // Advances the main looper clock by two seconds and runs what falls due, so delayed work
        // after the swipe has run before the lists are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(4, nlg.getCards().size());
        // The card that was first before the swipe is now the first history entry.
        assertEquals(top, nlg.getHistory().get(0));
        assertEquals("1", ((TextView) nlg.findViewById(R.id.tv_last_count)).getText().toString());

        // The fling view is passed as showLast's view argument; the dialog it opens lists the one
        // seen card.
        nlg.showLast(fling);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView seen = dialog.findViewById(R.id.rv_nlg);
        assertEquals(1, seen.getAdapter().getItemCount());
    }
}
