// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e.union:union), which no registry serves.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Never starts: start reports failure on the main thread, so no GDT ad is ever requested. */
public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onStartFailed(new IllegalStateException("ad sdk not available")));
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
