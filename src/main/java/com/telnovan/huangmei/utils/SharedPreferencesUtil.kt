/*
 * Typed getters and setters over one private preferences file named "huangmei", plus a put that
 * chooses the setter from the value's runtime type. Writes use apply(), so the in-memory value
 * changes at once and the disk write follows later.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import android.content.SharedPreferences
import com.telnovan.huangmei.framework.BaseApplication

/**
 * The app's settings, one SharedPreferences file read through the application context.
 */
object SharedPreferencesUtil {

    /**
     * Looked up on every access, so BaseApplication.context must be set before the first read or
     * write.
     */
    private val prefs: SharedPreferences
        get() = BaseApplication.context.getSharedPreferences("huangmei", Context.MODE_PRIVATE)

    @JvmStatic @JvmOverloads
    fun getString(key: String, def: String = ""): String = prefs.getString(key, def) ?: def

    @JvmStatic @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = prefs.getInt(key, def)

    @JvmStatic @JvmOverloads
    fun getLong(key: String, def: Long = 0L): Long = prefs.getLong(key, def)

    @JvmStatic @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = prefs.getBoolean(key, def)

    /**
     * Reads one entry from the map of all entries, so a missing key gives null.
     */
    @JvmStatic
    fun get(key: String): Any? = prefs.all[key]

    @JvmStatic
    fun getAll(): Map<String, *>? = prefs.all

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun saveInt(key: String, value: Int) = putInt(key, value)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** Stores a value of any of the supported types under its own type. */
    @JvmStatic
    fun put(key: String, value: Any?) {
        // Only Boolean, Int and Long keep their type. Any other value, a Float included, is stored
        // as its toString() text, and null reaches putString as null.
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            else -> putString(key, value?.toString())
        }
    }
}
