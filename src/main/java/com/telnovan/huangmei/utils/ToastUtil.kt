/*
 * All four public methods share make and differ only in length: showLongToast uses LENGTH_LONG and
 * the other three use LENGTH_SHORT.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread.
 */
object ToastUtil {
    @JvmStatic
    fun showShortToast(ctx: Context?, msg: CharSequence?) = make(ctx, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLongToast(ctx: Context?, msg: CharSequence?) = make(ctx, msg, Toast.LENGTH_LONG)

    @JvmStatic
    fun showToast(ctx: Context?, msg: CharSequence?) = make(ctx, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(ctx: Context?, msg: CharSequence?) = make(ctx, msg, Toast.LENGTH_SHORT)

    private fun make(ctx: Context?, msg: CharSequence?, duration: Int) {
        // A null context or an empty message shows nothing.
        if (ctx == null || msg.isNullOrEmpty()) return
        // Uses the application context so the toast does not hold on to an activity.
        val app = ctx.applicationContext ?: ctx
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show()
        } else {
            // Off the main thread, a new Handler on the main looper posts the toast, so it appears
            // a little later.
            Handler(Looper.getMainLooper()).post { Toast.makeText(app, msg, duration).show() }
        }
    }
}
