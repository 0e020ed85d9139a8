/*
 * Entry activity that WeChat returns to after an SDK request; onCreate hands the launching intent
 * to the WeChat API, which calls back onReq or onResp. Only a successful SendAuth response
 * continues: it shows the loading indicator and asynchronously exchanges the returned code for an
 * access token, and AccessTokenCallback carries the flow on from there. Any other error code or
 * response type closes the activity at once, and incoming requests are ignored.
 */
package com.telnovan.huangmei.wxapi;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.telnovan.huangmei.framework.BaseActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WXEntryBaseActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (this.api != null) {
            this.api.handleIntent(getIntent(), this);
        }
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public final void onReq(BaseReq baseReq) {
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public final void onResp(BaseResp baseResp) {
        if (baseResp == null) {
            return;
        }
        if (baseResp.errCode == 0) {
            if (baseResp instanceof SendAuth.Resp) {
                String code = ((SendAuth.Resp) baseResp).code;
                showLoading();
                Request request = new Request.Builder().url("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code").get().build();
                // enqueue keeps the network call off the main thread, and the callback holds this
                // activity until it completes; each exchange builds its own OkHttpClient.
                new OkHttpClient().newCall(request).enqueue(new AccessTokenCallback(this));
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
