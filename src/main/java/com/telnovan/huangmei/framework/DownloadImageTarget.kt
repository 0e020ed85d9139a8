/*
 * Glide bitmap target that passes every outcome to one SimpleCallBack: the bitmap when it is
 * ready, and null when the load fails or is cleared. The callback is lateinit, so it must be
 * assigned before Glide reaches the target, or the access throws.
 */
package com.telnovan.huangmei.framework

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telnovan.huangmei.utils.SimpleCallBack

class DownloadImageTarget : CustomTarget<Bitmap?>() {
    lateinit var callback: SimpleCallBack

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap?>?
    ) = callback.onResult(resource)

    override fun onLoadCleared(placeholder: Drawable?) = callback.onResult(null)

    override fun onLoadFailed(errorDrawable: Drawable?) = callback.onResult(null)
}
