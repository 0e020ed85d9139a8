package com.telnovan.huangmei.bmob

import cn.bmob.v3.BmobObject

/** A user's feedback (BizUtil.sendFeedback): its kind, text, other values and the user's id. */
class Feedback : BmobObject() {
    var type = ""
    var content = ""
    var params = HashMap<String, String>()
    var userId = ""
}
