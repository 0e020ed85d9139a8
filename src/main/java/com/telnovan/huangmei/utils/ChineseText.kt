package com.telnovan.huangmei.utils

/*
 * The user's content script: settings "content_language" is 1 for simplified (the default) and 3
 * for traditional (PFragment).
 */

fun isConvertEnabled(): Boolean = SharedPreferencesUtil.getInt("content_language") == 3

/** [s] in simplified characters; null gives "". */
fun convertToSimplified(s: String?): String = ChineseScript.simplified(s ?: "")

/** [s] in the user's content script; null gives "". */
fun convertByLanguage(s: String?): String =
    if (isConvertEnabled()) ChineseScript.traditional(s ?: "") else convertToSimplified(s)
