/*
 * Holds the loaded reward video ad, plus the flags and counters that the reward ad callbacks read
 * and update.
 */
package com.telnovan.huangmei.ads

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class CsjRewardManager(val activity: CsjBaseActivity) {
    var rewardVideoAd: TTRewardVideoAd? = null
    var downloading = false     // 下载中标志
    var playAgain = false
    var playAgainCount = 0
    var pendingAmount = 0

    // 释放已加载的激励视频广告
    fun clearRewardVideoAd() {
        rewardVideoAd = null
    }

    /**
     * Turns the SDK's reward ad type code into a log label that includes the raw code; any code
     * outside 0 to 3 gets the unknown label.
     */
    fun describeRewardType(type: Int): String {
        return when (type) {
            0 -> "普通激励视频，type=$type"
            1 -> "Playable激励视频，type=$type"
            2 -> "纯Playable，type=$type"
            3 -> "直播流，type=$type"
            else -> "未知类型+type=$type"
        }
    }
}
