/*
 * Gives each ad-bearing screen its own banner, reward and interstitial managers, created on first
 * use and kept for the activity's life. Every show method first asks shouldSkipAd and returns
 * early when told to skip. showInterstitial also enforces a minimum gap read from shared
 * preferences. Subclasses override the open hooks, which do nothing here.
 */
package com.telnovan.huangmei.ads

import android.view.ViewGroup
import com.telnovan.huangmei.utils.DateTimeUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.SysUtil
import com.telnovan.huangmei.utils.shouldSkipAd

open class BaseAdActivity() : BaseAdFrameActivity() {
    var adShown: Boolean = false

    override fun setInterstitial(isInter: Boolean) {

    }
    private val bannerManagerLazy: Lazy<QQBannerManager> = lazy { QQBannerManager() }

    fun getBannerManager(): QQBannerManager {
        return bannerManagerLazy.value
    }

    private val rewardAdManagerLazy: Lazy<QQRewardManager> =
        lazy { QQRewardManager() }

    fun getRewardAdManager(): QQRewardManager {
        return rewardAdManagerLazy.value
    }

    private val interstitialManagerLazy: Lazy<QQInterstitialManager> =
        lazy { QQInterstitialManager() }

    fun getInterstitialManager(): QQInterstitialManager {
        return interstitialManagerLazy.value
    }

    /**
     * Loading is the separate preloadRewardAd call, so this method only asks the manager to show.
     */
    open fun showRewardAd() {
        if (shouldSkipAd(this)) return
        getRewardAdManager().show(this)
    }

    open fun onAdLoaded() {

    }

    open fun onAdClosed() {

    }

    open fun showBanner()
    {
        if (shouldSkipAd(this)) return
        val manager = getBannerManager()
        manager.show(this)
    }

    open fun attachBannerContainer(container: ViewGroup)
    {

    }

    open fun showInterstitial() {
        if (shouldSkipAd(this)) return
        // The gap comes from the ad_gap_time_second preference, or 60 when it is unset, and is
        // passed to elapsedSince with the adTime key. A negative result is treated as too soon.
        val valid = DateTimeUtil.elapsedSince("adTime", SharedPreferencesUtil.getInt("ad_gap_time_second", 60))
        if (valid < 0)
        {
            // This log re-reads the gap (for example 60) and appends the raw milliseconds since
            // adTime, giving output like "60time too short:12000".
            SysUtil.log("${SharedPreferencesUtil.getInt("ad_gap_time_second", 60)}" +
                    "time too short:${System.currentTimeMillis() - SharedPreferencesUtil.getLong("adTime")}")
            return
        }
        val manager = getInterstitialManager()
        manager.show(this)
    }

    open fun preloadRewardAd(){
        val manager = getRewardAdManager()
        manager.load()
    }
}
