package com.telnovan.huangmei.framework

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.telnovan.huangmei.utils.BizUtil

/**
 * Opens links: web pages in WebActivity, other schemes (tickets, markets) in the app that
 * handles them.
 */
object WebViewPresenter {

    @JvmStatic
    @JvmOverloads
    fun openUrl(ctx: Context, url: String?, title: String? = null) {
        if (url.isNullOrBlank()) return
        if (url.startsWith("http")) {
            WebActivity.startWebActivity(ctx, url, title)
        } else {
            try {
                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                // no installed app handles this scheme
            }
        }
    }

    /** Reports a page that shows wrong or broken content. */
    @JvmStatic
    fun reportError(ctx: Context, url: String?) {
        BizUtil.sendFeedback(ctx, "web_error", hashMapOf("url" to (url ?: "")))
    }
}
