/*
 * Holds one live entry's fields as a Bmob object, each starting as an empty string or zero.
 */
package com.telnovan.huangmei.mvvm.live

import cn.bmob.v3.BmobObject

class HmLive : BmobObject() {

    var cover = ""
    var title = ""
    var readCount = 0
    var url = ""
    var width = 0
    var height = 0
    var roomId = ""
    var schedule = ""

}
