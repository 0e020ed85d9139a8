// Stands in for WeChat's Open SDK (com.tencent.mm.opensdk:wechat-sdk-android), whose served jar fails verification under Robolectric.
package com.tencent.mm.opensdk.modelmsg;

/** miniprogramType: 0 the released mini program. */
public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public String userName;
    public String path;
    public int miniprogramType;
}
