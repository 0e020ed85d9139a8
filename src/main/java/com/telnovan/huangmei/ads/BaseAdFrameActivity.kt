package com.telnovan.huangmei.ads

import com.telnovan.huangmei.framework.BaseActivity

abstract class BaseAdFrameActivity : BaseActivity() {
    /**
     * Overrides inherit the default false and may not declare a default of their own.
     */
    abstract fun setInterstitial(isInter: Boolean = false)
}
