/*
 * Reads a string resource in Chinese whatever the device language is. It copies the current
 * configuration, swaps in the "zh" locale, and reads the resource through
 * createConfigurationContext, so the calling Context keeps its own locale. API 24 and above set a
 * one-entry LocaleList; older versions call setLocale.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

object LocalizationUtil {

    fun Context.getChineseString(resourceId: Int): String {
        return getStringForLocale(resourceId, "zh")
    }

    private fun Context.getStringForLocale(resourceId: Int, lang: String): String {
        val locale = Locale(lang)
        val config = Configuration(resources.configuration)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
        } else {
            config.setLocale(locale)
        }

        return createConfigurationContext(config).resources.getString(resourceId)
    }
}
