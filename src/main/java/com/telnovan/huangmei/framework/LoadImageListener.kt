package com.telnovan.huangmei.framework

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/** Receives the bitmap of an image load, or its failure. */
interface LoadImageListener {
    fun onSuccess(resource: Bitmap)

    fun onFailed(drawable: Drawable?)
}
