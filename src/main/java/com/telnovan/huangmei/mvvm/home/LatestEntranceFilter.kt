/*
 * Accepts ids video, live, tv, novel, csjnovel, csjvideo and minamap, matched exactly.
 */
package com.telnovan.huangmei.mvvm.home

internal object LatestEntranceFilter : (HomeEntrance) -> Boolean {
    override fun invoke(it: HomeEntrance) =
        it.id == "video" || it.id == "live" || it.id == "tv" || it.id == "novel" || it.id == "csjnovel" || it.id=="csjvideo"|| it.id=="minamap"
}
