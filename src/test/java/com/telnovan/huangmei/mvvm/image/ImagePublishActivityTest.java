/*
 * Exercises ImagePublishActivity's submit path. open launches the activity through its static
 * start helper from a host. hmPicTable points at the JSON file the local store writes for HmPic;
 * both tests use that file's existence to tell whether a row was saved. The first test signs up a
 * user with a verified phone, returns a generated photo as the picker result, and waits for the
 * saved row. The second submits with nobody signed in and expects the login screen and no table
 * file.
 */
package com.telnovan.huangmei.mvvm.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.user.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;


/** Publishing a picture from the picture wall's upload button: login and a bound phone first, then compress, upload, save. */
@RunWith(RobolectricTestRunner.class)
public class ImagePublishActivityTest {

    private ImagePublishActivity open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImagePublishActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ImagePublishActivity.class, intent).setup().get();
    }

    /**
     * The HmPic table is kept as a JSON file under the app's files directory, so the file appears
     * only once a row has been written.
     */
    private static File hmPicTable() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/HmPic.json");
    }

    @Test
    public void loggedInUserWithBoundPhonePublishesTheCompressedPicture() throws Exception {
        User user = new User();
        user.setUsername("13800000001");
        user.setPassword("secret");
        user.setMobilePhoneNumberVerified(true);
        // Signs up with a null listener. The idle after it lets sign-up complete, so
        // getCurrentUser returns this user.
        user.signUp(null);
        shadowOf(Looper.getMainLooper()).idle();
        String userId = User.getCurrentUser(User.class).getObjectId();

        // a large noisy photo, well above Luban's 300 KB threshold
        BufferedImage image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same pixels, and so the same file sizes, on every run. Random
        // pixels compress poorly, which keeps the source JPEG large.
        Random random = new Random(1);
        for (int x = 0; x < 1600; x++) for (int y = 0; y < 1200; y++) image.setRGB(x, y, random.nextInt());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        ImageIO.write(image, "jpg", photo);

        ImagePublishActivity activity = open();
        activity.findViewById(R.id.iv_image).performClick();
        // Clicking the image view is expected to start a picker for a result. The result is
        // replayed with the photo's file Uri as its data.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) activity.findViewById(R.id.et_image_desc)).setText("天仙配剧照");
        ((CheckBox) activity.findViewById(R.id.cb_confirm)).setChecked(true);
        // submitImage takes a View; the test calls it directly with null.
        activity.submitImage(null);

        // compression runs on its own thread; wait for the saved row
        for (int i = 0; i < 200 && !hmPicTable().exists(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONArray rows = TestData.rows("HmPic");
        assertEquals(1, rows.length());
        JSONObject pic = rows.getJSONObject(0);
        assertEquals("天仙配剧照", pic.getString("description"));
        assertEquals(userId, pic.getJSONObject("user").getString("objectId"));
        // The saved url is a file Uri whose path is the stored copy.
        File stored = new File(Uri.parse(pic.getString("url")).getPath());
        assertTrue(stored.getPath().contains("bmob/files/"));
        // Non-empty and smaller than the source shows that the stored file is the compressed
        // output, not the original.
        assertTrue(stored.length() > 0 && stored.length() < photo.length());
        // The activity is expected to close itself after the save.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutLoginPublishingOpensLogin() {
        ImagePublishActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cb_confirm)).setChecked(true);
        activity.submitImage(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With no table file, nothing was written to HmPic.
        assertFalse(hmPicTable().exists());
    }
}
