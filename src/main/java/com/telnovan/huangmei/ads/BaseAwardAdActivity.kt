/*
 * Loads a vertical reward video ad through the ad SDK, stores it, and plays it on request, turning
 * the SDK's reward callback into a reward-given hook. The order is loadRewardAd, then a load
 * callback filling rewardVideoAd, then showRewardAd. Until a callback has stored the ad,
 * showRewardAd does nothing. State moves through setRewardAdState: READY once the video is cached,
 * and GIVEN after a valid reward. The open methods are hooks for subclasses.
 */
package com.telnovan.huangmei.ads

import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.telnovan.huangmei.utils.SysUtil

open class BaseAwardAdActivity : BaseAdFrameActivity() {


    /**
     * Created while the activity is being constructed, with the activity as context, and reused
     * for every reward load.
     */
    private val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(this)

    /**
     * Stays null until a load callback runs, so the safe calls in showRewardAd skip both listener
     * setup and playback until then.
     */
    private var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * Built once per activity and reused for every load. Each mediation network gets its own
     * custom data string through the extra objects.
     */
    private val adSlot: AdSlot = AdSlot.Builder()
        .setCodeId(AdUtil.rewardCodeId())
        .setOrientation(TTAdConstant.VERTICAL)
        .setMediationAdSlot(
            MediationAdSlot.Builder()
            .setExtraObject(MediationConstant.ADN_PANGLE, "pangleRewardCustomData")//穿山甲自定义数据
            .setExtraObject(MediationConstant.ADN_GDT, "gdtRewardCustomData")//优量汇自定义数据
            .setExtraObject(MediationConstant.ADN_BAIDU, "baiduRewardCustomData")//百度广告自定义数据
            .build())
        .build()


    override fun onAdVisibilityChanged(visible: Boolean) {

    }

    open fun loadRewardAd(){
        // The SDK reports in two stages: the ad is stored when it loads, but readiness is
        // announced only after the video is cached.
        adNative.loadRewardVideoAd(adSlot, object :TTAdNative.RewardVideoAdListener{
            override fun onError(i: Int, s: String) {

            }

            override fun onRewardVideoCached() {

            }

            // Storing the ad here already lets showRewardAd play it, although the state is not yet
            // READY.
            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                setRewardVideoAd(ttRewardVideoAd)
            }

            // Overwrites the stored ad with the cached instance, then marks it ready.
            override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
                setRewardVideoAd(ttRewardVideoAd)
                onRewardAdReady()
            }
        })
    }


    /**
     * Reached only from onRewardArrived with a valid reward. Overrides should call super to keep
     * the GIVEN state and the toast.
     */
    open fun onRewardGiven(){
        SysUtil.toast("奖励发放成功")
        setRewardAdState(RewardAdState.GIVEN)
    }

    open fun onRewardStart(){
    }
    /**
     * Overrides that skip super leave the state unset.
     */
    open fun onRewardAdReady(){
        setRewardAdState(RewardAdState.READY)
        SysUtil.toast("奖励广告已准备就绪")
    }

    open fun showRewardAd(){
        // A fresh listener is attached on each call, before playback starts, so the reward
        // callback is in place for this showing.
        rewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdClose() {
            }

            override fun onVideoComplete() {

            }

            override fun onVideoError() {

            }

            override fun onRewardVerify(
                isVerified: Boolean,
                amount: Int,
                rewardName: String,
                code: Int,
                errorMsg: String
            ) {

            }

            override fun onSkippedVideo() {

            }

            // An invalid reward shows a failure toast and leaves the state unchanged. A valid one
            // goes through onRewardGiven.
            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                if (!isRewardValid)
                    SysUtil.toast("发送奖励失败")
                else
                    onRewardGiven()
            }
        })

        rewardVideoAd?.showRewardVideoAd(this)
    }

    fun setRewardVideoAd(ad: TTRewardVideoAd?) {
        rewardVideoAd = ad
    }

}
