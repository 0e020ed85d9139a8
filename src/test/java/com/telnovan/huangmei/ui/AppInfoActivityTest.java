package com.telnovan.huangmei.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.WebPureActivity;
import com.telnovan.huangmei.mvvm.profile.PFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about page, from the profile tab: version, privacy and agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void assertOpensPage(String title) {
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPureActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra(WebViewBaseActivity.EXTRA_TITLE));
    }

    @Test
    public void aboutShowsVersionAndOpensPolicies() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PFragment) f.requireView().findViewById(R.id.ll_about).performClick();
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        AppInfoActivity about = Robolectric.buildActivity(AppInfoActivity.class, next).setup().get();

        assertEquals("版本：1.5.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_privacy).performClick();
        assertOpensPage("隐私政策");
        about.findViewById(R.id.tv_agreement).performClick();
        assertOpensPage("用户协议");
    }
}
