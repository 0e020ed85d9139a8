/*
 * Pages through HmPic records from Bmob in descending sort order, skipping deleted rows and
 * keeping only status 1, with each record's user included. Results fill images in place, and the
 * loading and endReached flags report progress to the screen.
 */
package com.telnovan.huangmei.mvvm.fans

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.utils.BizUtil

class FansImageViewModel {
    val loading = ObservableBoolean(false)
    val endReached = ObservableBoolean(false)
    private val pageSize: Int = 20
    var page = 1
        private set
    val images: ArrayList<HmPic> = ArrayList()

    fun loadNextPage() { page++; loadImages() }

    fun loadImages() {
        loading.set(true)
        val query: BmobQuery<HmPic> = BmobQuery()
        query.order("-sort")
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("status", 1)
        query.include("user")
        query.setSkip(pageSize * (page - 1))
        query.setLimit(pageSize)
        query.findObjects(object : FindListener<HmPic>() {
            override fun done(list: MutableList<HmPic>?, ex: BmobException?) {
                // A short page marks the end; for example, 7 rows out of 20 means nothing more to
                // load. This check runs even when an error came back.
                if (list != null && list.size < pageSize) {
                    endReached.set(true)
                }
                // A failed later page rolls the counter back so the next request repeats it.
                if (ex != null && page > 1) {
                    page--
                }
                if (ex == null && list != null && list.isNotEmpty()) {
                    // Sorting is descending, so on page one list[0] carries the highest sort, and
                    // that value is handed to BizUtil.saveLatestPicSort.
                    if (page == 1) {
                        images.clear()
                        BizUtil.saveLatestPicSort(list[0].sort)
                    }
                    images.addAll(list)
                }
                loading.set(false)
            }
        })
    }
}
