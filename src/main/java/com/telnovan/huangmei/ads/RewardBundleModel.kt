/*
 * Reads the reward extras of a Pangle reward callback from a Bundle; every getter falls back to an
 * empty string or zero when the bundle is null.
 */
package com.telnovan.huangmei.ads

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/** The reward details the Pangle SDK passes to onRewardArrived. */
class RewardBundleModel(private val bundle: Bundle?) {
    fun name(): String = bundle?.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME) ?: ""

    /**
     * Bundle.getInt already gives 0 for a missing key, so an absent amount also reads as 0.
     */
    fun amount(): Int = bundle?.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT) ?: 0

    fun percent(): Float = bundle?.getFloat(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_PROPOSE) ?: 0f

    fun code(): Int = bundle?.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE) ?: 0

    fun msg(): String = bundle?.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG) ?: ""
}
