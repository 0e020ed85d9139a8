/*
 * Fetches SnsComment rows from Bmob, newest first, in pages of pageSize. It leaves out rows whose
 * isDeleted is true, includes the user, videoInfo and snsInfo pointers, and appends the rows to
 * comments. loading and endReached signal the screen, and page is readable from outside but is
 * advanced only here.
 */
package com.telnovan.huangmei.tool

import android.content.Context

import androidx.databinding.ObservableBoolean

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.telnovan.huangmei.entity.SnsComment

class XCommentListViewModel(context: Context) {

    val comments = arrayListOf<SnsComment>()
    val loading = ObservableBoolean(false)
    val endReached = ObservableBoolean(false)
    var page = 1
        private set

    // ========== 基础配置 ==========
    private val context: Context = context
    private val pageSize = 20

    fun loadComments() {
        // The page advances after each successful load, so each load adds the next page to the
        // list.
        loading.set(true)

        val query = BmobQuery<SnsComment>()
        query.order("-createdAt")
        query.setLimit(pageSize)
        // For page 3 the skip is (3 - 1) * 20 = 40, so rows 41 to 60 are fetched.
        query.setSkip((page - 1) * pageSize)
        // 过滤已删除数据

        query.addWhereNotEqualTo("isDeleted", true)
        // 关联查询
        query.include("user,videoInfo,snsInfo")

        query.findObjects(object : FindListener<SnsComment>() {
            override fun done(list: MutableList<SnsComment>?, e: BmobException?) {
                // A failed or empty result leaves comments and page unchanged, so the next call
                // retries the same page.
                if (e == null && !list.isNullOrEmpty()) {
                    if (page == 1) {
                        comments.clear()
                    }
                    comments.addAll(list)
                    page++
                }
                loading.set(false)
                // Set after loading, so the adapter's loadMoreComplete cannot undo loadMoreEnd.
                if (e == null && (list == null || list.size < pageSize)) {
                    // A null list or a short page, say 7 rows when 20 were asked for, ends paging;
                    // an empty list does too.
                    endReached.set(true)
                }
            }
        })
    }
}
