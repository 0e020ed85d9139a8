/*
 * Accepts artists whose pinyin has no slash character.
 */
package com.telnovan.huangmei.mvvm.home

import com.telnovan.huangmei.mvvm.artist.Artist

internal object NonSlashPinyinFilter : (Artist) -> Boolean {
    override fun invoke(it: Artist) =
        !it.pinyin.contains("/")
}
