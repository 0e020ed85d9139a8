/*
 * Binds one live-wall item: the base adapter fills the shared picture parts, then this class shows
 * or hides the description, address row and video mark. The list is cast to a nullable element
 * type and passed as the same instance.
 */
package com.telnovan.huangmei.mvvm.image

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.framework.PicWallBaseAdapter

import java.util.ArrayList

class LivePicAdapter(ctx: Context, data: ArrayList<HmPic>) :
    PicWallBaseAdapter(ctx, data as ArrayList<HmPic?>, R.layout.item_wall_image_live) {

    /**
     * The base binding runs first, and the fields below are layered on top of it.
     */
    override fun convert(holder: BaseViewHolder, pic: HmPic) {
        super.convert(holder, pic)
        pic.description?.let {
            // An empty description hides the text view, and a non-empty one shows it again, since
            // holders are reused between items.
            if (it.isEmpty()) {
                holder.getView<TextView>(R.id.tv_live_desc).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.tv_live_desc).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_live_desc).text = it
            }
        }
        // A null or empty address hides the whole address row.
        if (!pic.address.isNullOrEmpty()) {
            holder.getView<LinearLayout>(R.id.ll_live_address).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_live_address).text = pic.address
        } else {
            holder.getView<LinearLayout>(R.id.ll_live_address).visibility = View.GONE
        }
        // Type 1 shows the video mark; the activity treats every non-zero type as a video when
        // tapped.
        if (pic.type == 1) {
            holder.getView<ImageView>(R.id.iv_pic_video).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_pic_video).visibility = View.GONE
        }
    }
}
