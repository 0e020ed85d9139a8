/*
 * Quick adapter for a wall of pictures. Each image keeps its aspect ratio at a fixed width. The
 * width is computed once per adapter, and each bind scales the image height to match before
 * loading the url.
 */
package com.telnovan.huangmei.framework

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.utils.ScreenUtils
import java.util.ArrayList

/**
 * The constructor is protected, so only subclasses create it. layoutResId must not be null,
 * because the !! throws.
 */
open class PicWallBaseAdapter protected constructor(
    ctx: Context,
    data: ArrayList<HmPic?>,
    layoutResId: Int?
) :
    BaseQuickAdapter<HmPic, BaseViewHolder>(layoutResId!!, data) {
    /**
     * Half of the screen width after 10 density units are taken off. For example, a width of 1080
     * with density 3 gives (1080 - 30) / 2 = 525.
     */
    private val itemWidth: Float = (ScreenUtils.getScreenWidth(ctx) - 10
            * ScreenUtils.getDensity(ctx)) / 2
    private var imageLayoutParams: ViewGroup.LayoutParams? = null

    override fun convert(baseViewHolder: BaseViewHolder, pic: HmPic) {
        val image = baseViewHolder.getView<ImageView>(R.id.iv_wall_image)
        image?.let {
            it.let {
                imageLayoutParams = it.layoutParams
            }
            imageLayoutParams!!.let {
                // The height scales with the picture's ratio. For example, a 600x800 picture at
                // width 525 gives 525 * 800 / 600 = 700. The view's own params object is changed,
                // and the field is overwritten on every bind.
                it.height = (itemWidth * pic.height / pic.width).toInt()
            }
            loadImageWithListener(it, pic.url)
        }
    }
}
