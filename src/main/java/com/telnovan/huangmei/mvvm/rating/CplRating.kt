/*
 * Bmob record linking a user pointer to a rated resource by resId and resType, with name, date,
 * status, daily count and a deletion flag.
 */
package com.telnovan.huangmei.mvvm.rating

import cn.bmob.v3.BmobObject
import cn.bmob.v3.datatype.BmobPointer

class CplRating : BmobObject() {

    var user: BmobPointer? = null
    var resId: String = ""
    var resType: String = ""
    // 资源名称
    var resName: String = ""

    var status: Int = 0

    // 资源日期
    var date: String = "0000-00-00"

    var dailyCount: Int = 0

    var isDeleted: Boolean = false
}
