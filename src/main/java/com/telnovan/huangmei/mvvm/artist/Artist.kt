package com.telnovan.huangmei.mvvm.artist

import cn.bmob.v3.BmobObject

/**
 * An artist: troupe, genre, role, awards (special) and pictures. State 2 marks a former member
 * of the troupe.
 */
class Artist() : BmobObject() {
    constructor(name: String) : this() {
        this.name = name
    }

    var name = ""
    var genre = ""
    var role = ""
    var desc = ""
    var orgName = ""
    var special = ""
    var wxmp = ""
    var pinyin = ""

    @JvmField
    var avatar = ""

    @JvmField
    var banner = ""
    var state = 0
    var level = 0
    var ratingCount = 0
    var order = 0
    var isDeleted = false
}
