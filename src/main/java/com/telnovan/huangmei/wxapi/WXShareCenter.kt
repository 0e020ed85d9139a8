@file:JvmName("WXShareCenterKt")

package com.telnovan.huangmei.wxapi

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telnovan.huangmei.R

/** True when WeChat is installed, so that sharing to it and its mini programs can work. */
fun isWechatInstalled(ctx: Context): Boolean = WXShareCenter.getInstance(ctx).isWechatInstalled()

/** Same as [isWechatInstalled]; with showToast a missing WeChat is told to the user. */
fun isWxShareEnabled(ctx: Context, showToast: Boolean = false): Boolean {
    val installed = isWechatInstalled(ctx)
    if (!installed && showToast) {
        Toast.makeText(ctx, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show()
    }
    return installed
}

fun isWechatShareAvailable(activity: Activity, showToast: Boolean): Boolean = isWxShareEnabled(activity, showToast)

fun Activity.isShareCenterReady(showToast: Boolean): Boolean = isWxShareEnabled(this, showToast)

fun isWxAppInstalled(ctx: Context): Boolean = isWechatInstalled(ctx)

fun isWxInstalled(ctx: Context): Boolean = isWechatInstalled(ctx)

fun canShareToWechat(ctx: Context): Boolean = isWechatInstalled(ctx)

fun isShareAvailable(ctx: Context): Boolean = isWechatInstalled(ctx)

fun isShareEnabled(ctx: Context): Boolean = isWechatInstalled(ctx)

fun isWeChatAvailable(ctx: Context): Boolean = isWechatInstalled(ctx)

/** Opens WeChat itself. */
fun launchWechat(ctx: Context) {
    if (!isWxShareEnabled(ctx, true)) return
    WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID", true).openWXApp()
}

/** Opens the app's mini program: page 0 home, 1 app info, 2 troupe map. */
fun Activity.openMiniProgram(page: Int = 0) {
    MinaUtilKt.launchMiniProgram(this, page, "", "", 0)
}

/** Opens mini program [id] (the app's own when blank) at [page] (its home when blank). */
fun Activity.openMina(id: String?, page: String?) {
    MinaUtilKt.launchMiniProgram(this, 0, id, page, 0)
}
