/*
 * Fields of one face-pattern record stored as a Bmob object, all defaulting to empty text or zero.
 */
package com.telnovan.huangmei.mvvm.fp

import cn.bmob.v3.BmobObject

class FacePattern : BmobObject() {
    var image: String = ""
    var thumbnail: String = ""
    var playName: String = ""
    var character: String = ""
    var desc: String = ""
    var colorType: Int = 0
    var order: Int = 0
    var readCount: Int = 0
}
