/*
 * Accepts artists whose pinyin contains at least one slash.
 */
package com.telnovan.huangmei.mvvm.home

import com.telnovan.huangmei.mvvm.artist.Artist

internal object SlashPinyinFilter : (Artist) -> Boolean {
    override fun invoke(it: Artist) =
        it.pinyin.contains("/")
}
