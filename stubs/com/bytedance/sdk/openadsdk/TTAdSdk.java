// Stand-in for the Pangle/GroMore ad SDK (com.pangle.cn:ads-sdk-pro), which no registry serves; it never has an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Never ready: start reports failure, and every load reports "no ad" (see TTAdManager). */
public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.fail(4000, "ad sdk not available"));
    }

    public static boolean isSdkReady() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
