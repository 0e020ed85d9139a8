/*
 * Top-level helpers that load URLs into ImageViews with Glide. The three short wrappers all feed
 * into loadImageWithListener, which either draws straight into the view or decodes a bitmap for a
 * listener. loadImageWithOptions adds centre-crop, and getImageBitMap returns a bitmap from a
 * suspending call.
 */
package com.telnovan.huangmei.framework

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telnovan.huangmei.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun loadImage(view: ImageView, url: String) =
    loadImageWithListener(view, url)

fun loadImageWithPlaceholder(view: ImageView, url: String, @DrawableRes placeHolder: Int) =
    loadImageWithListener(view, url, placeHolder)

/**
 * Forwards only the placeholder and error resource ids, so no dimensions are applied to the
 * request.
 */
fun loadImageWithSize(
    view: ImageView,
    url: String,
    @DrawableRes placeHolder: Int,
    @DrawableRes errorImageResId: Int
) =
    loadImageWithListener(view, url, placeHolder = placeHolder, errorImageResId = errorImageResId)

/**
 * A placeholder of 0 shows the default drawable while loading. errorImageResId only replaces a
 * blank url and is not set as Glide's error image. When a listener is given, the view is never
 * filled and the caller gets the bitmap instead.
 */
fun loadImageWithListener(
    view: ImageView,
    url: String = "",
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorImageResId: Int = 0,
    listener: LoadImageListener? = null
) {
    // Because apply is inline, the return below exits this whole function. A null context skips
    // loading entirely.
    view.context?.apply {
        // Loading is skipped when the activity is destroyed.
        if (this is Activity && isDestroyed) {
            // Is destroyed, don't load.
            return
        }
        if (listener == null) {
            // For example, a blank or whitespace url with errorImageResId 5 loads resource 5,
            // while a blank url with errorImageResId 0 passes the url to Glide unchanged.
            // thumbnail(0.1f) shows a tenth-size copy first.
            Glide.with(view)
                .applyDefaultRequestOptions(
                    RequestOptions()
                        .placeholder(if (placeHolder == 0) R.drawable.ic_default else placeHolder)
                )
                .load(if (url.isBlank() && errorImageResId > 0) errorImageResId else url)
                .thumbnail(0.1f)
                .into(view)
        } else {
            // has listener
            Glide.with(view).applyDefaultRequestOptions(
                RequestOptions().placeholder(if (placeHolder == 0) R.drawable.ic_default else placeHolder)
            )
                .asBitmap()
                .load(if (url.isBlank() && errorImageResId > 0) errorImageResId else url)
                .into(object : CustomTarget<Bitmap?>() {
                    // The decoded bitmap goes to the listener and is never set on the view.
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) = listener.onSuccess(bitmap)

                    // Clearing is ignored, so the listener hears nothing when the request is
                    // cancelled or recycled.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // The listener is told when the load fails.
                    override fun onLoadFailed(errorDrawable: Drawable?) = listener.onFailed(errorDrawable)
                })
        }
    }
}

/** A centre-cropped image with the default placeholder. */
fun loadImageWithOptions(view: ImageView, url: String?) {
    // The url may be null here, and unlike loadImageWithListener this path does not check for a
    // destroyed activity.
    Glide.with(view)
        .load(url)
        .apply(RequestOptions().placeholder(R.drawable.ic_default).centerCrop())
        .into(view)
}

/**
 * submit().get() blocks until the bitmap is decoded and throws if the load fails. It runs on the
 * IO dispatcher so the caller's thread stays free, and any exception reaches the caller.
 */
suspend fun getImageBitMap(context: Context, url: String): Bitmap {
    return withContext(Dispatchers.IO) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .submit()
            .get()
    }
}
