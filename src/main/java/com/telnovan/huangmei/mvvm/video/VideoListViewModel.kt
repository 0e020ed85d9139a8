/*
 * Holds a paged video list for data binding, queried from Bmob 200 rows at a time. refresh resets
 * to page 1 and loadNextPage advances it. Both call loadVideos, which builds the query from the
 * first checked tag, a stored preference and the optional user filter. loading is set for each
 * request, and hasMore records whether the last page was full. A stale result is dropped, and a
 * failed later page is rolled back.
 */
package com.telnovan.huangmei.mvvm.video

import androidx.databinding.ObservableBoolean

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertByLanguage

class VideoListViewModel {
    val pageSize: Int = 200
    var page: Int = 1
        private set
    var filterByUser: Boolean = false
    val videos: ArrayList<HmVideo> = arrayListOf()
    val loading: ObservableBoolean = ObservableBoolean(false)
    /**
     * Built once at construction, from the stored video_types or from a fixed fallback list.
     */
    val tags: ArrayList<SimpleTag> = loadTags()
    var user: User? = null
    var hasMore: Boolean = true

    private fun loadVideos() {
        loading.set(true)
        val requestPage = page
        // The id of the first checked tag; it is null when no tag is checked, which reaches the
        // else branch below.
        val type = tags.filter { it.isChecked }.firstOrNull()?.id
        BmobQuery<HmVideo>().apply {
            // When the stored should_show_videos value is 2, only rows whose sType is "web" are
            // queried.
            if (SharedPreferencesUtil.getInt("should_show_videos") == 2) {
                addWhereEqualTo("sType", "web")
            }
            order("-order,-createdAt")
            setLimit(pageSize)
            setSkip(pageSize * (page - 1))
            addWhereEqualTo("isDeleted", false)
            addWhereNotEqualTo("hideInVideoList", true)
        }.apply {
            // Tag 1 replaces the default order with play count and -1 with warning count; any
            // other id except 0 filters by vType instead of reordering.
            when (type) {
                // the newest list keeps the default order
                0 -> {}
                1 -> order("-playedCount,-createdAt")
                -1 -> order("-warningCount,-createdAt")
                else -> addWhereEqualTo("vType", type)
            }
            // Applies only when filterByUser is set and a user is present; otherwise the likes
            // condition is left out.
            if (filterByUser) user?.let {
                addWhereEqualTo("likes", BmobPointer(it))
            }
        }.findObjects(object : FindListener<HmVideo>() {
            override fun done(list: MutableList<HmVideo>?, error: BmobException?) {
                // A result for a page other than the current one is outdated and dropped.
                if (requestPage != page) return
                if (list != null && error == null) {
                    // Only a full page of 200 keeps hasMore true; 150 rows sets it false.
                    hasMore = list.size >= pageSize
                    if (page == 1) {
                        videos.clear()
                        // Only for tag 0 on page 1, the first row, which has the highest order
                        // under the descending sort, is stored as max_video_sort.
                        if (type == 0 && list.isNotEmpty()) {
                            SharedPreferencesUtil.putInt("max_video_sort", list.first().order)
                        }
                    }
                    list.forEach { it.title = convertByLanguage(it.title) }
                    videos.addAll(list)
                } else if (page > 1) {
                    // A page that failed to load is requested again on the next call.
                    page -= 1
                }
                loading.set(false)
            }
        })
    }


    private fun loadTags(): ArrayList<SimpleTag> {
        var result: ArrayList<SimpleTag>? = null
        val videoTypes = SharedPreferencesUtil.getString("video_types")
        // Parsed tags get badge "0". A missing or empty string, or a parse that yields no tags,
        // falls back to the built-in list with id 0 checked.
        if (videoTypes != null && videoTypes.isNotEmpty()) {
            result = BizUtil.parseTags(videoTypes)
            result?.forEach {
                it.badge = "0"
            }
        }
        result = result ?: arrayListOf()
        if (result.isEmpty()) {
            result.add(SimpleTag("最新", 0, isChecked = true))
            result.add(SimpleTag("最热", 1))
            result.add(SimpleTag("名段", 2))
            result.add(SimpleTag("访谈", 6))
            result.add(SimpleTag("教学", 5))
            result.add(SimpleTag("其他", 10))
        }
        return result
    }

    fun loadNextPage() {
        page += 1
        loadVideos()
    }

    fun refresh() {
        page = 1
        loadVideos()
    }
}
