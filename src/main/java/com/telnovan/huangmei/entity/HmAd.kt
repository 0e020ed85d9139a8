package com.telnovan.huangmei.entity

import cn.bmob.v3.BmobObject

/**
 * An ad or hot-spot entry of the home page; [location] says where it goes (HOME, HOT_SPOT,
 * HOME_ARTIST).
 */
class HmAd : BmobObject() {
    var title = ""
    var image: String? = null
    var targetUrl = ""
    var width = 0
    var height = 0
    var location = HOME
    var order = 0
    var isDeleted = false

    companion object {
        const val HOME = 0
        const val HOT_SPOT = 1
        const val HOME_ARTIST = 2
    }
}
