/*
 * Signs up a user with a nickname, opens the third entry of HomeActivity's bottom bar, and checks
 * the shown name and the screens that four entries open. assertOpens clicks a view by id and
 * compares its class with the next activity started from home.
 */
package com.telnovan.huangmei.mvvm.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity;
import com.telnovan.huangmei.mvvm.history.ResHistoryActivity;
import com.telnovan.huangmei.mvvm.user.UserInfoActivity;
import com.telnovan.huangmei.ui.AppInfoActivity;
import com.telnovan.huangmei.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The profile tab, reached from the launcher's bottom bar, with a user logged in. */
@RunWith(RobolectricTestRunner.class)
public class PFragmentTest {

    @Test
    public void showsTheLoggedInUserAndItsEntriesOpenTheirScreens() {
        User user = new User();
        user.setUsername("13800000000");
        user.setPassword("secret");
        user.nickName = "戏迷小王";
        user.signUp(null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The shown name is the nickName, not the username.
        assertEquals("戏迷小王", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        assertOpens(home, R.id.ll_user, UserInfoActivity.class);
        assertOpens(home, R.id.ll_opera_downloaded, CachedOperasActivity.class);
        assertOpens(home, R.id.ll_opera_history, ResHistoryActivity.class);
        assertOpens(home, R.id.ll_about, AppInfoActivity.class);
    }

    /**
     * Each call consumes one started intent from the home shadow, so the four checks can run in a
     * row without reading one another's intents.
     */
    private static void assertOpens(HomeActivity home, int id, Class<?> screen) {
        View entry = home.findViewById(id);
        entry.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
