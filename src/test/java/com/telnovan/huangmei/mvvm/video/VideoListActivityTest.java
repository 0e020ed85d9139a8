/*
 * Drives the video screens against seeded HmVideo rows: a tag list reached from the home screen,
 * the player with its like and comment actions, a topic opened by route, and an album page.
 * Screens are chained by next, which builds each activity from the intent the previous one
 * started. Rows are reached through row, which lays out the list first, or through tap for lists
 * that react to touches. Store checks go through find, which runs a Bmob query, idles the main
 * looper and returns the shared found list that the listener filled, so callers clear found before
 * each query.
 */
package com.telnovan.huangmei.mvvm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.databinding.ActivityVideoPlayNewBinding;
import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.RoutePageOpener;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/** The videos from the home tab: a tag's list, the player with likes and comments, a topic, an album. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Before
    public void storeVideos() throws Exception {
        // Stored before any activity is built in a test.
        SharedPreferencesUtil.putInt("should_show_videos", 1);
        // v1 and v2 carry vType 2 with order 3 and 2, v3 has vType 5, and album a1 (type 1) and v4
        // have vType 6, with v4 tagged with a1's title. So the 名段 tag shows v1 first, the vType 2
        // topic shows v2 first, and the album shows only v4.
        TestData.table("HmVideo", "["
                + "{\"objectId\":\"v1\",\"title\":\"夫妻双双把家还\",\"tags\":\"天仙配\",\"url\":\"http://v.example/1.mp4\",\"vType\":2,\"order\":3,\"isDeleted\":false},"
                + "{\"objectId\":\"v2\",\"title\":\"谁料皇榜中状元\",\"tags\":\"女驸马\",\"url\":\"http://v.example/2.mp4\",\"vType\":2,\"order\":2,\"isDeleted\":false},"
                + "{\"objectId\":\"v3\",\"title\":\"身段教学\",\"url\":\"http://v.example/3.mp4\",\"vType\":5,\"order\":1,\"isDeleted\":false},"
                + "{\"objectId\":\"a1\",\"title\":\"名家名段\",\"type\":1,\"vType\":6,\"order\":0,\"isDeleted\":false},"
                + "{\"objectId\":\"v4\",\"title\":\"访谈一\",\"tags\":\"名家名段\",\"url\":\"http://v.example/4.mp4\",\"vType\":6,\"order\":0,\"isDeleted\":false}]");
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Throws NullPointerException when the activity started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs main-looper work posted up to 100 ms ahead, so the new screen's posted work has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static View row(Activity activity, int rvId, int position) {
        RecyclerView rv = activity.findViewById(rvId);
        rv.measure(0, 0);
        // A 5000-pixel height lays out more rows than a phone screen would. The child index equals
        // the adapter position only while the list is unscrolled, and a position beyond the
        // laid-out rows gives null.
        rv.layout(0, 0, 1080, 5000);
        return rv.getChildAt(position);
    }

    /** Home tab → all videos, then the tag 名段 (vType 2) or 访谈 (vType 6). */
    static VideoListActivity openTag(String tag) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.rl_video).performClick();
        VideoListActivity list = next(home, VideoListActivity.class);
        RecyclerView tags = list.findViewById(R.id.rv_video_type);
        // Collects the tag labels in adapter order so the wanted tag's row index can be found by
        // name.
        List<String> names = new ArrayList<>();
        BaseQuickAdapter<?, ?> tagAdapter = (BaseQuickAdapter<?, ?>) tags.getAdapter();
        for (int i = 0; i < tagAdapter.getItemCount(); i++) names.add(String.valueOf(((com.telnovan.huangmei.mvvm.SimpleTag) tagAdapter.getItem(i)).getText()));
        // indexOf gives -1 for an unknown tag, and getChildAt(-1) returns null, so the test fails
        // at performClick.
        row(list, R.id.rv_video_type, names.indexOf(tag)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** A finger tap on a row, for lists that listen to touches rather than clicks. */
    static void tap(Activity activity, int rvId, int position) {
        View child = row(activity, rvId, position);
        RecyclerView rv = activity.findViewById(rvId);
        // Touches 10 px inside the row's top-left corner. The child's left and top are already in
        // the RecyclerView's coordinates.
        float x = child.getLeft() + 10, y = child.getTop() + 10;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point, so it reads as a single tap
        // rather than a long press or a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The data rows, without header and load-more rows. */
    public static int rows(BaseQuickAdapter<?, ?> adapter) {
        int n = 0;
        while (adapter.getItem(n) != null) n++;
        return n;
    }

    static BaseQuickAdapter<?, ?> adapter(Activity activity, int rvId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(rvId)).getAdapter();
    }

    static User logIn() {
        User user = new User();
        user.setUsername("fan");
        user.setPassword("pw");
        user.signUp(null);
        // Lets the sign-up callback finish before the current user is read.
        shadowOf(Looper.getMainLooper()).idle();
        return cn.bmob.v3.BmobUser.getCurrentUser(User.class);
    }

    /** Rows of a query; the listener names its row class, as the store needs. */
    static <T> List<T> find(BmobQuery<T> query, FindListener<T> listener) {
        query.findObjects(listener);
        // The listener runs during this idle and fills found before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    /**
     * Shared by every find call and not cleared between tests, so each caller clears it before its
     * query. It is raw so one list can hold any row class.
     */
    static final List found = new ArrayList<>();

    static List<SnsComment> shownComments() {
        // Clears found first, then returns only the comments not flagged deleted.
        found.clear();
        return find(new BmobQuery<SnsComment>().addWhereNotEqualTo("isDeleted", true), new FindListener<SnsComment>() {
            @Override
            public void done(List<SnsComment> list, BmobException e) {
                if (list != null) found.addAll(list);
            }
        });
    }

    static VideoPlayActivity play() {
        // Opens the 名段 tag and taps its first video, v1.
        VideoListActivity list = openTag("名段");
        tap(list, R.id.rv_video, 0);
        return next(list, VideoPlayActivity.class);
    }

    @Test
    public void aTagListsItsVideosFromTheStore() {
        VideoListActivity list = openTag("名段");

        BaseQuickAdapter<?, ?> videos = adapter(list, R.id.rv_video);
        assertEquals(2, rows(videos));
        assertEquals("夫妻双双把家还", ((HmVideo) videos.getItem(0)).getTitle());
    }

    @Test
    public void aVideoOpensAndItsLikeIsRecorded() {
        User user = logIn();
        VideoPlayActivity player = play();
        // The player's view model holds the tapped video.
        assertEquals("v1", player.getViewModel().getVideo().getObjectId());

        // The data binding is found from the toolbar, one of the views in the player's layout.
        ActivityVideoPlayNewBinding binding = DataBindingUtil.findBinding(player.findViewById(R.id.toolbar));
        binding.likeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One like, from the logged-in user.
        assertEquals(1, player.getViewModel().getLikeCount().get());
        HmVideo video = new HmVideo();
        video.setObjectId("v1");
        found.clear();
        // Queries the users in v1's likes relation; the pointer is built from the object id alone.
        List<User> likers = find(new BmobQuery<User>().addWhereRelatedTo("likes", new BmobPointer(video)), new FindListener<User>() {
            @Override
            public void done(List<User> list, BmobException e) {
                if (list != null) found.addAll(list);
            }
        });
        assertEquals(user.getObjectId(), likers.get(0).getObjectId());
    }

    @Test
    public void aCommentIsPostedAndDeleted() {
        logIn();
        VideoPlayActivity player = play();
        ActivityVideoPlayNewBinding binding = DataBindingUtil.findBinding(player.findViewById(R.id.toolbar));
        ((android.widget.EditText) player.findViewById(R.id.et_comment_content)).setText("唱得好");
        player.findViewById(R.id.btn_comment_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<SnsComment> stored = shownComments();
        assertEquals("唱得好", stored.get(0).content);
        // The comment list shows the one posted comment.
        assertEquals(1, rows(adapter(player, R.id.rv_video_comment)));

        // A long press on the comment row deletes it. performLongClick returns true only when a
        // listener handled the press.
        assertTrue(row(player, R.id.rv_video_comment, 0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();

        // After deletion, neither the store query nor the list shows the comment.
        assertTrue(shownComments().isEmpty());
        assertEquals(0, rows(adapter(player, R.id.rv_video_comment)));
    }

    @Test
    public void aTopicRouteListsItsVideosInOrder() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Routes by URI with a title and a vType, and the asserted screen title comes from that
        // title parameter.
        RoutePageOpener.INSTANCE.openRoute(home, Uri.parse("huangmei://app/video/videoListTopic?title=名段&vType=2"));
        VideoListSingleActivity topic = next(home, VideoListSingleActivity.class);

        assertEquals("名段", topic.getTitle().toString());
        BaseQuickAdapter<?, ?> videos = adapter(topic, R.id.rv_video);
        assertEquals(2, rows(videos));
        // v2 with order 2 comes before v1 with order 3.
        assertEquals("谁料皇榜中状元", ((HmVideo) videos.getItem(0)).getTitle());
    }

    @Test
    public void anAlbumListsTheVideosTaggedWithItsTitle() {
        VideoListActivity list = openTag("访谈");
        BaseQuickAdapter<?, ?> videos = adapter(list, R.id.rv_video);
        // The album row a1 and v4 share vType 6, so the test picks whichever of the first two rows
        // has type 1.
        int album = ((HmVideo) videos.getItem(0)).getType() == 1 ? 0 : 1;
        tap(list, R.id.rv_video, album);
        VideoAlbumActivity albumPage = next(list, VideoAlbumActivity.class);

        assertEquals("名家名段", albumPage.getTitle().toString());
        // Only v4 is tagged with the album title 名家名段.
        assertEquals(1, albumPage.videos.size());
        assertEquals("v4", albumPage.videos.get(0).getObjectId());
    }
}
