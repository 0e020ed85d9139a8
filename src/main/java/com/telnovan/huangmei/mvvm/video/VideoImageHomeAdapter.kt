package com.telnovan.huangmei.mvvm.video

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.loadImage

/**
 * The home tab's horizontal strip of videos: each card shows the cover and the title.
 */
class VideoImageHomeAdapter(ctx: Context, list: List<HmVideo>) :
    BaseQuickAdapter<HmVideo, BaseViewHolder>(R.layout.item_video_home, list) {

    override fun convert(helper: BaseViewHolder, item: HmVideo) {
        helper.getView<ImageView>(R.id.iv_video_cover).loadImage(item.coverImage)
        helper.setText(R.id.tv_video_title, item.title)
    }
}
