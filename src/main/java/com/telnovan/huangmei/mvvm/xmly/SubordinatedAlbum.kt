package com.telnovan.huangmei.mvvm.xmly

/**
 * Holds an album's nullable id, title and small, middle and large cover urls.
 */
data class SubordinatedAlbum(
    var id: Int?,
    var album_title: String?,
    var cover_url_small: String?,
    var cover_url_middle: String?,
    var cover_url_large: String?
)
