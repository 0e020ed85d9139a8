/*
 * Drives the youth-mode flow end to end under Robolectric. Before each test a channel value is
 * written into the app's manifest meta-data. The home screen is then built, its third bottom-bar
 * entry is opened, and the profile fragment's view is kept for later lookups. Flipping the switch
 * confirms a dialog, and the PIN screen is built from the intent the application recorded as
 * started next. The tests type a PIN and read the stored "youth" flag: a first entry sets the PIN
 * and turns the mode on, a later matching entry turns it off, and a wrong one leaves it on.
 */
package com.telnovan.huangmei.mvvm.youth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.profile.PFragment;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The youth-mode switch of the profile tab (shown on the OPPO channel) and its PIN page. */
@RunWith(RobolectricTestRunner.class)
public class PswActivityTest {

    /**
     * The Robolectric application whose shadow records started activities; flipYouthSwitch reads
     * the next intent from here rather than from the home activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so pinIsSetThenChecked can pause and resume the same home screen after the first PIN
     * entry.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Root view of the profile fragment, set by openProfile; it stays null if no PFragment is
     * attached, and later lookups on it would then fail.
     */
    private View profile;

    /**
     * Runs before each test, so the channel value is in place before openProfile builds
     * HomeActivity.
     */
    @Before
    public void oppoChannel() {
        // Writes into the existing meta-data bundle of the package info the shadow package manager
        // serves, so other meta-data entries are kept.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "OPPO");
    }

    private void openProfile() {
        // setup() takes the activity through create, start and resume before the tab is clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewGroup) home.get().findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        // Drains queued main-looper work so the tab's fragment transaction completes before the
        // fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PFragment) profile = f.requireView();
        }
    }

    /** Flips the switch, confirms the dialog and opens the PIN page it starts. */
    private PswActivity flipYouthSwitch() {
        // The switch first asks for confirmation; clicking the positive button of the latest
        // dialog is what starts the PIN screen.
        profile.findViewById(R.id.switch_youth).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous read.
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PswActivity.class, next).setup().get();
    }

    private void enter(PswActivity psw, String pin) {
        ((EditText) psw.findViewById(R.id.et_pin)).setText(pin);
        // The same action button both sets and checks the PIN; the tests tell the two modes apart
        // by its label.
        psw.findViewById(R.id.btn_action).performClick();
    }

    @Test
    public void pinIsSetThenChecked() {
        openProfile();
        PswActivity set = flipYouthSwitch();
        // With no PIN stored, the screen opens in set mode.
        assertEquals("设置密码", ((Button) set.findViewById(R.id.btn_action)).getText().toString());
        enter(set, "1234");
        // A finishing activity means the entry was accepted.
        assertTrue(set.isFinishing());
        assertTrue(SharedPreferencesUtil.getBoolean("youth"));

        // Pausing and resuming lets the profile tab refresh its label from the stored flag.
        home.pause().resume();
        assertEquals("青少年模式(已开启)", ((TextView) profile.findViewById(R.id.tv_youth)).getText().toString());
        // A second flip, with the mode on, opens the screen in check mode.
        PswActivity check = flipYouthSwitch();
        assertEquals("验证密码", ((Button) check.findViewById(R.id.btn_action)).getText().toString());
        enter(check, "1234");
        assertTrue(check.isFinishing());
        assertFalse(SharedPreferencesUtil.getBoolean("youth"));
    }

    @Test
    public void wrongPinIsRefused() {
        // Seeds a PIN and an enabled mode directly, so the first flip opens check mode without a
        // set step.
        SharedPreferencesUtil.putString("youth_pin", "1234");
        SharedPreferencesUtil.putBoolean("youth", true);
        openProfile();
        PswActivity check = flipYouthSwitch();
        enter(check, "9999");

        // A refused PIN keeps the screen open and shows a toast, and the flag stays on.
        assertFalse(check.isFinishing());
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreferencesUtil.getBoolean("youth"));
    }
}
