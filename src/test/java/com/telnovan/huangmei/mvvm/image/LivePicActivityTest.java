/*
 * Covers the upload button of LivePicActivity. The screen is reached by seeding one HmShow row,
 * opening ShowActivity for it, and clicking its live-photo button. openWall writes the show's
 * start and expire times relative to now through time(), so each test decides whether the show is
 * running or over. While the show runs, the button starts LivePicPublishActivity with the show as
 * an extra. After it ends, no activity starts and a toast appears. The publishing test signs up a
 * user with a verified phone, returns a generated photo from the picker, and waits for an HmPic
 * row linked to the show.
 */
package com.telnovan.huangmei.mvvm.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.show.ShowActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import javax.imageio.ImageIO;


/** Publishing on a show's live photo wall, opened from the show's page. */
@RunWith(RobolectricTestRunner.class)
public class LivePicActivityTest {

    /**
     * Formats now plus the offset at minute precision, the pattern the seeded times use. A
     * negative offset gives a past time; for example, -3600000 is one hour ago. Dropping the
     * seconds can move the value up to a minute earlier.
     */
    private static String time(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(System.currentTimeMillis() + offsetMillis);
    }

    /** The show's page, then its live photos, with the show running from start to end. */
    private LivePicActivity openWall(long start, long end) throws Exception {
        // The times are computed at call time, so the window moves with the clock. Margins of an
        // hour or more keep the show clearly running or clearly over.
        TestData.table("HmShow", "[{\"objectId\":\"s1\",\"title\":\"天仙配\",\"isDeleted\":false,\"liveCover\":\"http://img.example/c.jpg\","
                + "\"startTime\":\"" + time(start) + "\",\"expireTime\":\"" + time(end) + "\"}]");
        // ShowActivity reads the show's objectId from the id extra.
        ShowActivity host = Robolectric.buildActivity(ShowActivity.class,
                new Intent().putExtra("id", "s1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.btn_live_pic).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        LivePicActivity wall = Robolectric.buildActivity(LivePicActivity.class, intent).setup().get();
        // 100 simulated ms let the wall's posted startup work run before the test clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return wall;
    }

    @Test
    public void publishingOpensWhileTheShowRuns() throws Exception {
        long hour = 3600L * 1000;
        // Started an hour ago and ends in two hours, so the show is running.
        LivePicActivity wall = openWall(-hour, 2 * hour);
        wall.findViewById(R.id.ll_image_upload).performClick();

        Intent publish = shadowOf(wall).getNextStartedActivity();
        assertEquals(LivePicPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The show is passed as a Serializable extra named show.
        assertEquals("s1", ((HmShow) publish.getSerializableExtra("show")).getObjectId());
    }

    @Test
    public void userWithBoundPhonePublishesAPhotoOfTheShow() throws Exception {
        User user = new User();
        user.setUsername("13800000002");
        user.setPassword("secret");
        user.setMobilePhoneNumberVerified(true);
        user.signUp(null);
        shadowOf(Looper.getMainLooper()).idle();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stage.jpg");
        // A small blank 400 by 300 JPEG is enough here.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        long hour = 3600L * 1000;
        LivePicActivity wall = openWall(-hour, 2 * hour);
        wall.findViewById(R.id.ll_image_upload).performClick();
        LivePicPublishActivity publish = Robolectric.buildActivity(LivePicPublishActivity.class,
                shadowOf(wall).getNextStartedActivity()).setup().get();
        publish.findViewById(R.id.iv_live_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) publish.findViewById(R.id.et_live_desc)).setText("谢幕");
        publish.findViewById(R.id.btn_live_publish).performClick();

        // compression runs on its own thread; wait for the saved row
        File table = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/HmPic.json");
        // Polls up to 200 times at 25 ms each, idling the main looper, until the HmPic table file
        // appears.
        for (int i = 0; i < 200 && !table.exists(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject pic = TestData.rows("HmPic").getJSONObject(0);
        assertEquals("s1", pic.getJSONObject("show").getString("objectId"));
        assertEquals("谢幕", pic.getString("description"));
        File stored = new File(Uri.parse(pic.getString("url")).getPath());
        // The url must be a file Uri that points inside the local store's files folder.
        assertTrue(pic.getString("url").startsWith("file:") && stored.getPath().contains("bmob/files/"));
        // Equal sizes mean this small photo was stored without being shrunk.
        assertEquals(photo.length(), stored.length());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void publishingIsRefusedAfterTheShowEnds() throws Exception {
        long day = 24L * 3600 * 1000;
        // Ran from three days ago until two days ago, so it has already ended.
        LivePicActivity wall = openWall(-3 * day, -2 * day);
        wall.findViewById(R.id.ll_image_upload).performClick();

        // Nothing started, so the publish screen was not opened.
        assertNull(shadowOf(wall).getNextStartedActivity());
        // The wall shows this toast instead of opening the publish screen.
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }
}
