/*
 * Bmob-stored news record of plain string and number fields; isDeleted is exposed as a JVM field,
 * with setDeleted as its explicit setter.
 */
package com.telnovan.huangmei.mvvm.hmnews

import cn.bmob.v3.BmobObject

class HmNews : BmobObject() {
    var title = ""
    var url = ""
    var webUrl = ""
    var image = ""
    var time = ""
    var fetchDate = ""
    var flag = 0
    var readCount = 0
    @JvmField
    var isDeleted = false
    var timeStamp = 0L
    var titleKey = ""
    var keyword = ""
    var rawUrl = ""
    var desc = ""

    fun setDeleted(deleted: Boolean) {
        isDeleted = deleted
    }
}
