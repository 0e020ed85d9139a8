/*
 * Tests PicPager2Activity as reached from PicListActivity. openFirstPicture seeds one HmPic row
 * with the given url, opens the list, clicks the first row, and builds the viewer from the started
 * intent. The like test signs up a user first, then checks the shown count, the stored likeCount,
 * and the relations written on both the picture row and the user row. The save test serves a real
 * PNG through a file url and uses ShadowContentResolver to capture the MediaStore insert and the
 * bytes written for it.
 */
package com.telnovan.huangmei.mvvm.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;


/** The picture viewer, opened by a tap in the fans' picture list: like and save the picture shown. */
@RunWith(RobolectricTestRunner.class)
public class PicPager2ActivityTest {

    private PicPager2Activity openFirstPicture(String url) throws Exception {
        // likeCount starts at 4, so one like should show and store 5.
        TestData.table("HmPic", "[{\"objectId\":\"p1\",\"url\":\"" + url + "\",\"status\":1,\"isDeleted\":false,"
                + "\"description\":\"黄梅戏剧照\",\"likeCount\":4,\"width\":64,\"height\":64}]");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PicListActivity.start(host, 0);
        PicListActivity list = Robolectric.buildActivity(PicListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // Idling fills the list before its first child is clicked. getChildAt(0) returns null on
        // an empty RecyclerView.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list.findViewById(R.id.rv_fans_image)).getChildAt(0).performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        PicPager2Activity activity = Robolectric.buildActivity(PicPager2Activity.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void likeCountsAndRelatesUserAndPicture() throws Exception {
        User user = new User();
        user.setUsername("13800000002");
        user.setPassword("secret");
        // Signed up without setting a verified phone.
        user.signUp(null);
        shadowOf(Looper.getMainLooper()).idle();
        PicPager2Activity activity = openFirstPicture("file:///none/1.jpg");
        assertEquals("黄梅戏剧照", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());

        activity.findViewById(R.id.lb).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_like_count)).getText().toString());
        JSONObject pic = TestData.rows("HmPic").getJSONObject(0);
        assertEquals(5, pic.getInt("likeCount"));
        // The picture's likes relation holds the user's objectId in its objects array.
        assertEquals(user.getObjectId(), pic.getJSONObject("likes").getJSONArray("objects").getString(0));
        // The _User row's likePic relation holds p1, the reverse side of the like.
        assertEquals("p1", TestData.rows("_User").getJSONObject(0).getJSONObject("likePic").getJSONArray("objects").getString(0));
    }

    @Test
    public void saveStoresThePictureInTheGallery() throws Exception {
        // A real 64 by 64 PNG gives the viewer actual image data to load and save.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", image);
        PicPager2Activity activity = openFirstPicture(Uri.fromFile(image).toString());

        // the gallery's first new entry, as Robolectric numbers inserts
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Registers a stream for EXTERNAL_CONTENT_URI/1 so that bytes written to the first
        // inserted row land in gallery.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        ((View) activity.findViewById(R.id.iv_pic_download).getParent()).performClick();
        // Polls up to about 5 seconds for the insert, idling the main looper each time. The extra
        // idle afterwards lets the label update after the save.
        for (int i = 0; i < 200 && resolver.getInsertStatements().isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        // A .jpg display name is expected even though the source is a PNG.
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
        // Bytes reached the registered stream, so the picture itself was written, not just the
        // row.
        assertTrue(gallery.size() > 0);
        assertEquals(activity.getString(R.string.downloaded), ((TextView) activity.findViewById(R.id.tv_pic_download)).getText().toString());
    }
}
