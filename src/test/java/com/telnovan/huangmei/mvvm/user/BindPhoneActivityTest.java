/*
 * Signs up a name-only user, opens the bind-phone screen through its launch helper and binds a
 * phone with the SMS code. The code is the last six characters of the latest log line under the
 * BmobSMS tag. Each click that talks to the store is followed by a main-looper idle, so its
 * callback has run before the next step.
 */
package com.telnovan.huangmei.mvvm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.bmob.v3.BmobUser;

/** Binding a phone to an account logged in by name, as the publish screens ask before posting. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void smsCodeBindsThePhone() {
        User user = new User();
        user.setUsername("hm_fan");
        user.setPassword("secret1");
        // The test relies on sign-up leaving this user current, since the check below reads the
        // current user.
        user.signUp(null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BindPhoneActivity.launch(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        // Before binding, the current user counts as having no phone.
        assertTrue(bind.phoneNumberNotBinded(BmobUser.getCurrentUser(User.class)));

        ((EditText) bind.findViewById(R.id.et_phone_number)).setText("13800000002");
        bind.findViewById(R.id.btn_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BmobSMS");
        // The latest BmobSMS log line ends with the six-character code that the submit step needs.
        String msg = logs.get(logs.size() - 1).msg;
        ((EditText) bind.findViewById(R.id.et_authorize_code)).setText(msg.substring(msg.length() - 6));
        bind.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A successful bind closes the screen and stores the number on the current user.
        assertTrue(bind.isFinishing());
        User bound = BmobUser.getCurrentUser(User.class);
        assertEquals("13800000002", bound.getMobilePhoneNumber());
        assertFalse(bind.phoneNumberNotBinded(bound));
    }
}
