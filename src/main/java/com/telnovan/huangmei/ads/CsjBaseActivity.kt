package com.telnovan.huangmei.ads

/** A screen showing Pangle (CSJ) reward videos through CsjRewardManager; told when a reward is verified. */
abstract class CsjBaseActivity : BaseAdFrameActivity() {
    abstract fun showResult()
}
