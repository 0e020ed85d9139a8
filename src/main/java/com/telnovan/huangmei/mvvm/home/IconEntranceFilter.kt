/*
 * Accepts entrances whose id is exactly video, live, novel or csjvideo.
 */
package com.telnovan.huangmei.mvvm.home

internal object IconEntranceFilter : (HomeEntrance) -> Boolean {
    override fun invoke(it: HomeEntrance) =
        it.id == "video" || it.id == "live" || it.id == "novel" || it.id=="csjvideo"
}
