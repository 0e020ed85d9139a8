/*
 * Bmob find callback that passes the first FocusNews result to the assigned SecretViewModel; empty
 * or failed results change nothing, and viewModel must be assigned first.
 */
package com.telnovan.huangmei.gather

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.entity.FocusNews

class LastArticleListener : FindListener<FocusNews>() {
    lateinit var viewModel: SecretViewModel
    override fun done(events: MutableList<FocusNews>?, e: BmobException?) {
        if (events != null && events.size > 0) {
            viewModel.setLastArticle(events!![0])
        }
    }


}
