/*
 * Holds one shared, nullable Bitmap in a static field callable from Java.
 */
package com.telnovan.huangmei.mvvm.image

import android.graphics.Bitmap

class BigBitmapHolder {
    companion object {
        @JvmStatic
        var bitmap: Bitmap? = null
    }
}
