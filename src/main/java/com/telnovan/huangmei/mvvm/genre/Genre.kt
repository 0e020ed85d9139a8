/*
 * Bmob-stored genre record with name, artist and image URLs; isSelected stays out of
 * serialization.
 */
package com.telnovan.huangmei.mvvm.genre

import cn.bmob.v3.BmobObject

class Genre : BmobObject() {
    @Transient
    var isSelected = false
    var order = 0
    var name = ""
    var artist = ""
    var avatar = ""
    var thumbnail = ""
    var banner = ""
}
