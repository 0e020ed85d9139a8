/*
 * Mutable holder for the title, link, description, thumbnail and share mode that ShareTool sends.
 */
package com.telnovan.huangmei.framework

import android.graphics.Bitmap

class ShareObject {

    var title = ""

    var url = ""

    var desc = ""

    var bitmap: Bitmap? = null

    var shareType = 0

}
