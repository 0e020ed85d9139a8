/*
 * A Bmob-stored album record that holds an optional holder Album next to flat album fields. Every
 * field is nullable and starts as zero, false, empty or null.
 */
package com.telnovan.huangmei.mvvm.xmly

import cn.bmob.v3.BmobObject
import com.telnovan.huangmei.mvvm.xmly.holder.Album

class HmAlbum : BmobObject() {
    var albumInfo: Album? = null
    var albumId: Long? = 0
    var albumSubscript: Int? = 0
    var anchorName: String? = ""
    var coverPath: String? = ""
    var isFinished: Int? = 0
    var isPaid: Boolean? = false
    var link: String? = ""
    var playCount: Long? = 0
    var title: String? = ""
    var trackCount: Long? = 0
    var uid : Int? = 0
    var vipType : Int? = 0
}
