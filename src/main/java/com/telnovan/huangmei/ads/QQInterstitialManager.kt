package com.telnovan.huangmei.ads

/**
 * Shows the interstitial ad of the GDT network. No ad network is reachable here (its SDK is a stand-in),
 * so every request ends on the no-ad path: nothing is shown and the screen is told so.
 */
class QQInterstitialManager {
    fun show(activity: BaseAdActivity) {
        activity.onAdVisibilityChanged(false)
    }
}
