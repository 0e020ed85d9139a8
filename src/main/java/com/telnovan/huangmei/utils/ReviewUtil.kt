/*
 * Decides when to call launchReview. A forced call always goes through; otherwise the stored
 * "prompted_version" and a call counter, both kept in SharedPreferencesUtil, gate the call.
 */
package com.telnovan.huangmei.utils

import android.app.Activity

/**
 * 评论用户
 */
object ReviewUtil {

    private fun launchReview(activity: Activity) {
    }

    /**
     * force 强制打开
     */
    fun requestReview(activity: Activity, force: Boolean = false) {
        if (force) {
            launchReview(activity)
            return
        }
        val version = SharedPreferencesUtil.getInt("prompted_version")

        // A stored value of 185 or more stops every unforced prompt.
        if (version >= 185) {
            // Already prompted
            return
        }

        if (shouldPrompt()) {
            return
        }

        launchReview(activity)
    }

    /**
     * 计数加一，返回 true 时本次不提醒用户评价
     */
    private fun shouldPrompt(): Boolean {
        val thr = SharedPreferencesUtil.getInt("prompted_threshold")
        SharedPreferencesUtil.putInt("prompted_threshold", thr + 1)
        // Counts 7, 15, 23 and so on leave remainder 7 and return false, so one unforced call in
        // eight reaches launchReview.
        return thr % 8 != 7
    }
}
