package com.telnovan.huangmei.compose

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.entity.Drama
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Bmob lookups for the screens Hilt injects.
 */
class BmobRepository @Inject constructor() {

    /** The first drama stored under this name, or null when there is none or the query fails. */
    suspend fun findDramaByName(name: String): Drama? = suspendCoroutine { cont ->
        BmobQuery<Drama>().addWhereEqualTo("name", name).setLimit(1)
            .findObjects(object : FindListener<Drama>() {
                override fun done(list: List<Drama>?, e: BmobException?) {
                    cont.resume(if (e == null) list?.firstOrNull() else null)
                }
            })
    }
}
