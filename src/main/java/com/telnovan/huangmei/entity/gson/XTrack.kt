/*
 * Wraps one TrackInfo, which starts as a new default instance.
 */
package com.telnovan.huangmei.entity.gson

class XTrack {
    var trackInfo: TrackInfo = TrackInfo()
}
