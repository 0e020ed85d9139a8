/*
 * Wraps one nullable HmTrack.TrackInfo, which defaults to a new instance.
 */
package com.telnovan.huangmei.entity.gson

import com.telnovan.huangmei.mvvm.xmly.HmTrack

data class Track(
        var trackInfo: HmTrack.TrackInfo? = HmTrack.TrackInfo()
)
