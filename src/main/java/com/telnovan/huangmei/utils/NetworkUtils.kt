/*
 * Reports whether the ConnectivityManager's active network is connected; isConnected is a second
 * name for the same check.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** True when the active network is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(ctx: Context?): Boolean {
        // A null context or a missing service returns false before any lookup.
        val cm = ctx?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isConnected(ctx: Context?): Boolean = isNetworkAvailable(ctx)
}
