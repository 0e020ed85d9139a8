// Stands in for WeChat's Open SDK (com.tencent.mm.opensdk:wechat-sdk-android), whose served jar fails verification under Robolectric.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    private SendMessageToWX() {
    }

    /** scene: 0 a chat, 1 the moments. */
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
