/*
 * Seeds two dramas whose category numbers run opposite to their insertion order, and checks that
 * the list shows them sorted by category.
 */
package com.telnovan.huangmei.mvvm.drama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The classic dramas list shows each drama of the store by name, in category order. */
@RunWith(RobolectricTestRunner.class)
public class DramaListActivityTest {

    @Test
    public void rowsShowTheDramasNames() throws Exception {
        TestData.table("Drama", "[{\"objectId\":\"d1\",\"name\":\"女驸马\",\"category\":2},{\"objectId\":\"d2\",\"name\":\"天仙配\",\"category\":1}]");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DramaListActivity.Companion.start(host);
        DramaListActivity list = Robolectric.buildActivity(DramaListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = list.findViewById(R.id.rv);
        // Measuring, then laying out at a fixed 480 by 2000 box, creates the view holders, so
        // findViewHolderForAdapterPosition returns rows 0 and 1 rather than null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        // The second seeded row has category 1, so it leads the list.
        assertEquals("天仙配", name(rv, 0));
        assertEquals("女驸马", name(rv, 1));
    }

    private static String name(RecyclerView rv, int position) {
        // Takes the row's name from the item view's second child; a change to the row layout's
        // child order breaks this cast.
        return ((TextView) ((ViewGroup) rv.findViewHolderForAdapterPosition(position).itemView).getChildAt(1)).getText().toString();
    }
}
