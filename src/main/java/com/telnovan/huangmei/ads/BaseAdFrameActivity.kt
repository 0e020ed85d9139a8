package com.telnovan.huangmei.ads

import com.telnovan.huangmei.framework.BaseActivity

abstract class BaseAdFrameActivity : BaseActivity() {
    /**
     * Overrides inherit the default false and may not declare a default of their own.
     */
    open fun setInterstitial(isInter: Boolean = false) {
    }

    /** The state of this screen's reward ad, as the reward screens last set it. */
    var rewardState: RewardAdState? = null

    fun setRewardAdState(state: RewardAdState) {
        rewardState = state
    }
}
