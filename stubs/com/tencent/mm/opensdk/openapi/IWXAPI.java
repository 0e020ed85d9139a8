// Stands in for WeChat's Open SDK (com.tencent.mm.opensdk:wechat-sdk-android), whose served jar fails verification under Robolectric.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    boolean openWXApp();

    boolean sendReq(BaseReq req);
}
