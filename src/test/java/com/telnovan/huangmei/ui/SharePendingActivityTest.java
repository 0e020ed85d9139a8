/*
 * Opens the share screen from the profile fragment's share row, reached through the home screen's
 * third bottom-bar entry, and taps the other-apps icon. Expects a chooser intent wrapping an
 * ACTION_SEND whose text includes GlobalSettings.shareUrl.
 */
package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.profile.PFragment;
import com.telnovan.huangmei.utils.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing the app from the profile tab when WeChat is not installed. */
@RunWith(RobolectricTestRunner.class)
public class SharePendingActivityTest {

    @Test
    public void shareFallsBackToTheSystemChooser() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Clicks the share row of each attached PFragment; the share screen is then built from
            // the intent the application recorded.
            if (f instanceof PFragment) f.requireView().findViewById(R.id.ll_share).performClick();
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        SharePendingActivity share = Robolectric.buildActivity(SharePendingActivity.class, next).setup().get();

        share.findViewById(R.id.iv_share_other).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent sits in the chooser's EXTRA_INTENT; a null here would mean a chooser
        // with nothing to share.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(GlobalSettings.shareUrl));
    }
}
