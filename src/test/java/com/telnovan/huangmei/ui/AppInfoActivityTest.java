/*
 * Reaches the about screen the way a user does: through the home screen's third bottom-bar entry,
 * then the profile fragment's about row, with the about activity built from the intent the
 * application recorded. One test checks the version label and that the privacy and agreement links
 * each start WebPureActivity with a matching title extra. The other seeds 25 comment rows into the
 * test store and long-presses one entry to open the comment list. It then lays the list out
 * repeatedly until every row has loaded.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.framework.WebPureActivity;
import com.telnovan.huangmei.mvvm.profile.PFragment;
import com.telnovan.huangmei.mvvm.video.VideoListActivityTest;
import com.telnovan.huangmei.tool.XCommentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about page, from the profile tab: version, privacy and agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Consumes the next recorded intent, so it must be called right after the click that opened
     * the page.
     */
    private void assertOpensPage(String title) {
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPureActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra(WebViewBaseActivity.EXTRA_TITLE));
    }

    private AppInfoActivity openAbout() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the about row on each attached PFragment; if none is attached, no intent is
        // recorded and the next read returns null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PFragment) f.requireView().findViewById(R.id.ll_about).performClick();
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AppInfoActivity.class, next).setup().get();
    }

    @Test
    public void aboutShowsVersionAndOpensPolicies() {
        AppInfoActivity about = openAbout();

        assertEquals("版本：1.5.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_privacy).performClick();
        assertOpensPage("隐私政策");
        about.findViewById(R.id.tv_agreement).performClick();
        assertOpensPage("用户协议");
    }

    @Test
    public void theCommentListLoadsEveryPageAsItScrolls() throws Exception {
        StringBuilder rows = new StringBuilder("[");
        // Builds a JSON array of 25 non-deleted rows with ids c0 to c24 for the SnsComment table.
        for (int i = 0; i < 25; i++) {
            if (i > 0) rows.append(',');
            rows.append("{\"objectId\":\"c").append(i).append("\",\"content\":\"评论").append(i).append("\",\"isDeleted\":false}");
        }
        TestData.table("SnsComment", rows.append(']').toString());
        openAbout().findViewById(R.id.tv_twitter).performLongClick();
        XCommentListActivity comments = Robolectric.buildActivity(XCommentListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        RecyclerView list = comments.findViewById(R.id.rv_comments);
        // Each of the three rounds runs pending loads and then lays the list out 100000 pixels
        // tall, so its end is in view and the next page can be requested.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 100000);
        }
        // The row count comes from the rows helper in VideoListActivityTest, applied to the list's
        // adapter.
        assertEquals(25, VideoListActivityTest.rows((BaseQuickAdapter<?, ?>) list.getAdapter()));
    }
}
