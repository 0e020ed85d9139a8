package com.telnovan.huangmei.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent

object UmengEvent {
    /** Counts an analytics event with one value. */
    @JvmStatic
    fun onEvent(ctx: Context, eventId: String, value: String?) {
        MobclickAgent.onEvent(ctx, eventId, value ?: "")
    }
}
