// Stands in for WeChat's Open SDK (com.tencent.mm.opensdk:wechat-sdk-android), whose served jar fails verification under Robolectric.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;

        /** The SDK's ConstantsAPI.COMMAND_SENDAUTH. */
        @Override
        public int getType() {
            return 1;
        }
    }
}
