/*
 * Binds HomeEntrance items into item_home_icons cells. convert loads the icon and the title, and
 * onBindViewHolder resizes the icon after the base binding has run.
 */
package com.telnovan.huangmei.mvvm.home

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.framework.loadImageWithListener
import com.telnovan.huangmei.utils.ScreenUtils

class HomeIconAdapter(fragment: BaseFragment, list: List<HomeEntrance>?) :
    BaseQuickAdapter<HomeEntrance, BaseViewHolder>(R.layout.item_home_icons, list) {
    var iconSize = 0
    private var activity: Activity? = fragment.activity

    override fun convert(baseViewHolder: BaseViewHolder, icon: HomeEntrance) {
        // An http icName wins over the drawable id; with neither, the ImageView is left as it is.
        if (icon.icName.startsWith("http")) {
            baseViewHolder.getView<ImageView>(R.id.iv)?.let {
                it.loadImageWithListener(icon.icName)
            }
        }else if (icon.ic != 0) {
            baseViewHolder.getView<ImageView>(R.id.iv)?.let {
                it.loadImageWithListener(ic = icon.ic)
            }
        }
            baseViewHolder.getView<TextView>(R.id.tv)?.text = icon.title
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        // Fits about 5.5 icons across after 120dp of margin: a 360dp screen gives (360-120)/5.5 =
        // 43.6, truncated to 43dp, then converted to pixels.
        iconSize = ScreenUtils.dpToPx(mContext, ((ScreenUtils.getScreenWidthDp(mContext)-120)/5.5).toInt())
        holder.getView<ImageView>(R.id.iv).layoutParams.width = iconSize
        holder.getView<ImageView>(R.id.iv).layoutParams.height = iconSize
    }
}
