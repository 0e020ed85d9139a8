// Stands in for WeChat's Open SDK (com.tencent.mm.opensdk:wechat-sdk-android), whose served jar fails verification under Robolectric.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

/** No caller reads the image back and nothing is ever sent to WeChat, so the bitmap is not kept. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public WXImageObject(Bitmap bitmap) {
    }
}
