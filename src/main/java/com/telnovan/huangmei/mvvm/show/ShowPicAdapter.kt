/*
 * Binds each HmPic to a list_wall card for a picture wall. It loads the picture's url into the
 * image view and scales the card's width by the picture's width-to-height ratio.
 */
package com.telnovan.huangmei.mvvm.show

import android.content.Context
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.framework.loadImageWithOptions
import com.telnovan.huangmei.utils.ScreenUtils

@StabilityInferred(parameters = 0)
class ShowPicAdapter(ctx: Context, data: List<HmPic>) : BaseQuickAdapter<HmPic, BaseViewHolder>(R.layout.list_wall, data) {
    // 瀑布流算法
    private var imageWidth = (150 * ScreenUtils.getDensity(ctx)).toInt()

    override fun convert(helper: BaseViewHolder?, item: HmPic?) {
        if (helper != null && item != null) {
            val imageView = helper.getView<ImageView>(R.id.iv_wall)

            val imageUrl = item.url
            // A null url skips image loading.
            if (imageUrl != null) {
                imageView.loadImageWithOptions(imageUrl)
            }

            // Keeps the image's aspect ratio. At density 2 (300 px), an 800×600 image gives 400.
            // A picture without a stored height keeps the layout's width.
            if (item.height > 0)
                // Integer division truncates, so 300 × 1000 / 700 gives 428.
                helper.getView<CardView>(R.id.card).layoutParams.width = imageWidth * item.width / item.height
        }
    }

}
