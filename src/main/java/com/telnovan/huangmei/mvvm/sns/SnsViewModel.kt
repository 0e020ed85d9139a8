package com.telnovan.huangmei.mvvm.sns

import android.widget.ImageView
import com.telnovan.huangmei.entity.SnsInfo
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter

/**
 * One shared post as shown in a list: it fills the post's image view.
 */
class SnsViewModel(val snsInfo: SnsInfo) {

    fun setupImageView(imageView: ImageView) = ImageBindingAdapter.loadImageUrl(imageView, snsInfo.imageUrl)
}
