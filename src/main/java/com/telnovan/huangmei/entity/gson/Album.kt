/*
 * Wraps one album's info; albumInfo starts as an empty AlbumInfo instead of null.
 */
package com.telnovan.huangmei.entity.gson

data class Album(
    var albumInfo: AlbumInfo? = AlbumInfo()
)
