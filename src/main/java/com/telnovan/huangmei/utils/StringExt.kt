package com.telnovan.huangmei.utils

/*
 * The String receiver forms of the helpers in Toasts.kt, ChineseText.kt and Helpers.kt; other receivers are in Extensions.kt.
 */

fun String.showToast() = showToast(this)

fun String.toast() = showToast(this)

fun String.showToastWarning() = showToast(this)

fun String.logD() = logD(this)

/** The first [length] hex digits of this string's MD5. */
fun String.md5Hash(length: Int): String = md5Hash(this, length)

/** A file base name that is the same for the same string: its whole MD5 in hex. */
fun String.hashName(): String = md5Hash(this, 32)

fun String?.convertToSimplified(): String = convertToSimplified(this)

fun String?.convertByLanguage(): String = convertByLanguage(this)

fun String?.currentScriptAware(): String = convertByLanguage(this)

fun String?.toDisplayText(): String = convertByLanguage(this)

/** Query values are stored in simplified characters. */
fun String?.toQueryText(): String = convertToSimplified(this)
