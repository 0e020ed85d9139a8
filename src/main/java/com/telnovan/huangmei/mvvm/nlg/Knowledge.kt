/*
 * A Bmob-stored card record. Each query overwrites backgroundColor on the client.
 */
package com.telnovan.huangmei.mvvm.nlg

import cn.bmob.v3.BmobObject

class Knowledge : BmobObject() {
    var type = 0

    var title = ""

    var content = ""

    var webUrl = ""

    var tags = ""

    var image = ""

    var backgroundColor = 0
}
