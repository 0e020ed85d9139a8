/*
 * Supplies a tag cloud with one centered white TextView per keyword, showing its displayText. When
 * the cloud's theme color changes, it recolors those views.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.moxun.tagcloudlib.view.TagsAdapter
import com.telnovan.huangmei.R
import com.telnovan.huangmei.mvvm.image.SearchKeyword

class TagCloudAdapter : TagsAdapter() {
    var keywords: ArrayList<SearchKeyword> = kotlin.collections.ArrayList()
    override fun getCount(): Int = keywords.size

    override fun getView(context: Context?, position: Int, parent: ViewGroup?): View? =
        TextView(context).apply {
            text = keywords[position].displayText
            gravity = Gravity.CENTER
            context?.let { this.setTextColor(ContextCompat.getColor(it, R.color.white)) }
        }

    /**
     * Popularity cycles from 0 to 6 by position, so position 9 gets 2.
     */
    override fun getPopularity(position: Int): Int = position % 7

    override fun onThemeColorChanged(view: View?, themeColor: Int) {
        if (view is TextView) {
            view.setTextColor(themeColor)
        }
    }
}
