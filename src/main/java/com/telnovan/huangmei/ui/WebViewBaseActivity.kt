package com.telnovan.huangmei.ui

import android.content.Intent
import android.webkit.WebView
import android.widget.ProgressBar
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.WebViewDisplayer

/**
 * Base of the web screens: reads the page from the intent's extras and shows it in the layout's
 * WebView through WebViewDisplayer, which also handles file choosing and image long-presses.
 */
abstract class WebViewBaseActivity : BaseActivity() {

    lateinit var webView: WebView
    lateinit var resultHandler: WebViewDisplayer
    var webUrl: String? = null
    var webTitle: String? = null
    var webCover: String? = null
    var webAbs: String? = null

    /** Call after setContentView: the layout holds R.id.webview and R.id.progressBar. */
    fun initWebView(activity: WebViewBaseActivity, showShare: Boolean) {
        webUrl = intent.getStringExtra(EXTRA_URL)
        webTitle = intent.getStringExtra(EXTRA_TITLE)
        webAbs = intent.getStringExtra(EXTRA_SUBTITLE)
        webCover = intent.getStringExtra(EXTRA_COVER)
        webView = findViewById(R.id.webview)
        resultHandler = WebViewDisplayer(activity, showShare)
        resultHandler.setProgressBar(findViewById<ProgressBar>(R.id.progressBar))
        resultHandler.attachWebView(webView, findViewById(R.id.ll_web_error))
        if (!webTitle.isNullOrBlank()) setToolbarTitle(webTitle)
        webUrl?.let { resultHandler.loadUrl(it) }
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }

    /** The page's own title replaces the one passed in, once it has loaded. */
    fun updateTitle(title: String?) {
        if (title.isNullOrBlank()) return
        webTitle = title
        setToolbarTitle(title)
    }

    fun onPageNotFound() {
        ToastUtil.showShortToast(this, getString(R.string.page_not_found))
        finish()
    }

    /** Pages of other sites: no zoom controls, wide viewport for their desktop layouts. */
    fun applyExternalSiteSettings() {
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.builtInZoomControls = false
    }

    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_SUBTITLE = "extra_subtitle"
        const val EXTRA_COVER = "extra_cover"
        const val EXTRA_SOURCE_FLAG = "extra_source_flag"
        const val EXTRA_EXTRA = "extra_extra"
    }
}
