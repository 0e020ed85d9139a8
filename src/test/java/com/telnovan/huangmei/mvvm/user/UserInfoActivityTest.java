/*
 * Checks that a logged-in user appears on the profile tab and on the profile page it opens, and
 * that edits made there are saved. The @Before step signs up a user with a nickname. profileTab
 * builds the home screen, selects the third bottom-bar tab and returns the profile fragment's root
 * view. openUserInfo clicks the user area and builds the activity that click started.
 */
package com.telnovan.huangmei.mvvm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.profile.PFragment;
import com.telnovan.huangmei.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bmob.v3.BmobUser;

/** The logged-in user on the profile tab and in the profile page it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void logIn() {
        User user = new User();
        user.setUsername("hm_fan");
        user.setPassword("secret1");
        // The nickname differs from the username so the tests can tell which one each view shows.
        user.nickName = "黄梅迷";
        user.signUp(null);
    }

    private View profileTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        // Lets the tab switch commit its fragment before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PFragment) return f.requireView();
        }
        // Reached only when no PFragment is attached after the tab click.
        throw new AssertionError("no profile tab");
    }

    private UserInfoActivity openUserInfo(View profile) {
        profile.findViewById(R.id.ll_user).performClick();
        // With a user logged in, the user area must start UserInfoActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
    }

    @Test
    public void profileShowsTheUser() {
        View profile = profileTab();
        // The tab shows the nickname, not the username.
        assertEquals("黄梅迷", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());

        UserInfoActivity info = openUserInfo(profile);
        assertEquals("hm_fan", ((TextView) info.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("黄梅迷", ((EditText) info.findViewById(R.id.et_nick_name)).getText().toString());
    }

    @Test
    public void editedInfoIsSaved() {
        UserInfoActivity info = openUserInfo(profileTab());
        ((EditText) info.findViewById(R.id.et_nick_name)).setText("严凤英迷");
        ((EditText) info.findViewById(R.id.et_bio)).setText("爱听天仙配");
        info.findViewById(R.id.btn_save).performClick();
        // Lets the save callback run before the finishing flag and the current user are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(info.isFinishing());
        // Reading the current user again shows the saved nickname and bio.
        User saved = BmobUser.getCurrentUser(User.class);
        assertEquals("严凤英迷", saved.nickName);
        assertEquals("爱听天仙配", saved.bio);
    }
}
