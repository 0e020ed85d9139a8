/*
 * Reads display metrics from the context's resources to give the screen size in pixels or dp,
 * convert between px and dp, and guess whether the device shows on-screen navigation keys.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Float {
        return context.resources.displayMetrics.widthPixels.toFloat()
    }

    /**
     * 获取手机物理分辨率
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Float {
        return context.resources.displayMetrics.heightPixels.toFloat()
    }

    /**
     * 将px值转换为dp值*
     */
    @JvmStatic
    fun pxToDp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Truncates the result: 300 px at density 2.0 gives 150, and 301 px also gives 150.
        return (pxValue / scale).toInt()
    }

    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    fun getScreenWidthDp(context: Context): Int {
        val width = context.resources.displayMetrics.widthPixels
        return pxToDp(context, width.toFloat())
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int) = (dp * getDensity(context) + 0.5f).toInt()

    @JvmStatic
    fun getDensity(context: Context) = context.resources.displayMetrics.density

    @JvmStatic
    fun hasSoftKeys(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        // Soft keys are assumed only when the device has neither a permanent menu key nor a
        // hardware back key.
        return if (hasMenuKey || hasBackKey) {
            false
        } else {
            true
        }
    }
}
