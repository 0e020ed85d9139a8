/*
 * Groups album views and track views, both starting as empty instances instead of null.
 */
package com.telnovan.huangmei.entity.gson

data class DataX(
    var albumViews: AlbumViews? = AlbumViews(),
    var trackViews: TrackViews? = TrackViews()
)
