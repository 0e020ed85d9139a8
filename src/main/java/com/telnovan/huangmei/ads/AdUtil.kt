/*
 * Holds the ad slot identifiers and the ad SDK start-up in the companion object, so callers use
 * AdUtil.getBannerId(...) and the rest without an instance. An activity asks for a banner or
 * interstitial id by passing itself, and a when on its runtime type picks the matching slot, with
 * a fallback for any other screen. Each slot id sits behind its own Lazy and is read through a
 * one-line getter. The code-id functions at the end return literals directly. initSdk initialises
 * the SDK with the app id and then starts it.
 */
package com.telnovan.huangmei.ads

import com.qq.e.comm.managers.GDTAdSdk
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.ui.OperaActivity

class AdUtil {
    companion object {
        // 开屏广告
        private val splashIdLazy: Lazy<String> = lazy { "YOUR_SPLASH_POS_ID" }

        // 激励广告
        private val awardIdLazy: Lazy<String> = lazy { "YOUR_REWARD_POS_ID" }

        //banner
        private val bannerWebIdLazy: Lazy<String> = lazy { "YOUR_BANNER_WEB_POS_ID" }

        private val bannerSearchIdLazy: Lazy<String> = lazy { "YOUR_BANNER_SEARCH_POS_ID" }

        private val bannerOperaIdLazy: Lazy<String> = lazy { "YOUR_BANNER_OPERA_POS_ID" }

        private val bannerOtherIdLazy: Lazy<String> = lazy { "YOUR_BANNER_OTHER_POS_ID" }

        //inter
        private val interSearchResIdLazy: Lazy<String> = lazy { "YOUR_INTER_SEARCH_RES_POS_ID" }

        private val interOtherIdLazy: Lazy<String> = lazy { "YOUR_INTER_OTHER_POS_ID" }


        private fun getAppId(): String {
            return "YOUR_GDT_APP_ID"
        }


        /**
         * The first matching is-branch wins, so a subclass of WebActivity would get the web id.
         * Any activity outside the three listed types, including a plain BaseAdActivity, gets the
         * other banner id.
         */
        fun getBannerId(activity: BaseAdActivity): String {
            return when (activity) {
                is WebActivity -> {
                    getBannerWebId()
                }
                is SearchActivity -> {
                    getBannerSearchId()
                }
                is OperaActivity -> {
                    getBannerOperaId()
                }
                else -> {
                    getBannerOtherId()
                }
            }
        }

        /**
         * Only SearchResActivity gets its own interstitial slot. Every other activity, whatever
         * its type, falls back to the other interstitial id.
         */
        fun getInterstitialId(activity: BaseAdActivity): String {
            return when (activity) {
                is SearchResActivity -> {
                    getInterSearchResId()
                }
                else -> {
                    getInterOtherId()
                }
            }
        }

        fun prepareAd(activity: BaseActivity) {
        }


        @JvmStatic
        fun initSdk(
            activity: BaseActivity? = null,
            application: BaseApplication? = null
        ) {
            GDTAdSdk.initWithoutStart(application, getAppId())
            // start is called after initWithoutStart has registered the app id. Its outcome comes
            // back through the listener callbacks rather than as a return value.
            GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                override fun onStartSuccess() {
                }

                override fun onStartFailed(e: Exception?) {
                }
            })
        }

        /**
         * These getters are the public access to the private Lazy fields. Each read after the
         * first returns the cached string.
         */
        fun getBannerWebId(): String {
            return bannerWebIdLazy.value
        }
        fun getBannerSearchId(): String {
            return bannerSearchIdLazy.value
        }
        fun getBannerOperaId(): String {
            return bannerOperaIdLazy.value
        }
        fun getBannerOtherId(): String {
            return bannerOtherIdLazy.value
        }

        fun getAwardId(): String {
            return awardIdLazy.value
        }

        fun getSplashId(): String {
            return splashIdLazy.value
        }

        fun getInterSearchResId(): String {
            return interSearchResIdLazy.value
        }
        fun getInterOtherId(): String {
            return interOtherIdLazy.value
        }

        // 穿山甲 (GroMore) code ids of the reward, banner and full-screen slots
        fun rewardCodeId(): String = "YOUR_CSJ_REWARD_CODE_ID"
        /**
         * Unlike the slot ids above, these return a literal on every call with no Lazy cache. No
         * function here maps an activity to one of them, so the caller chooses which to use.
         */
        fun webBannerCodeId(): String = "YOUR_CSJ_BANNER_WEB_CODE_ID"
        fun operaBannerCodeId(): String = "YOUR_CSJ_BANNER_OPERA_CODE_ID"
        fun searchBannerCodeId(): String = "YOUR_CSJ_BANNER_SEARCH_CODE_ID"
        fun defaultBannerCodeId(): String = "YOUR_CSJ_BANNER_OTHER_CODE_ID"
        fun homeFullScreenCodeId(): String = "YOUR_CSJ_FULL_HOME_CODE_ID"
        fun searchResFullScreenCodeId(): String = "YOUR_CSJ_FULL_SEARCH_RES_CODE_ID"
        fun defaultFullScreenCodeId(): String = "YOUR_CSJ_FULL_OTHER_CODE_ID"

    }


}
