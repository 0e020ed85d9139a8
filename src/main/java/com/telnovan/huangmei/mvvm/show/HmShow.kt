package com.telnovan.huangmei.mvvm.show

import cn.bmob.v3.BmobObject
import com.telnovan.huangmei.mvvm.organization.Organization

/**
 * A show (type 0) or exhibition (type 1): where, when, who and the plays, with its ticket and
 * contact details. startTime and expireTime hold date texts or timestamps; state is 0 coming,
 * 1 running, 2 over.
 */
class HmShow : BmobObject() {
    var title = ""
    var orgName = ""
    var organization: Organization? = null
    var theater = ""
    var city = ""
    var address = ""
    var time = ""
    var startTime = ""
    var expireTime = ""
    var timeStamp = 0L
    var state = 0
    var type = 0
    var ticketInfo = ""
    var phoneNum = ""
    var services = ""
    var recommend = ""
    var info = ""
    var avatar = ""
    var cover = ""
    var liveCover = ""
    var link = ""
    var artists = ""
    var plays = ""
    var keyword = ""
    var order = 0

    @JvmField
    var isDeleted = false

    fun setDeleted(deleted: Boolean) {
        isDeleted = deleted
    }
}
