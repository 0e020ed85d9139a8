/*
 * Opens an artist page the way the artist list does and checks its name and three tabs. It then
 * checks the flower button: a logged-in user's flower is saved as a CplRating row for today and
 * counted. With three status-0 flowers already stored for that user and day, the page shows its
 * rating dialog instead and saves nothing. Every test starts from a single artist row a1 with
 * ratingCount 0, and logIn signs up a user so the current-user lookup has someone to return.
 */
package com.telnovan.huangmei.mvvm.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.User;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.bmob.v3.BmobUser;

/** An artist's page as the artist list opens it: its tabs, and a flower sent by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ArtistActivityTest {

    /**
     * Uses the same yyyy-MM-dd form as the date field of the rating rows, so stored and expected
     * dates compare as strings.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void artist() throws Exception {
        // ratingCount 0 is the count the page shows until a flower is added.
        TestData.table("Artist", "[{\"objectId\":\"a1\",\"name\":\"严凤英\",\"role\":\"青衣\",\"pinyin\":\"yanfengying\",\"ratingCount\":0,\"isDeleted\":false}]");
    }

    private ArtistActivity openFromList() {
        // A bare host activity gives ArtistListActivity.start something to start from, and its
        // recorded intent builds the list.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArtistListActivity.Companion.start(host);
        ArtistListActivity list = Robolectric.buildActivity(ArtistListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Calls the list adapter's click listener for position 0 directly, with a null view, which
        // opens the only artist, a1.
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ArtistActivity activity = Robolectric.buildActivity(ArtistActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String logIn() {
        User user = new User();
        user.setUsername("fan");
        user.setPassword("secret");
        // Signs up with no listener; idling the looper lets the sign-up finish, after which the
        // current user is this one.
        user.signUp(null);
        shadowOf(Looper.getMainLooper()).idle();
        return BmobUser.getCurrentUser(User.class).getObjectId();
    }

    @Test
    public void showsTheArtistWithTheirTabs() {
        ArtistActivity activity = openFromList();

        assertEquals("严凤英", ((TextView) activity.findViewById(R.id.tv_artist_name)).getText().toString());
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        // There are three pages, titled opera, image and show in that order.
        assertEquals(3, tabs.getCount());
        assertEquals(activity.getString(R.string.opera), tabs.getPageTitle(0).toString());
        assertEquals(activity.getString(R.string.image), tabs.getPageTitle(1).toString());
        assertEquals(activity.getString(R.string.show), tabs.getPageTitle(2).toString());
    }

    @Test
    public void aFlowerIsSavedForTodayAndCounted() throws Exception {
        String userId = logIn();
        ArtistActivity activity = openFromList();

        activity.findViewById(R.id.ll_rating).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONArray saved = TestData.rows("CplRating");
        assertEquals(1, saved.length());
        assertEquals("a1", saved.getJSONObject(0).getString("resId"));
        assertEquals(today, saved.getJSONObject(0).getString("date"));
        assertEquals(userId, saved.getJSONObject(0).getJSONObject("user").getString("objectId"));
        // The displayed count goes from the seeded 0 to 1 for the one saved flower.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_rating_count)).getText().toString());
    }

    @Test
    public void threeUnsettledFlowersTodayAskForAnAdInstead() throws Exception {
        String userId = logIn();
        // A status-0 rating of artist a1 by this user for today; three identical copies are
        // stored, which is the case the test name describes.
        String rating = "{\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + userId
                + "\"},\"date\":\"" + today + "\",\"resType\":\"artist\",\"resId\":\"a1\",\"isDeleted\":false,\"status\":0}";
        TestData.table("CplRating", "[" + rating + "," + rating + "," + rating + "]");
        ArtistActivity activity = openFromList();

        activity.findViewById(R.id.ll_rating).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is shown, the table still holds only its three rows, and the count stays at
        // the artist's 0.
        assertTrue(activity.getRatingDialog().isShowing());
        assertEquals(3, TestData.rows("CplRating").length());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_rating_count)).getText().toString());
    }
}
