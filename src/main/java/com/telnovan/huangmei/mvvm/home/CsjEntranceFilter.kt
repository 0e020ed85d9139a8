/*
 * Accepts entrances whose id is exactly csjvideo or csjnovel.
 */
package com.telnovan.huangmei.mvvm.home

internal object CsjEntranceFilter : (HomeEntrance) -> Boolean {
    override fun invoke(it: HomeEntrance) =
        it.id in listOf("csjvideo", "csjnovel")
}
