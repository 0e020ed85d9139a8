package com.telnovan.huangmei.mvvm.artist

/**
 * An award filter of the artist list with its badge.
 */
class SpecialTag(var title: String, val imageRes: Int) {
    fun getName(): String = title
}
