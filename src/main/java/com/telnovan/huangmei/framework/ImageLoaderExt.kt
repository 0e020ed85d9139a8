package com.telnovan.huangmei.framework

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** The receiver forms of the loaders in ImageLoader.kt; ic is a drawable shown when imgUrl is blank. */
fun ImageView.loadImage(url: String) = loadImage(this, url)

fun ImageView.loadImageWithOptions(url: String?) = loadImageWithOptions(this, url)

fun ImageView.loadImageWithListener(
    imgUrl: String = "",
    @DrawableRes placeholderResId: Int = 0,
    @DrawableRes errorResId: Int = 0,
    listener: LoadImageListener? = null,
    @DrawableRes ic: Int = 0
) = loadImageWithListener(this, imgUrl, placeholderResId, if (ic != 0) ic else errorResId, listener)
