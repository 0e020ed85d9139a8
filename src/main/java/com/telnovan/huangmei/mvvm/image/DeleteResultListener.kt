/*
 * Reports a Bmob batch result by toasting and logging how many entries succeeded, or the error
 * message when no list came back.
 */
package com.telnovan.huangmei.mvvm.image

import cn.bmob.v3.datatype.BatchResult
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListListener
import com.telnovan.huangmei.utils.logD
import com.telnovan.huangmei.utils.showToast

class DeleteResultListener : QueryListListener<BatchResult>() {
    override fun done(list: List<BatchResult>?, e: BmobException?) {
        // A non-null list takes this branch even when e is set, so the else branch runs only with
        // an error and no list.
        if (e == null || list != null) {
            list?.count { it.isSuccess }.toString().showToast()
            list?.count { it.isSuccess }.toString().logD()
        } else {
            e.message.toString().showToast()
            e.message.toString().logD()
        }
    }
}
