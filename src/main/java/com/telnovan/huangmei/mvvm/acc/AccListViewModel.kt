/*
 * Loads pages of up to 20 Acc records from Bmob, filtered by type, into one list that the screen's
 * adapter shares. refresh and loadMore only set the page and start a query. The callback appends
 * results, clears the list first on page 0, and records the batch size. The loading flag goes true
 * before each query and false after each result, success or failure.
 */
package com.telnovan.huangmei.mvvm.acc

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertByLanguage

class AccListViewModel {
    var lastCount = 0
    var type = 0
    var page = 0
        private set
    val loading: ObservableBoolean = ObservableBoolean(false)
    val accs: ArrayList<Acc> = ArrayList()
    private val pageSize = 20

    fun refresh() {
        page = 0
        loadAccs()
    }

    fun loadMore() {
        page++
        loadAccs()
    }

    /**
     * A full page suggests more: 20 gives true, 13 or 0 gives false.
     */
    fun hasMore() = lastCount != 0 && lastCount % pageSize == 0

    private fun loadAccs() {
        loading.set(true)
        val query = BmobQuery<Acc>()
        query.order("-order")
        query.addWhereNotEqualTo("isDeleted", true)
        // Types 1 to 3 add a vocalType match to status 0, type 4 asks for status 1, and any other
        // type adds no status filter.
        when (type) {
            0 -> query.addWhereEqualTo("status", 0)
            1 -> {
                query.addWhereEqualTo("vocalType", 1)
                query.addWhereEqualTo("status", 0)
            }
            2 -> {
                query.addWhereEqualTo("vocalType", 2)
                query.addWhereEqualTo("status", 0)
            }
            3 -> {
                query.addWhereEqualTo("vocalType", 3)
                query.addWhereEqualTo("status", 0)
            }
            4 -> query.addWhereEqualTo("status", 1)
        }
        query.include("opera,sns,user")
        query.setLimit(pageSize)
        // Page 2 skips 40 rows and returns rows 41 to 60 at most.
        query.setSkip(pageSize * page)
        query.findObjects(object : FindListener<Acc>() {
            override fun done(data: MutableList<Acc>?, e: BmobException?) {
                if (e == null && data != null) {
                    if (page == 0) accs.clear()
                    data.forEach { it.title = convertByLanguage(it.title) }
                    accs.addAll(data)
                    // Only the first page of the unfiltered list stores its top order value, the
                    // highest one under the descending sort.
                    if (type == 0 && page == 0 && data.isNotEmpty()) {
                        SharedPreferencesUtil.saveInt("max_acc_order", data[0].order)
                    }
                }
                // Set even on error, where it becomes 0, so hasMore turns false.
                lastCount = data?.size ?: 0
                loading.set(false)
            }
        })
    }
}
