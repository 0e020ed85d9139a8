/*
 * Builds one `TextView` per tag name for `FacePatternListActivity`'s flow layout. It inflates
 * `layout_check_tag` with that activity's inflater and parent, so `activity` must be set before
 * any view is requested.
 */
package com.telnovan.huangmei.mvvm.fp

import android.view.View
import android.widget.TextView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.views.flowlayout.FlowLayout
import com.telnovan.huangmei.views.flowlayout.TagAdapter

class FacePatternTagAdapter(tags: List<String>) :
        TagAdapter<String>(tags) {

    internal lateinit var activity: FacePatternListActivity

    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        val tv = activity.mInflater
                .inflate(R.layout.layout_check_tag, activity.tagFlowLayout, false) as TextView
        tv.text = t
        return tv
    }
}
