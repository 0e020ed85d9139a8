package com.telnovan.huangmei.bmob

import cn.bmob.v3.BmobObject

/** A row of the ErrorLog or ResourceWarning table (see uploadErrorLog, saveResourceWarning). */
class ErrorLog : BmobObject() {
    var url = ""
    var type = ""
    var message = ""
    var user = ""
    var extra = ""
}
