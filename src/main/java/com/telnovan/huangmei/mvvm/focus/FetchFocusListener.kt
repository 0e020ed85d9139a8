/*
 * Bmob find callback feeding a FocusListViewModel: page 0 replaces focuses, later pages append,
 * and loading is cleared even after a failure; viewModel must be set first.
 */
package com.telnovan.huangmei.mvvm.focus

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.entity.FocusNews

class FetchFocusListener : FindListener<FocusNews>() {
    lateinit var viewModel : FocusListViewModel
    override fun done(news: MutableList<FocusNews>?, e: BmobException?) {
        if(e == null && news != null){
           if(viewModel.page == 0) viewModel.focuses.clear()
            viewModel.focuses.addAll(news)
        }
        viewModel.loading.set(false)
    }
}
