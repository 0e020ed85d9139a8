/*
 * Builds the home activity, drains the main looper and checks three behaviours. Posting
 * ControlBottomBar events on the default EventBus hides and shows the bottom bar. Clicking each
 * bar child selects the tab with that child's index. refreshHome publishes three dynamic launcher
 * shortcuts whose intents all name activities the package manager knows.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The launcher with consent stored: its bottom bar, its tabs and its launcher shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Idling after setup lets work posted during creation finish before the tests touch any views.
     */
    private HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void bottomBarHidesAndShowsOnControlBottomBar() {
        HomeActivity home = start();
        View bar = home.findViewById(R.id.ll_bottom_bar);

        // The visibility is read right after each post, which relies on the event being delivered
        // on the posting thread; 0 hides the bar and 1 shows it.
        EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(0));
        assertEquals(View.GONE, bar.getVisibility());
        EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(1));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void eachTabIsReachedFromTheBottomBar() {
        HomeActivity home = start();
        ViewGroup bar = home.findViewById(R.id.ll_bottom_bar);

        // Walks the children from last to first; after each click, getCurrentTab must equal that
        // child's index.
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, home.getCurrentTab());
        }
        // Checked after the loop, so a bar with a different child count still runs the loop but
        // fails here.
        assertEquals(3, bar.getChildCount());
    }

    @Test
    public void launcherShortcutsOpenDeclaredScreens() throws Exception {
        HomeActivity home = start();
        // Shortcuts are published by refreshHome; the looper is idled so any work it posts
        // completes before they are read.
        home.refreshHome();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getDynamicShortcuts(home);
        assertEquals(3, shortcuts.size());
        PackageManager pm = home.getPackageManager();
        for (ShortcutInfoCompat shortcut : shortcuts) {
            // Each shortcut intent needs an explicit component for getActivityInfo to look it up.
            Intent intent = shortcut.getIntent();
            // Throws NameNotFoundException for a screen the manifest does not declare.
            assertFalse(pm.getActivityInfo(intent.getComponent(), 0).name.isEmpty());
        }
    }
}
