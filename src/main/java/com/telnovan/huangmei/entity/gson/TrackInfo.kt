/*
 * Mutable track and album fields that start as zero numbers and empty strings.
 */
package com.telnovan.huangmei.entity.gson

class TrackInfo {
    var album_id: Long = 0L
    var duration: Long = 0L
    var title = ""
    var album_title = ""
    var cover_path = ""
    var album_cover_path = ""
}
