/*
 * Drives the show screens end to end under Robolectric. Each test seeds HmShow and HmPic rows,
 * opens the home screen, clicks through to the show list and checks what reaches the screen. The
 * helpers next and openList chain the screens: each takes the intent the previous activity
 * started, checks its target class, builds that activity from it, then lets the main looper run
 * for 100 ms. Rows are tapped only after the RecyclerView is measured and laid out, because it has
 * no child views before that.
 */
package com.telnovan.huangmei.mvvm.show;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.databinding.ItemShowForecastBinding;
import com.telnovan.huangmei.mvvm.image.LivePicActivity;
import com.telnovan.huangmei.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

/** The shows from the home tab: the show list, a show's page and its live photos. */
@RunWith(RobolectricTestRunner.class)
public class ShowForecastActivityTest {

    /**
     * Formats now plus the offset as minute text in the default time zone. With an offset of minus
     * one day it gives yesterday at the current minute, which s1 uses as its start so it counts as
     * already running.
     */
    static String time(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(System.currentTimeMillis() + offsetMillis);
    }

    @Before
    public void storeShows() throws Exception {
        long day = 24L * 3600 * 1000;
        long soon = System.currentTimeMillis() + day;
        // Three shows: s1 started a day ago and ends in a day, s2 starts in two days and ends in
        // three, and s3 is flagged deleted. The list test expects only s1 and s2, with s1 first.
        // Only s1 carries a live cover.
        TestData.table("HmShow", "["
                + "{\"objectId\":\"s1\",\"title\":\"天仙配\",\"city\":\"安庆\",\"isDeleted\":false,\"type\":0,\"timeStamp\":" + soon
                + ",\"startTime\":\"" + time(-day) + "\",\"expireTime\":\"" + time(day) + "\",\"liveCover\":\"http://img.example/c.jpg\"},"
                + "{\"objectId\":\"s2\",\"title\":\"女驸马\",\"city\":\"合肥\",\"isDeleted\":false,\"type\":0,\"timeStamp\":" + (soon + day)
                + ",\"startTime\":\"" + time(2 * day) + "\",\"expireTime\":\"" + time(3 * day) + "\"},"
                + "{\"objectId\":\"s3\",\"title\":\"已删\",\"city\":\"合肥\",\"isDeleted\":true,\"type\":0,\"timeStamp\":" + soon + "}]");
        // Photo p1 points at s1 and p2 at s2, so s1's live-photo page has exactly one photo of its
        // own.
        TestData.table("HmPic", "["
                + "{\"objectId\":\"p1\",\"url\":\"http://img.example/1.jpg\",\"width\":100,\"height\":100,\"type\":0,\"status\":2,"
                + "\"show\":{\"__type\":\"Pointer\",\"className\":\"HmShow\",\"objectId\":\"s1\"}},"
                + "{\"objectId\":\"p2\",\"url\":\"http://img.example/2.jpg\",\"width\":100,\"height\":100,\"type\":0,\"status\":2,"
                + "\"show\":{\"__type\":\"Pointer\",\"className\":\"HmShow\",\"objectId\":\"s2\"}}]");
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // When nothing was started, this fails with a NullPointerException rather than an
        // assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the new activity through create, start, resume and visible. The idle that
        // follows runs main-looper work posted up to 100 ms ahead.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static ShowForecastActivity openList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the home screen finish its posted start-up work before its entry view is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.rl_show).performClick();
        return next(home, ShowForecastActivity.class);
    }

    @Test
    public void listsTheStoredShowsRunningFirst() {
        ShowForecastActivity list = openList();

        RecyclerView rv = list.findViewById(R.id.rv_show);
        // Two rows, because s3, the only show flagged deleted, is left out.
        assertEquals(2, rv.getAdapter().getItemCount());
        // the running show before the coming one
        assertEquals("天仙配", ((HmShow) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(0)).getTitle());
    }

    @Test
    public void aShowsPageOpensFromTheListAndLeadsToItsLivePhotos() {
        ShowForecastActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_show);
        // Without measure and layout the RecyclerView has no child views, and getChildAt(0) would
        // return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        ShowActivity show = next(list, ShowActivity.class);

        assertEquals("天仙配", ((TextView) show.findViewById(R.id.tv_show_title)).getText().toString());

        show.findViewById(R.id.btn_live_pic).performClick();
        LivePicActivity live = next(show, LivePicActivity.class);
        RecyclerView pics = live.findViewById(R.id.rv_pic_live);
        // the show's one photo below the header
        assertEquals(2, pics.getAdapter().getItemCount());
    }

    @Test
    public void aTicketNoteThatNoAppOpensShowsTheFailureToast() throws Exception {
        // Reads back the seeded shows and adds a ticket note to the first one, s1. The table is
        // rewritten before the list is opened, so the list loads the changed row.
        org.json.JSONArray shows = TestData.rows("HmShow");
        shows.getJSONObject(0).put("ticketInfo", "现场购票");
        TestData.table("HmShow", shows.toString());
        ShowForecastActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_show);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // Makes startActivity throw when no activity resolves the intent, so both ticket buttons
        // take their failure path and show the toast asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // Gets the row's data binding to reach its third button directly.
        ItemShowForecastBinding row = DataBindingUtil.getBinding(rv.getChildAt(0));
        row.thirdButton.performClick();
        assertEquals("数据错误，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Clears the recorded toast so the assertion below proves that the show page's ticket
        // button raises its own.
        ShadowToast.reset();
        rv.getChildAt(0).performClick();
        ShowActivity show = next(list, ShowActivity.class);
        show.findViewById(R.id.btn_ticket).performClick();
        assertEquals("数据错误，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
