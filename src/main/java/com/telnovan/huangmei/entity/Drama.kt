package com.telnovan.huangmei.entity

import cn.bmob.v3.BmobObject

/**
 * A classic play: its synopsis (html), picture, category and age group.
 */
class Drama : BmobObject() {
    var name: String? = null
    var category = 0
    var ageType = ""
    var createType = ""
    var desc: String? = null
    var image: String? = null
}
