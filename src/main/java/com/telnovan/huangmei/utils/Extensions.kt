package com.telnovan.huangmei.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telnovan.huangmei.mvvm.video.HmVideo

/*
 * Receiver forms (Context, views) of helpers whose plain forms are in Helpers.kt.
 */

/** True when logged in; otherwise opens the login screen, with a toast when [tip]. */
fun Context.checkLoggedIn(tip: Boolean): Boolean = checkLoggedIn(this, tip)

fun Context.openWebPage(url: String?, title: String?) = openWebPage(this, url, title)

fun Context.getClipboardText(): String = getClipboardText(this)

fun Context.getScreenWidth(): Float = ScreenUtils.getScreenWidth(this)

fun Context.getDensity(): Float = ScreenUtils.getDensity(this)

val Context.isReviewingVersion: Boolean
    get() = isReviewingVersion()

fun Context.playVideoWithDefaults(video: HmVideo?) = playVideo(video, null)

/** Opens the dialer, with no number filled in. */
fun Context.dialDefaultNumber() {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:")))
}

fun Context.openAppMarketPage() = openAppStore()

/**
 * Opens the app store page of [pkg] (this app by default); without a store app, the web store
 * page of GlobalSettings.appStoreUrl.
 */
fun Context.openAppStore(pkg: String = packageName) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
    } catch (e: ActivityNotFoundException) {
        openWebPage(GlobalSettings.appStoreUrl, "")
    }
}

/** Trigger distance of the pull in pixels; a spinner left running stops after [timeoutMs]. */
fun SwipeRefreshLayout.configureRefreshTiming(timeoutMs: Long, triggerDistance: Int) {
    setDistanceToTriggerSync(triggerDistance)
    postDelayed({ isRefreshing = false }, timeoutMs)
}

/** Shows [text] in the first TextView of this row, or hides the row when [text] is blank. */
fun ViewGroup.setInfoText(text: String?) = setTextOrHide(text ?: "")
