package com.telnovan.huangmei.mvvm.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R

/** A wall of pictures given by their URLs, one cell each. */
class SimpleWallAdapter(private val ctx: Context, data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_wall, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        Glide.with(ctx)
            .load(item)
            .apply(RequestOptions().placeholder(R.drawable.ic_default).centerCrop())
            .into(helper.getView<ImageView>(R.id.iv_wall))
    }
}
