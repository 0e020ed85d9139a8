/*
 * Writes log lines to Logcat, using a default tag when none is given. logError, logErrorWithTag
 * and e write at error level. logWithTag and the log, debug and info wrappers write at debug
 * level. logInfo, logWarning and logDebug, and their tagged forms, have empty bodies and write
 * nothing.
 */
package com.telnovan.huangmei.utils

internal object LogUtil {
    @JvmStatic
    fun logInfo(message: String?) {
    }

    @JvmStatic
    fun logInfoWithTag(tag: String?, message: String?) {
    }

    @JvmStatic
    fun logError(message: String?) {
        // A null message logs a fixed placeholder text instead of being dropped.
        message?.let {
            android.util.Log.e(">>>>>>>>>>>>", message)
        } ?: run {
            android.util.Log.e(">>>>>>>>>>>>", "log message is null")
        }
    }

    @JvmStatic
    fun logErrorWithTag(tag: String?, message: String?) {
        message?.let {
            android.util.Log.e(tag ?: ">>>>>>>>>>>>", message)
        } ?: run {
            android.util.Log.e(tag ?: ">>>>>>>>>>>>", "log message is null")
        }
    }

    @JvmStatic
    fun logWarning(message: String?) {
    }

    @JvmStatic
    fun logWarningWithTag(tag: String?, message: String?) {
    }

    @JvmStatic
    fun logDebug(message: String?) {
    }

    @JvmStatic
    fun logDebugWithTag(tag: String?, message: String?) {
    }

    /** Debug-level lines, written to Logcat under [tag] or the default tag. */
    @JvmStatic
    fun logWithTag(tag: String?, message: String?) {
        // A null tag or message falls back to the default tag and the placeholder text.
        android.util.Log.d(tag ?: ">>>>>>>>>>>>", message ?: "log message is null")
    }

    @JvmStatic
    fun log(message: String?) = logWithTag(null, message)

    @JvmStatic
    fun debug(message: String?) = logWithTag(null, message)

    @JvmStatic
    fun debug(tag: String?, message: String?) = logWithTag(tag, message)

    @JvmStatic
    fun info(message: String?) = logWithTag(null, message)

    @JvmStatic
    fun e(message: String?) = logError(message)
}
