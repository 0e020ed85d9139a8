/*
 * Handles the reply to the WeChat code-for-token request. On a network failure it hides the
 * loading indicator, shows a short login-failed toast and closes the entry activity. On a reply it
 * reads access_token, openid and expires_in from the JSON body and passes them to Bmob's
 * third-party login as a "weixin" auth, with an AuthLoginListener bound to the same activity.
 */
package com.telnovan.huangmei.wxapi;

import android.content.Context;

import cn.bmob.v3.BmobUser;

import com.telnovan.huangmei.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenCallback implements Callback {
    final WXEntryBaseActivity activity;

    public AccessTokenCallback(WXEntryBaseActivity activity) {
        this.activity = activity;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        // OkHttp calls back on a worker thread, so the UI steps are posted to the activity's main
        // thread; onResponse reuses this method from that worker thread.
        this.activity.runOnUiThread(() -> {
            this.activity.hideLoading();
            Context ctx = this.activity.getCtx();
            if (ctx != null) {
                ToastUtil.showShortToast(ctx, "登录失败，请稍后重试");
            }
            this.activity.finish();
        });
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        String accessToken = null;
        String openId = null;
        String expiresInText = null;
        try {
            JSONObject json = new JSONObject(body);
            accessToken = json.getString("access_token");
            openId = json.getString("openid");
            expiresInText = json.getString("expires_in");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getString throws on a missing key, which leaves that field and every later one null; an
        // error reply without access_token therefore takes the failure path.
        if (accessToken == null || openId == null) {
            onFailure(call, new IOException("access token response incomplete"));
            return;
        }
        if (expiresInText == null || expiresInText.length() == 0) {
            expiresInText = "0";
        }
        // fall back to "0" when expires_in is not a number
        String expiresIn = "0";
        // Example: "7200" passes through unchanged, while "" or "abc" end up as "0".
        try {
            Long.parseLong(expiresInText);
            expiresIn = expiresInText;
        } catch (NumberFormatException unused) {
        }
        BmobUser.loginWithAuthData(new BmobUser.BmobThirdUserAuth("weixin", accessToken, expiresIn, openId), new AuthLoginListener(this.activity));
    }
}
