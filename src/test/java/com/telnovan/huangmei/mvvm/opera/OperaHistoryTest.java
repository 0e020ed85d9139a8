/*
 * Checks that both history screens reachable from HomeActivity list an opera after it is played on
 * its page. The opera_history_list_cache book is cleared first. OperaActivity is opened for opera
 * o3 and the clock is advanced three seconds. Then fl_history opens OperaHistoryActivity and
 * ll_opera_history opens ResHistoryActivity, and each must show o3's title as its only item. Both
 * started intents are read from the application's shadow.
 */
package com.telnovan.huangmei.mvvm.opera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.mvvm.history.ResHistoryActivity;
import com.telnovan.huangmei.mvvm.opera.history.OperaHistoryActivity;
import com.telnovan.huangmei.mvvm.search.ResFragment;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.ui.OperaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.paperdb.Paper;

/** An opera played on its page is listed by both history screens of the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class OperaHistoryTest {

    @Test
    public void historyListsWhatWasPlayed() {
        Application app = RuntimeEnvironment.getApplication();
        // PaperDB keeps its books across the tests of one run, with the plays of other tests' opera pages.
        Paper.book().delete("opera_history_list_cache");
        // Without that delete, the first history item could be another test's opera and the null
        // checks for a second item would fail.
        Opera opera = new Opera();
        opera.setObjectId("o3");
        opera.title = "打猪草";
        opera.artist = "严凤英";
        // No server is started for this URL in this test.
        opera.url = "http://localhost/o3.mp3";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OperaActivity.launch(host, opera, null);
        // The built page is not kept; only what it records is checked.
        Robolectric.buildActivity(OperaActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The page records the play two seconds after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // fl_history opens OperaHistoryActivity, whose rv_opera_history adapter is read right
        // after setup, with no idle.
        home.findViewById(R.id.fl_history).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OperaHistoryActivity.class.getName(), open.getComponent().getClassName());
        OperaHistoryActivity history = Robolectric.buildActivity(OperaHistoryActivity.class, open).setup().get();
        SimpleBrvahAdapter adapter = (SimpleBrvahAdapter) ((RecyclerView) history.findViewById(R.id.rv_opera_history)).getAdapter();
        assertEquals("打猪草", ((Opera) adapter.getItem(0)).title);
        // Null at index 1, so exactly one opera is listed.
        assertNull(adapter.getItem(1));

        home.findViewById(R.id.ll_opera_history).performClick();
        open = shadowOf(app).getNextStartedActivity();
        assertEquals(ResHistoryActivity.class.getName(), open.getComponent().getClassName());
        ResHistoryActivity resHistory = Robolectric.buildActivity(ResHistoryActivity.class, open).setup().get();
        // Idled before the fragments are read so that the ResFragment has its list.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment 0 is the opera tab of the resource history.
        ResFragment operas = (ResFragment) resHistory.getFragments().get(0);
        assertEquals("打猪草", ((Opera) operas.adapter.getItem(0)).title);
        assertNull(operas.adapter.getItem(1));
    }
}
