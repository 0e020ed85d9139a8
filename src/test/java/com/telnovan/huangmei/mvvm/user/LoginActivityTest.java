/*
 * Exercises login in three parts: the phone and SMS-code path from the profile tab, the hidden
 * WeChat icon, and the WeChat entry screen's failure paths. openLogin reaches the login screen the
 * way a logged-out user does. login fills in the phone, requests a code, reads it back from the
 * BmobSMS log, then submits either that code or a different one. Each store round-trip is followed
 * by a main-looper idle, so callbacks have run before the assertions read the current user, the
 * finishing flag and the latest toast.
 */
package com.telnovan.huangmei.mvvm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.mvvm.profile.PFragment;
import com.telnovan.huangmei.ui.HomeActivity;
import com.telnovan.huangmei.wxapi.AccessTokenCallback;
import com.telnovan.huangmei.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.bmob.v3.BmobUser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Phone login, opened from the profile tab when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000001";

    /**
     * Clicks the third bottom-bar tab, then the user area of the profile fragment. With nobody
     * logged in, that click must start LoginActivity.
     */
    private LoginActivity openLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        // Only the PFragment among the attached fragments gets the click.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PFragment) f.requireView().findViewById(R.id.ll_user).performClick();
        }
        // The start is read from the application's shadow rather than the home activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Asks for a code and submits the one the stand-in sent, or another one when {@code wrong}. */
    private void login(LoginActivity login, boolean wrong) {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(PHONE);
        login.findViewById(R.id.btn_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BmobSMS");
        String msg = logs.get(logs.size() - 1).msg;
        // The sent code is the last six characters of the latest log line.
        String sent = msg.substring(msg.length() - 6);
        // Picks a code that always differs from the sent one: if the sent code is 000000 the wrong
        // one is 111111, otherwise it is 000000.
        String other = sent.equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_authorize_code)).setText(wrong ? other : sent);
        ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        login.findViewById(R.id.btn_submit).performClick();
        // Lets the verification callback run before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsCodeLogsInWithThePhone() {
        LoginActivity login = openLogin();
        login(login, false);

        // Phone login names the account after the phone number.
        assertTrue(login.isFinishing());
        assertEquals(PHONE, BmobUser.getCurrentUser(User.class).getUsername());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = openLogin();
        login(login, true);

        // A refused code leaves the screen open, nobody logged in, and a toast whose text begins
        // with the failure prefix.
        assertFalse(login.isFinishing());
        assertNull(BmobUser.getCurrentUser(User.class));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证失败"));
    }

    @Test
    public void wechatLoginHiddenWithoutWechat() {
        LoginActivity login = openLogin();

        // Robolectric's package manager has no WeChat app installed, so the icon is expected to be
        // gone.
        assertEquals(View.GONE, login.findViewById(R.id.iv_login_wechat).getVisibility());
    }

    @Test
    public void aRefusedOrFailedWechatLoginClosesTheEntryScreenLoggingNobodyIn() throws Exception {
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = -2; // the user cancelled
        // onResp is called directly, in place of the WeChat SDK delivering the auth response.
        cancelled.onResp(refused);
        assertTrue(cancelled.isFinishing());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The request is never sent; it only completes the response and the unexecuted call.
        Request request = new Request.Builder().url("https://wechat.example/sns/oauth2/access_token").build();
        // The reply is HTTP 200 with a WeChat error body, and the test expects it to be treated as
        // a failed login even though the status says OK.
        Response reply = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"errcode\":40029,\"errmsg\":\"invalid code\"}", MediaType.get("application/json"))).build();
        // Invokes the OkHttp callback by hand with a call from a fresh client; the call is never
        // executed.
        new AccessTokenCallback(entry).onResponse(new OkHttpClient().newCall(request), reply);
        // Runs what the callback posted to the main thread before checking the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BmobUser.getCurrentUser(User.class));
        assertTrue(entry.isFinishing());
        assertEquals("登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
