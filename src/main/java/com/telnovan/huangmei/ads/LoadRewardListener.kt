/*
 * Receives the result of a reward video load and, on success, stores the ad in the shared manager
 * and attaches four handlers to it. The main interaction handler logs playback and asks the
 * activity to show the result once the reward is verified. The play-again handler logs the same
 * events for extra views. The play-again controller always allows another view and saves its count
 * in pendingAmount, which the play-again show callback then copies into playAgainCount. The
 * download handler keeps the manager's downloading flag in step with download progress.
 */
package com.telnovan.huangmei.ads

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.telnovan.huangmei.utils.SysUtil

class LoadRewardListener(val manager: CsjRewardManager) : TTAdNative.RewardVideoAdListener {

    /**
     * Load errors are only logged; manager.rewardVideoAd is left unchanged, so a failed load keeps
     * any ad stored earlier.
     */
    override fun onError(code: Int, message: String) {
        SysUtil.log("Callback --> onError: $code, $message")
    }

    override fun onRewardVideoCached() {
        SysUtil.log("Callback --> onRewardVideoCached")
    }

    /**
     * Both cache callbacks log the same text. The ad passed here is not stored; only
     * onRewardVideoAdLoad assigns it to the manager.
     */
    override fun onRewardVideoCached(ad: TTRewardVideoAd) {
        SysUtil.log("Callback --> onRewardVideoCached")
    }

    /**
     * Stores the ad on the manager first, so each following !! reads the value just assigned.
     * Every handler below is attached to that same ad instance.
     */
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        SysUtil.log("rewardVideoAd loaded 广告类型：${manager.describeRewardType(ad.rewardVideoAdType)}")
        manager.rewardVideoAd = ad
        // Handler for the first viewing. Its callbacks log, and onRewardVerify also reports the
        // result to the activity.
        manager.rewardVideoAd!!.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

            override fun onAdShow() {
                SysUtil.log("rewardVideoAd show")
            }

            override fun onAdVideoBarClick() {
                SysUtil.log("rewardVideoAd bar click")
            }

            override fun onAdClose() {
                SysUtil.log("rewardVideoAd close")
            }

            override fun onVideoComplete() {
                SysUtil.log("rewardVideoAd complete")
            }

            override fun onVideoError() {
                SysUtil.log("rewardVideoAd error")
            }

            override fun onRewardVerify(
                rewardVerify: Boolean, rewardAmount: Int, rewardName: String,
                errorCode: Int, errorMsg: String
            ) {
                val msg =
                    "verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName +
                            " errorCode:" + errorCode +
                            " errorMsg:" + errorMsg
                SysUtil.log("Callback --> $msg")
                // Only this first-view verify callback calls showResult; the play-again verify
                // callback below only logs.
                manager.activity.showResult()
            }

            override fun onRewardArrived(
                isRewardValid: Boolean, rewardType: Int,
                extraInfo: Bundle
            ) {
                // The model reads name, amount, percent, code and msg from the SDK's extras bundle
                // for the log lines below.
                val rewardBundleModel = RewardBundleModel(extraInfo)
                val logString = """
                                    Callback --> rewardVideoAd has onRewardArrived 
                                    奖励是否有效：$isRewardValid
                                    奖励类型：$rewardType
                                    奖励名称：${rewardBundleModel.name()}
                                    奖励数量：${rewardBundleModel.amount()}
                                    建议奖励百分比：${rewardBundleModel.percent()}
                                    """.trimIndent()
                SysUtil.log(logString)
                // An invalid reward logs its code and msg and returns early, so the grant log
                // below is reached only for valid rewards.
                if (!isRewardValid) {
                    val rewardResult =
                        "发送奖励失败 code：${rewardBundleModel.code()}\n msg：${rewardBundleModel.msg()}"
                    SysUtil.log(rewardResult)
                    return
                }
                // The grant is logged only when playAgain is false and the reward type is 0. Other
                // types, or playAgain being true, produce only the summary logged above.
                if (!manager.playAgain && rewardType == 0) {
                    val rewardResult = """
                                            普通奖励发放，name:${rewardBundleModel.name()}
                                            amount:${rewardBundleModel.amount()}
                                            """.trimIndent()
                    SysUtil.log(rewardResult)
                }
            }

            override fun onSkippedVideo() {
                SysUtil.log("rewardVideoAd has onSkippedVideo")
            }
        })
        // Handler for extra "play again" views. Its logs carry playAgainCount, so each line shows
        // which extra view it belongs to.
        manager.rewardVideoAd!!.setRewardPlayAgainInteractionListener(object :
            TTRewardVideoAd.RewardAdInteractionListener {

            // 再看一个奖励show、下载或者close回调
            override fun onAdShow() {
                // 记录再看一个的次数
                manager.playAgainCount = manager.pendingAmount
                // The number shown is whatever the controller last stored in pendingAmount. For
                // example, a controller count of 2 makes this and the later play-again logs read
                // as the 2nd extra view.
                SysUtil.log("Callback --> 第 ${manager.playAgainCount} 次再看 rewardPlayAgain show")
            }

            override fun onAdVideoBarClick() {
                SysUtil.log("Callback --> 第 ${manager.playAgainCount} 次再看 rewardPlayAgain bar click")
            }

            override fun onAdClose() {
            }

            override fun onVideoComplete() {
                SysUtil.log("Callback --> 第 ${manager.playAgainCount} 次再看 rewardPlayAgain complete")
            }

            override fun onVideoError() {
                SysUtil.log("Callback --> 第 ${manager.playAgainCount} 次再看 rewardPlayAgain error")
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String,
                errorCode: Int,
                errorMsg: String
            ) {
                val msg =
                    "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName +
                            " errorCode:" + errorCode +
                            " errorMsg:" + errorMsg
                // Unlike the first view, a verified play-again reward does not call showResult; it
                // is only logged.
                SysUtil.log("Callback --> 第 ${manager.playAgainCount} 次再看 $msg")
            }

            override fun onRewardArrived(
                isRewardValid: Boolean, rewardType: Int,
                extraInfo: Bundle
            ) {
                val rewardBundleModel = RewardBundleModel(extraInfo)
                SysUtil.log(
                    "Callback --> 第 ${manager.playAgainCount} 次再看 rewardPlayAgain has onRewardArrived \n奖励是否有效：$isRewardValid\n" +
                            "奖励类型：$rewardType\n奖励名称：${rewardBundleModel.name()}\n奖励数量：${rewardBundleModel.amount()}\n" +
                            "建议奖励百分比：${rewardBundleModel.percent()}"
                )
                // Uses the same gate as the first view: type 0 with playAgain false. So an extra
                // view's grant is logged only under that condition.
                if (!manager.playAgain && rewardType == 0) {
                    val rewardResult = """
                                            再看一个普通奖励发放，name:${rewardBundleModel.name()}
                                            amount:${rewardBundleModel.amount()}
                                            """.trimIndent()
                    SysUtil.log(rewardResult)
                }
            }

            override fun onSkippedVideo() {
                SysUtil.log("Callback --> 第 ${manager.playAgainCount} 次再看 rewardPlayAgain has onSkippedVideo")
            }

        })
        // 再看一个功能
        manager.rewardVideoAd!!.setRewardPlayAgainController { count, listener ->
            val callBackParameters = Bundle()
            // 是否允许再看一个
            callBackParameters.putBoolean("play_again_allow", true)
            // 奖励名称
            callBackParameters.putString("play_again_reward_name", "金币")
            // 奖励数量
            callBackParameters.putString("play_again_reward_amount", "${count}个")
            // 记录奖励数量
            manager.pendingAmount = count
            // Returns the bundle to the SDK. For example, count 3 offers another view labelled
            // "3个" and sets pendingAmount to 3 before the next play-again show copies it.
            listener.onConditionReturn(callBackParameters)
        }
        // Only onIdle and onDownloadActive write to manager.downloading. The flag turns true on
        // active progress and false on idle.
        manager.rewardVideoAd!!.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {
                manager.downloading = false
            }

            override fun onDownloadActive(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                "onDownloadActive==totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName"
                // The check means repeated progress callbacks write the flag only once, on the
                // first call after it was false.
                if (!manager.downloading) {
                    manager.downloading = true
                }
            }

            // The paused, failed, finished and installed callbacks only build a description string
            // and leave downloading as it was. After a failure, the flag stays true until onIdle
            // arrives.
            override fun onDownloadPaused(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                "onDownloadPaused===totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName"
            }

            override fun onDownloadFailed(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                "onDownloadFailed==totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName"
            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                "onDownloadFinished==totalBytes=$totalBytes,fileName=$fileName,appName=$appName"
            }

            override fun onInstalled(fileName: String, appName: String) {
                "onInstalled==,fileName=$fileName,appName=$appName"
            }
        })
    }
}
