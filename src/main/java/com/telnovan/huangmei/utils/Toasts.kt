package com.telnovan.huangmei.utils

import android.content.Context
import android.util.Log
import com.telnovan.huangmei.framework.BaseApplication

/*
 * Short toasts and debug logs in the plain-function forms the screens call; the String receiver
 * forms are in StringExt.kt.
 */

fun showToast(msg: String) = ToastUtil.showShortToast(BaseApplication.context, msg)

fun showToast(msg: String, ctx: Context?) = ToastUtil.showShortToast(ctx ?: BaseApplication.context, msg)

fun toast(msg: String) = showToast(msg)

fun toast(msg: String, ctx: Context?) = showToast(msg, ctx)

fun showToastMessage(msg: String) = showToast(msg)

fun showSuccessToast() = showToast("成功")

fun showFailureToast() = showToast("数据错误，请稍后重试")

fun showErrorToast(msg: String) = showToast(msg)

/** Shows [msg] only the first time it is asked for; the settings remember each message shown. */
fun showToastOnce(msg: String, ctx: Context?) {
    val key = "toast_once:$msg"
    if (SharedPreferencesUtil.getBoolean(key)) return
    SharedPreferencesUtil.putBoolean(key, true)
    showToast(msg, ctx)
}

fun logD(msg: String) {
    Log.d("huangmei", msg)
}
