/*
 * Covers the consent gate, with consent withdrawn before each test. The launcher then finishes
 * during setup and starts PrivacyDialogActivity; openConsent checks that hand-off and builds the
 * consent screen from the intent. btn_1 stores consent, finishes, starts HomeActivity and lets a
 * Bmob query succeed, after which the launcher stays open. btn_0 stores nothing, finishes and
 * starts nothing.
 */
package com.telnovan.huangmei.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.utils.SysUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import com.telnovan.huangmei.entity.Opera;

/** The consent gate, from the launcher, when consent was withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    private Application app;

    @Before
    public void withdrawConsent() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts from withdrawn consent whatever ran before it.
        SysUtil.Companion.resetPrivacy();
    }

    /** The launcher hands over to the consent screen, which shows its dialog. */
    private Activity openConsent() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // isFinishing() is true because the launcher called finish during its own setup.
        assertTrue(home.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyDialogActivity.class.getName(), next.getComponent().getClassName());
        // Building from the popped intent passes its extras to the consent screen.
        return Robolectric.buildActivity(PrivacyDialogActivity.class, next).setup().get();
    }

    @Test
    public void agreeStoresConsentStartsSdksAndOpensHome() {
        Activity consent = openConsent();
        // The dialog the consent screen showed during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_1).performClick();

        assertTrue(SysUtil.isPrivacyAgreed(app));
        assertTrue(consent.isFinishing());
        // openConsent already popped the launcher's intent, so this is the one the agree button
        // started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The store answers once the SDKs are started.
        ArrayList<Object> answer = new ArrayList<>();
        // A query with no constraints; the callback records either the list or the exception.
        new BmobQuery<Opera>().findObjects(new FindListener<Opera>() {
            @Override
            public void done(java.util.List<Opera> list, BmobException e) {
                answer.add(e == null ? list : e);
            }
        });
        // Lets a callback posted to the main looper run; if nothing was recorded, answer.get(0)
        // throws IndexOutOfBoundsException.
        shadowOf(Looper.getMainLooper()).idle();
        // A list rather than an exception means the query succeeded.
        assertTrue(answer.get(0) instanceof java.util.List);
        // With consent stored the launcher shows home itself.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(home.isFinishing());
        // Null means the launcher started no other screen this time.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void declineStoresNothingAndFinishes() {
        Activity consent = openConsent();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_0).performClick();

        assertFalse(SysUtil.isPrivacyAgreed(app));
        assertTrue(consent.isFinishing());
        // Declining starts no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
