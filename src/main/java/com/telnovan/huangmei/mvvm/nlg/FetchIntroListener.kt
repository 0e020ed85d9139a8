/*
 * Puts the first Knowledge found by a Bmob query at the front of the activity's card stack, then
 * clears the activity's pending id.
 */
package com.telnovan.huangmei.mvvm.nlg

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

class FetchIntroListener : FindListener<Knowledge>() {
    lateinit var activity: NlgListActivity

    override fun done(list: MutableList<Knowledge>?, e: BmobException?) {
        list?.takeIf { it.isNotEmpty() }?.let {
            activity.cards.add(0, it[0])
            activity.tinderAdapter.notifyDataSetChanged()
        }

        activity.pendingId = ""
    }
}
