/*
 * Holds a list of Album entries, empty by default rather than null.
 */
package com.telnovan.huangmei.entity.gson

data class AlbumViews(
    var albums: List<Album>? = listOf()
)
