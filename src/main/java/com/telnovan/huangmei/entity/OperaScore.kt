package com.telnovan.huangmei.entity

import cn.bmob.v3.BmobObject

/**
 * A music score: its page images (comma list) and the operas and accompaniments it belongs to
 * (comma lists of ids).
 */
class OperaScore : BmobObject() {
    var title = ""
    var playName = ""
    var desc = ""
    var coverImage = ""
    var image = ""
    var operaId: String? = null
    var accId: String? = null
    var order = 0
    var isDelete = false
}
