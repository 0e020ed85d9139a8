/*
 * Checks the page listing the signed-up user's own pictures, reached through the publish screen's
 * menu, and checks that editing and deleting a picture change its stored row. The @Before method
 * signs up a user and seeds HmPic with one row owned by that user and one owned by another. It
 * then walks from a bare host to ImagePublishActivity and on to MyPublishActivity, keeping that
 * activity and its recycler view in fields. Each test taps one button of the first item, presses
 * the positive button of the AlertDialog that opens, idles the main looper and reads the table
 * back through TestData.
 */
package com.telnovan.huangmei.mvvm.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.TestData;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;



/** My pictures, opened from the publish screen's menu: edit a picture's text, delete a picture. */
@RunWith(RobolectricTestRunner.class)
public class MyPublishActivityTest {

    private MyPublishActivity activity;
    private RecyclerView list;

    @Before
    public void openMyPictures() throws Exception {
        User user = new User();
        user.setUsername("13800000003");
        user.setPassword("secret");
        user.signUp(null);
        // The main looper is idled after signUp so that work it posted has run before its object
        // id is read into the owner pointer.
        shadowOf(Looper.getMainLooper()).idle();
        // Pointer JSON naming this user; row p1 carries it, while row p2 points at user id other,
        // so only p1 belongs to the signed-up user.
        String pointer = "{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + user.getObjectId() + "\"}";
        TestData.table("HmPic", "["
                + "{\"objectId\":\"p1\",\"url\":\"file:///none/1.jpg\",\"description\":\"旧的说明\",\"isDeleted\":false,\"user\":" + pointer + "},"
                + "{\"objectId\":\"p2\",\"url\":\"file:///none/2.jpg\",\"description\":\"别人的\",\"isDeleted\":false,"
                + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"other\"}}]");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImagePublishActivity.start(host);
        ImagePublishActivity publish = Robolectric.buildActivity(ImagePublishActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Selecting a RoboMenuItem with the action_my_pic id makes the publish screen start the
        // next activity, whose intent is read on the next line.
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_pic));
        // visible() is added here, unlike the other builds, so the recycler view lays out children
        // that tapItemButton can reach through getChildAt.
        activity = Robolectric.buildActivity(MyPublishActivity.class, shadowOf(publish).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.recycler_view);
        // One item only: p2 is owned by another user, so the list shows just p1.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The item's buttons as list_image_wall binds them: picture (preview), edit, delete. */
    private void tapItemButton(int index) {
        // Item view, then its first child, then that child's second child; this hard-codes the
        // layout's nesting and has to follow any change to it.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(1);
        buttons.getChildAt(index).performClick();
    }

    @Test
    public void editStoresTheNewText() throws Exception {
        // Index 0 opens the edit dialog, prefilled with p1's current description.
        tapItemButton(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.et_image_desc);
        assertEquals("旧的说明", text.getText().toString());
        // Leading and trailing spaces are typed so that the assertion below checks the saved
        // description is trimmed.
        text.setText(" 新的说明 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 of HmPic is p1, the row the list showed.
        assertEquals("新的说明", TestData.rows("HmPic").getJSONObject(0).getString("description"));
    }

    @Test
    public void deleteFlagsTheRowAndEmptiesTheList() throws Exception {
        // Index 1 opens the delete confirmation, which needs no input before its positive button.
        tapItemButton(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The row stays in the table and is flagged isDeleted, so row 0 is still p1; the list then
        // has no items and the empty view shows.
        assertTrue(TestData.rows("HmPic").getJSONObject(0).getBoolean("isDeleted"));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
