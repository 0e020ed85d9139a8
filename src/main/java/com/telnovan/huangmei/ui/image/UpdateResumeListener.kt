/*
 * Resumes a suspended coroutine from a Bmob update callback, passing the exception, or null on
 * success, as a value instead of throwing.
 */
package com.telnovan.huangmei.ui.image

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import kotlin.coroutines.Continuation

class UpdateResumeListener(private val cont: Continuation<BmobException?>) : UpdateListener(){
    override fun done(e: BmobException?) {
        cont.resumeWith(Result.success(e))
    }
}
