/*
 * Loads and shows banner ads and full-screen video ads, picking each ad code id from the runtime
 * type of the concrete activity. Banner path: showBannerAd loads an ad, the load callback keeps
 * the first ad and destroys the previous one, and bindBannerView attaches listeners and puts the
 * view into bannerContainer. Full-screen path: every call to onAdVisibilityChanged starts a new
 * load, which plays as soon as the video is cached. Only the banner is kept in a field, and it is
 * destroyed in onDestroy. The layout must hold R.id.bannerContainer for a banner to appear.
 */
package com.telnovan.huangmei.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.ui.HomeActivity
import com.telnovan.huangmei.ui.OperaActivity

open class BaseGromoreActivity : BaseAdFrameActivity(){

    private var bannerAd : TTNativeExpressAd? = null

    /**
     * First created for this activity, then replaced in showBannerAd by an instance tied to the
     * activity passed in.
     */
    private var adNative :TTAdNative = TTAdSdk.getAdManager().createAdNative(this)

    /**
     * The flag is ignored, so both true and false start a new full-screen ad load and playback.
     */
    override fun onAdVisibilityChanged(visible: Boolean) {
        loadFullScreenAd(this)
    }


    /**
     * The is-checks are tried in order and the first match wins. A WebActivity subclass gets the
     * web id, and any activity matching none of them gets the default id. The requested image size
     * is fixed at 1080 by 169.
     */
    fun createBannerAdSlot(): AdSlot{
        return AdSlot.Builder()
            .setCodeId(
                when(this){
                    is WebActivity -> AdUtil.webBannerCodeId()
                    is OperaActivity -> AdUtil.operaBannerCodeId()
                    is SearchActivity -> AdUtil.searchBannerCodeId()
                    else -> AdUtil.defaultBannerCodeId()
                }
            )
            .setImageAcceptedSize(1080, 169)
            .build()
    }

    /**
     * HomeActivity and SearchResActivity get their own ids, and every other activity gets the
     * default. The mediation slot asks for unmuted playback.
     */
    fun createFullScreenAdSlot(): AdSlot{
        return AdSlot.Builder()
            .setCodeId(
            when(this){
                is HomeActivity -> AdUtil.homeFullScreenCodeId()
                is SearchResActivity -> AdUtil.searchResFullScreenCodeId()
                else -> AdUtil.defaultFullScreenCodeId()

            }
            )
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                .setMuted(false)
                .build())
            .build()
    }


    fun showBannerAd(act : Activity){
        // If the layout lacks this id the container is null, and the safe calls in bindBannerView
        // then add nothing.
        val container = act.findViewById<ViewGroup>(R.id.bannerContainer)
        adNative = TTAdSdk.getAdManager().createAdNative(act)
        adNative.loadBannerExpressAd(
            createBannerAdSlot(),
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    ads?.let {
                        // Only the first ad of the list is used. A null or empty list leaves the
                        // current banner in place.
                        if (ads.size > 0) {
                            // The identity check stops the ad being destroyed when the same
                            // instance comes back. Otherwise it would be destroyed and then bound
                            // again.
                            if (bannerAd !== it[0]) bannerAd?.destroy()
                            setBannerAd(it[0])
                            bindBannerView(act, bannerAd, container)
                        }
                    }
                }
            }
        )
    }

     /**
      * A new native loader is made for each call, and the loaded ad is not stored in a field. It
      * lives only in this callback chain.
      */
     fun loadFullScreenAd(act : Activity){
        val adNative = TTAdSdk.getAdManager().createAdNative(act)
        adNative.loadFullScreenVideoAd(
            createFullScreenAdSlot(),
            object :
                TTAdNative.FullScreenVideoAdListener {
                override fun onError(i: Int, s: String?) {
                    //加载广告失败
                }

                override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                }


                override fun onFullScreenVideoCached() {

                }

                // Playback starts straight from the cache callback, so each successful load ends
                // in a full-screen ad if the mediation manager reports it ready.
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    //视频广告素材全部准备好的回调，在这里可以进行广告播放。
                    showFullScreenAd(act, ad)
                }
            }
        )
     }

    /**
     * Only the banner is destroyed here, since full-screen ads are never stored.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAd?.destroy()
    }

    fun getBannerAd(): TTNativeExpressAd? = bannerAd

    fun setBannerAd(ad: TTNativeExpressAd?) {
        bannerAd = ad
    }

    /**
     * Starts a full reload for this activity, which replaces the current banner once the new ad
     * arrives.
     */
    open fun refreshBannerAd() {
        showBannerAd(this)
    }

    fun bindBannerView(
        act: Activity,
        ad: TTNativeExpressAd?,
        group: ViewGroup?
    ) {
        // Listeners are set before the view is added, so show and dislike events from the first
        // display are caught.
        ad?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
            }

            override fun onAdShow(view: View?, type: Int) {
                val manager = ad?.mediationManager
                if (manager?.showEcpm != null) {
                    val ecpm = manager.showEcpm.ecpm//ecpm
                    val sdkName =
                        manager.showEcpm.sdkName//广告平台名称，如穿山甲、优量汇、百度等
                    val slotId =
                        manager.showEcpm.slotId//广告位置id
                }
            }

            override fun onRenderFail(
                view: View?,
                msg: String?,
                code: Int
            ) {

            }

            override fun onRenderSuccess(
                view: View?,
                width: Float,
                height: Float
            ) {

            }
        })
        ad?.setDislikeCallback(act, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
            }

            override fun onSelected(
                position: Int,
                value: String?,
                enforce: Boolean
            ) {
                // Empties the container, but bannerAd keeps the ad until the next load replaces it
                // or onDestroy destroys it.
                group?.removeAllViews()
            }

            override fun onCancel() {
            }
        })
        val expressView = ad?.expressAdView
        // A null express view leaves the container as it was.
        if (expressView != null) {
            // Clearing first keeps at most one banner view in the container.
            group?.removeAllViews()
            group?.addView(expressView)

        }
    }

    fun showFullScreenAd(act : Activity, ad : TTFullScreenVideoAd?){
        // A null ad, or one the mediation manager does not report ready, is dropped with no
        // listener set and no retry.
        if (ad != null && ad.mediationManager.isReady) {
            //设置广告互动监听回调
            ad.setFullScreenVideoAdInteractionListener(object :
                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    //广告展示时
                    val manager = ad.mediationManager
                    if (manager?.showEcpm != null) {
                        val ecpm = manager.showEcpm.ecpm//ecpm
                        val sdkName =
                            manager.showEcpm.sdkName//广告平台名称，如穿山甲、优量汇、百度等
                        val slotId =
                            manager.showEcpm.slotId//广告位置id
                    }
                }

                override fun onAdVideoBarClick() {}

                override fun onAdClose() {
                    //广告关闭时

                }

                override fun onVideoComplete() {}
                override fun onSkippedVideo() {}
            })

            //展示广告
            ad.showFullScreenVideoAd(act)
        }
    }
}
