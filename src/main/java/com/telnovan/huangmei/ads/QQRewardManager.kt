package com.telnovan.huangmei.ads

/**
 * Loads and shows the reward video ad of the GDT network. No ad network is reachable here (its
 * SDK is a stand-in), so a load finds no ad, a show grants no reward and the screen is told that
 * no ad shows.
 */
class QQRewardManager {
    fun load() {}

    fun show(activity: BaseAdActivity) {
        activity.onAdVisibilityChanged(false)
    }
}
