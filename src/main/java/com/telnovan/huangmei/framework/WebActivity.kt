/*
 * Hosts the app's in-app web page screen on top of WebViewBaseActivity. onCreate sets up the
 * status bar, layout, toolbar and web view, then wires long-press handling for images and a
 * one-time tip banner. Toolbar actions and several dialogs all lead to shareArticle, which hands
 * the page's url, title, cover and abstract to SharePendingActivity. The companion's launch
 * helpers build Intents carrying the url, title and other extras under WebViewBaseActivity's keys;
 * they differ in whether they send a source flag or a cover. The tip banner's visibility depends
 * on the web_tip_shown preference, which closeTip sets.
 */
package com.telnovan.huangmei.framework

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.telnovan.huangmei.R
import com.telnovan.huangmei.ui.SharePendingActivity
import com.telnovan.huangmei.ui.WebViewBaseActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.wxapi.WXShareCenter

import tyrantgit.explosionfield.ExplosionField

class WebActivity : WebViewBaseActivity() {

    private var pageTitle: String? = null
    private var pageSubtitle: String? = null
    private var sourceFlag: String? = null
    private var showShare = false

    /**
     * Returns true for every item, so each click counts as handled, and unknown ids fall through
     * to an empty branch.
     */
    private val menuItemClickListener =
        Toolbar.OnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_close -> {
                    // Close first walks back through the web history and only finishes the screen
                    // when there is no page to go back to.
                    if (webView.canGoBack()) webView.goBack()
                    else finish()
                }
                R.id.action_share -> shareArticle()
                R.id.action_error -> WebViewPresenter.reportError(mContext, webUrl)
                R.id.action_report -> reportThis(webUrl)
                else -> {}
            }
            true
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded after the superclass has handled them, so resultHandler also sees
        // each request code.
        resultHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (sourceFlag == "1") {
            WebViewPresenter.openUrl(ctx, pageTitle, "pageTitle")
            finish()
        }
        // Non-empty page fields overwrite the launch Intent's url and title extras before
        // initWebView runs below.
        if (!pageTitle.isNullOrEmpty()) {
            intent.putExtra(WebViewBaseActivity.EXTRA_URL, pageTitle)
        }
        if (!pageSubtitle.isNullOrEmpty()) {
            intent.putExtra(WebViewBaseActivity.EXTRA_TITLE, pageSubtitle)
        }


        makeNavigetionBarTransparent()
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.green_dark)

        setContentView(R.layout.activity_web)

        // The toolbar title comes from pageSubtitle only when that value is not blank.
        setupToolbar(pageSubtitle)

        initWebView(this, showShare)

        // show tips if not shown before.
        if (!SharedPreferencesUtil.getBoolean("web_tip_shown", false)) {
            findViewById<ViewGroup>(R.id.ll_tip).visibility = View.VISIBLE
        }

        // Returning false from this listener lets the WebView's own long-press handling run after
        // any dialog is shown.
        findViewById<WebView>(R.id.webview).setOnLongClickListener { v ->
            val hitTestResult = findViewById<WebView>(R.id.webview).hitTestResult
            // Long press on an image or an image inside a link
            if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE
                    || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // extra holds the image source: a valid network url leads to the share prompt, a
                // data:image url is decoded into a bitmap that can be saved or shared, and any
                // other value is ignored.
                val imageUrl = hitTestResult.extra
                if (imageUrl != null && URLUtil.isValidUrl(imageUrl)) {
                    AlertDialog.Builder(mContext)
                            .setMessage("长按识别二维码需要转发文章到微信中打开后长按识别")
                            .setCancelable(true)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("➡️转发") { dialog, which -> shareArticle() }
                            .show()
                } else if (imageUrl != null && imageUrl.startsWith("data:image/")){
                    val image = BusinessUtil.base64ToBitmap(imageUrl)
                    val builder = android.app.AlertDialog.Builder(mContext)
                    builder.setOnCancelListener { }
                    builder.setTitle("分享图片")
                    // Item 0 of share_image saves a JPEG named by the current time in milliseconds
                    // under FileUtils.imagePath; every other index shares the bitmap through
                    // WXShareCenter.
                    builder.setItems(R.array.share_image
                    ) { dialog, which ->
                        when (which) {
                            0 ->
                                ImageUtils.saveBitmap(mContext, image, FileUtils.imagePath("${System.currentTimeMillis()}.jpg"))
                            else -> {
                                WXShareCenter.getInstance(mContext).shareImage(image, false)
                            }
                        }
                    }
                    builder.show()
                }

            }
            false
        }
        // Only pages whose url contains neither of the two listed hosts get the external-site
        // settings; a null url skips them as well.
        if (webUrl != null &&
            (!webUrl!!.contains("h5.jingju.com")) &&
            (!webUrl!!.contains("jinshuju.net"))
        ) {
            applyExternalSiteSettings()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_web, menu)
        return true
    }

    private fun setupToolbar(toolbarTitle: String?) {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        if (!toolbarTitle.isNullOrBlank()) {
            setToolbarTitle(toolbarTitle)
        }
        // Long-pressing the toolbar shows the current url prefixed with '>', and returning false
        // leaves the event unconsumed.
        findViewById<Toolbar>(R.id.toolbar).setOnLongClickListener { v: View? ->
            ToastUtil.showShortToast(mContext, ">$webUrl")
            false
        }


        // top padding of 24dp
        val dp = ScreenUtils.getDensity(mContext)
        // Pads the toolbar top by 24dp converted to pixels, so a density of 3.0 gives 72px.
        findViewById<Toolbar>(R.id.toolbar).setPadding(0, (24 * dp).toInt(), 0, 0)

        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(menuItemClickListener)
    }

    /**
     * Any item that reaches here finishes the screen, whichever it is, before the superclass
     * handles it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Plays an explosion animation on the tip banner, hides it and records web_tip_shown so that
     * onCreate keeps the banner hidden on later launches.
     */
    fun closeTip(view: View) {
        ExplosionField.attach2Window(mContext).explode(findViewById(R.id.ll_tip))
        findViewById<ViewGroup>(R.id.ll_tip).visibility = View.GONE
        SharedPreferencesUtil.putBoolean("web_tip_shown", true)
    }


    /**
     * The okay button only dismisses the dialog, while the share button shares the article
     * instead.
     */
    fun showTipDialog(view: View) {
        AlertDialog
                .Builder(mContext)
                .setMessage(mContext.getString(R.string.web_tip))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.okay)) { dialog: DialogInterface?, which: Int -> }
                .setNegativeButton(getString(R.string.share)
                ) { dialog: DialogInterface?, which: Int -> shareArticle() }
                .setTitle(getString(R.string.tip))
                .show()
    }



    /**
     * webTitle, webCover and webAbs are inherited from the base class along with webUrl.
     */
    private fun shareArticle() {
        SharePendingActivity.launch(mContext, webUrl, webTitle, webCover, webAbs)
    }

    companion object {
        /**
         * Does nothing when context is null; a null title becomes an empty string, while subtitle
         * and source flag are passed through as given, so their empty-string defaults apply only
         * when the arguments are omitted.
         */
        fun startWebActivity(context: Context? = null, url: String? = null, title: String? = "", subtitle: String? = "", source_flag: String? = "", share: Int = 0, extra: String = "") {
            if (context != null) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra(WebViewBaseActivity.EXTRA_URL, url)
                intent.putExtra(WebViewBaseActivity.EXTRA_TITLE, title ?: "")
                intent.putExtra(WebViewBaseActivity.EXTRA_SUBTITLE, subtitle)
                intent.putExtra(WebViewBaseActivity.EXTRA_SOURCE_FLAG, source_flag)
                intent.putExtra(WebViewBaseActivity.EXTRA_EXTRA, extra)
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun launchWithUrl(context: Context?, url: String?) {
            startWebActivity(context, url)
        }

        @JvmStatic
        fun launchWithUrlAndTitle(context: Context?, url: String?, title: String?) {
            startWebActivity(context, url, title)
        }

        /** content is the page's abstract and img its cover, both used when it is shared. */
        @JvmStatic
        fun launchWithDetails(context: Context?, url: String?, title: String?, content: String?, img: String?) {
            // Forwards img as the cover and content as the abstract to start.
            start(context, url, title, img, content, 0, "")
        }

        @JvmStatic
        fun start(context: Context?, url: String?, title: String?, cover: String?, abs: String?, type: Int, extra: String?) {
            if (context == null) return
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(WebViewBaseActivity.EXTRA_URL, url)
            intent.putExtra(WebViewBaseActivity.EXTRA_TITLE, title ?: "")
            intent.putExtra(WebViewBaseActivity.EXTRA_SUBTITLE, abs)
            intent.putExtra(WebViewBaseActivity.EXTRA_COVER, cover)
            intent.putExtra(WebViewBaseActivity.EXTRA_EXTRA, extra)
            context.startActivity(intent)
        }

        /**
         * Behaves the same as launchWithUrl, passing only the url.
         */
        @JvmStatic
        fun launch(context: Context?, url: String?) {
            WebActivity.startWebActivity(context, url)
        }

        @JvmStatic
        fun launchWithTitle(context: Context?, url: String?, title: String?) {
            WebActivity.startWebActivity(context, url, title)
        }

        @JvmStatic
        fun launchWithCover(
            context: Context?,
            url: String?,
            title: String?,
            subtitle: String?,
            cover: String?
        ) {
            // subtitle is forwarded as the abstract, so it still ends up under the subtitle key.
            start(context, url, title, cover, subtitle, 0, "")
        }
    }


}
