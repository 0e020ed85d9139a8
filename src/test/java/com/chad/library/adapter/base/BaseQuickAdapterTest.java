/*
 * Tests BaseQuickAdapter inside a real RecyclerView under Robolectric. A small adapter subclass
 * builds its TextView rows in code. newList attaches the adapter with a vertical
 * LinearLayoutManager and lays the list out at a fixed size. layOut measures and lays the list out
 * again and drains the main looper, so rows are bound and posted work has run before each
 * assertion. One test counts load-more requests through the loading, complete and end states; the
 * other checks the click position reported when a header precedes the data rows.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {
    /**
     * The Robolectric application context, used for every list and view these tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Passes 0 as the layout resource because getItemView ignores it and creates each row view
     * itself.
     */
    static class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TextAdapter(List<String> data) {
            super(0, data);
        }

        @Override
        protected View getItemView(int layoutResId, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            // The three data rows take only 150 of the list's 2000 px, which leaves room for the
            // rows after them to be laid out and bound in the same pass.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return view;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ((TextView) helper.itemView).setText(item);
        }
    }

    private RecyclerView newList(BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // setAdapter alone creates no view holders; findViewHolderForLayoutPosition returns null
        // until a layout pass has run.
        layOut(list);
        return list;
    }

    /** Lays the list out again (binding changed rows) and runs what the binds posted. */
    private static void layOut(RecyclerView list) {
        // EXACTLY specs fix the list at 480 by 2000 px whatever its content, so each pass lays out
        // the same rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadMoreRowRequestsOnePageUntilCompleteAndNoneAfterEnd() {
        TextAdapter adapter = new TextAdapter(new ArrayList<>(Arrays.asList("a", "b", "c")));
        // A one-element array serves as a counter the lambda can change, since captured locals
        // must be effectively final.
        int[] requests = {0};
        RecyclerView list = new RecyclerView(context);
        // The data is "a", "b", "c" with no header, so the load-more row sits at adapter position
        // 3, which the later notifyItemChanged(3) calls rebind.
        adapter.setOnLoadMoreListener(() -> requests[0]++, list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        layOut(list);
        // The first layout binds the load-more row, which asks for one page.
        assertEquals(1, requests[0]);
        // Rebinds the load-more row while that request is still in progress.
        adapter.notifyItemChanged(3);
        layOut(list);
        assertEquals("still loading: no second request", 1, requests[0]);

        adapter.loadMoreComplete();
        layOut(list);
        // No notify precedes this layout, so reaching 2 relies on loadMoreComplete itself causing
        // the row to be bound again.
        assertEquals(2, requests[0]);

        adapter.loadMoreEnd();
        layOut(list);
        // After loadMoreEnd, even an explicit rebind of position 3 must not raise the count above
        // 2.
        adapter.notifyItemChanged(3);
        layOut(list);
        assertEquals(2, requests[0]);
    }

    @Test
    public void itemClickGivesDataPositionWithoutHeader() {
        TextAdapter adapter = new TextAdapter(new ArrayList<>(Arrays.asList("a", "b", "c")));
        // The header takes layout position 0, which moves "b" from position 1 to layout position
        // 2.
        adapter.addHeaderView(new TextView(context));
        int[] clicked = {-1};
        adapter.setOnItemClickListener((a, view, position) -> clicked[0] = position);
        RecyclerView list = newList(adapter);

        View second = list.findViewHolderForLayoutPosition(2).itemView;
        assertEquals("b", ((TextView) second).getText().toString());
        second.performClick();
        // The listener receives data index 1 rather than layout position 2, because the header is
        // not counted.
        assertEquals(1, clicked[0]);
    }
}
