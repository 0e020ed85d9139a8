package com.telnovan.huangmei.utils

import android.app.Activity
import android.app.WallpaperManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.EditText
import cn.bmob.v3.BmobObject
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.mvvm.user.LoginActivity
import com.telnovan.huangmei.mvvm.video.HmVideo
import java.security.MessageDigest

/*
 * Plain-function forms of helpers whose receiver forms live in BizUtilKt.kt, Extensions.kt and
 * ViewUtils.kt (a receiver form and a plain form of one name need separate files).
 */

fun isChannel(ctx: Context, channel: Channel): Boolean = ctx.isChannel(channel)

fun isReviewingVersion(ctx: Context): Boolean = ctx.isReviewingVersion()

val isChuanInAllOpera: Boolean
    get() = isChuanInAllOpera()

/** Operas with schools (流派) to filter by. */
val isGenreFilterEnabled: Boolean
    get() = isChuanInBasicOpera()

/** Operas with vocal tunes (声腔) to filter by. */
val isVoiceTuneFilterEnabled: Boolean
    get() = isChuanInRegionalOpera()

fun getDrawableId(ctx: Context, name: String): Int = ctx.getDrawableId(name)

fun showDeleteBmobObjectDialog(ctx: Context, bmobObject: BmobObject?) = ctx.showDeleteBmobObjectDialog(bmobObject)

fun playVideo(ctx: Context, video: HmVideo?, view: View? = null) = ctx.playVideo(video, view)

fun openWebPage(ctx: Context, url: String?, title: String?) = WebActivity.launchWithUrlAndTitle(ctx, url, title)

fun getTrimmedText(et: EditText): String = et.getTrimmedText()

/** Screen width in pixels. */
fun screenWidth(ctx: Context): Int = ctx.screenWidth

fun currentUserId(): String? = getCurrentUserId()

/** A manifest meta-data value of the application, or [default] when it is absent. */
fun getMetaData(ctx: Context, key: String, default: String?): String? {
    return try {
        val info = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
        info.metaData?.get(key)?.toString() ?: default
    } catch (e: PackageManager.NameNotFoundException) {
        default
    }
}

/** Height of the system navigation bar in pixels, 0 when the system has none. */
fun getNavigationBarHeight(ctx: Context): Int {
    val id = ctx.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) ctx.resources.getDimensionPixelSize(id) else 0
}

fun getScreenWidth(ctx: Context): Float = ScreenUtils.getScreenWidth(ctx)

fun getDensity(ctx: Context): Float = ScreenUtils.getDensity(ctx)

/** The text on the clipboard, "" when there is none. */
fun getClipboardText(ctx: Context): String {
    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = cm.primaryClip ?: return ""
    if (clip.itemCount == 0) return ""
    return clip.getItemAt(0).coerceToText(ctx)?.toString() ?: ""
}

fun copyToClipboard(ctx: Context, text: String) {
    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cm.setPrimaryClip(ClipData.newPlainText("text", text))
}

/** Opens Weibo: the app when installed, else its mobile site. */
fun openWeibo(ctx: Context) {
    val app = Intent(Intent.ACTION_VIEW, Uri.parse("sinaweibo://splash"))
    if (app.resolveActivity(ctx.packageManager) != null) {
        ctx.startActivity(app)
    } else {
        openWebPage(ctx, "https://m.weibo.cn/", "微博")
    }
}

/** Opens the store page of the app [id], or of this app when [id] is blank. */
fun rateApp(activity: Activity, id: String) {
    activity.openAppStore(id.ifBlank { activity.packageName })
}

fun goToLogin(ctx: Context, tip: Boolean) {
    if (tip) showToastMessage("请先登录")
    LoginActivity.launch(ctx)
}

fun isAppInstalledChecked(ctx: Context, pkg: String): Boolean = isAppInstalled(ctx, pkg)

fun readAssetText(ctx: Context, name: String): String = ctx.readAssetFile(name)

/** Sets the image file at [path] as the wallpaper; false when it cannot be read or set. */
fun setWallpaper(ctx: Context, path: String): Boolean {
    val bitmap = BitmapFactory.decodeFile(path) ?: return false
    return try {
        WallpaperManager.getInstance(ctx).setBitmap(bitmap)
        true
    } catch (e: Exception) {
        false
    }
}

/** The first [length] hex digits of the MD5 of [s]. */
fun md5Hash(s: String, length: Int): String {
    val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray())
    val hex = digest.joinToString("") { "%02x".format(it) }
    return hex.take(length)
}

/** Fades [view] out, as the receiver form View.fadeOut() does. */
fun fadeOut(view: View) = view.fadeOut()
