/*
 * Holds the keyword lists for the search screen and records each search. Hot keywords come from a
 * Bmob query: entries not flagged isDelete, with searchCount above 10, sorted by searchCount from
 * high to low and capped at the given limit. Recent keywords are written with Paper under
 * "recent_keyword" and read back through CacheManager under the same key. search() stores the
 * chosen keyword, moves it to the front of the recents, saves them, then starts the search.
 * hotLoading and recentBusy are observable flags for the view.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.mvvm.image.SearchKeyword
import com.telnovan.huangmei.tool.CacheManager
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.convertByLanguage
import io.paperdb.Paper

class SearchViewModel(private val context: Context) {

    val hotKeywords: ArrayList<SearchKeyword> = arrayListOf()
    var recentKeywords: ArrayList<SearchKeyword> = arrayListOf()
        private set

    private var keyword = ObservableField<SearchKeyword>(SearchKeyword())
    val hotLoading = ObservableBoolean(false)
    val recentBusy = ObservableBoolean(false)

    private fun loadHotKeywords(limits: Int) {
        val query = BmobQuery<SearchKeyword>()
        query.order("-searchCount")
        query.addWhereNotEqualTo("isDelete", true)
        query.addWhereGreaterThan("searchCount", 10)
        query.setLimit(limits)
        query.findObjects(object : FindListener<SearchKeyword>() {
            override fun done(data: MutableList<SearchKeyword>?, e: BmobException?) {
                // The list is replaced only by a successful, non-empty result that differs from
                // the current one. hotLoading is cleared whatever the result.
                if (e == null && !data.isNullOrEmpty() && hotKeywords != data) {
                    hotKeywords.clear()
                    data!!.forEach {
                        it.text = it.text.convertByLanguage()
                        // A status of "hot" is shown as a flame prefix, and any other status
                        // string is put before the text as it is.
                        it.displayText = (if (it.status == "hot") "🔥" else it.status) + it.text.convertByLanguage()
                    }
                    hotKeywords.addAll(data)
                }
                hotLoading.set(false)
            }
        })
    }

    fun refreshHot(limits: Int = 40) {
        hotLoading.set(true)
        loadHotKeywords(limits)
    }

    /**
     * An entry already in the list is moved rather than duplicated. For example, [A, B, C] becomes
     * [B, A, C] after searching B. The whole list is saved after each change.
     */
    private fun addRecentKeyword() {
        recentBusy.set(true)
        if (keyword.get() in recentKeywords) recentKeywords.remove(keyword.get())
        keyword.get()?.let { recentKeywords.add(0, it) }
        recentBusy.set(false)
        Paper.book().write("recent_keyword", recentKeywords)
    }

    fun clearRecent() {
        recentBusy.set(true)
        recentKeywords.clear()
        recentBusy.set(false)
        Paper.book().write("recent_keyword", recentKeywords)
    }

    /**
     * Clears and refills the same list object instead of assigning a new one.
     */
    fun loadRecentKeywords() {
        recentBusy.set(true)
        recentKeywords.clear()
        recentKeywords.addAll(CacheManager.load<SearchKeyword>("recent_keyword"))
        recentBusy.set(false)
    }

    /**
     * With a null svh, the previously stored keyword is moved to the front again and no search
     * starts.
     */
    fun search(ctx: Context, svh: SearchKeyword?) {
        svh?.also {
            keyword.set(it)
        }
        addRecentKeyword()

        svh?.let {
            BizUtil.startSearch(ctx, it)
        }
    }
}
