package com.telnovan.huangmei.entity.gson

/**
 * Album details of a Ximalaya search result; any field may be missing from the JSON.
 */
data class AlbumInfo(
    var id: Long? = 0,
    var title: String? = "",
    var intro: String? = "",
    var cover_path: String? = "",
    var play: Long? = 0,
    var tracks: Long? = 0
)
