/*
 * Shows one kind of search result in a paged, pull-to-refresh list. The res type given to the
 * factory picks both the row layout and the query that refreshRes runs. Most queries read Bmob
 * tables one page at a time and hand their rows to applyData. applyData localizes text, sizes
 * images, appends to the list the adapter shares, and sets the load-more and no-data states. News
 * comes from a Retrofit service instead: items are mapped to HmNews, saved back to Bmob through
 * gatherNews, and a first page with no items falls back to searchNews. Arguments are read in
 * onCreate before onViewCreated builds the adapter, and page must be set before each refreshRes
 * call.
 */
package com.telnovan.huangmei.mvvm.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.bmob.v3.BmobBatch
import cn.bmob.v3.BmobObject
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.datatype.BatchResult
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.QueryListListener
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.acc.Acc
import com.telnovan.huangmei.mvvm.acc.AccActivity
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.artist.ArtistActivity
import com.telnovan.huangmei.mvvm.hmnews.HmNews
import com.telnovan.huangmei.mvvm.image.PicPager2Activity
import com.telnovan.huangmei.mvvm.jdapi.JDNews
import com.telnovan.huangmei.mvvm.jdapi.JDNewsResponse
import com.telnovan.huangmei.mvvm.jdapi.News360Response
import com.telnovan.huangmei.mvvm.jdapi.News360ResponseResult
import com.telnovan.huangmei.mvvm.nlg.Knowledge
import com.telnovan.huangmei.mvvm.nlg.NlgListActivity
import com.telnovan.huangmei.mvvm.sgApi.KgSongSearchResponse
import com.telnovan.huangmei.mvvm.show.HmShow
import com.telnovan.huangmei.mvvm.show.ShowActivity
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.mvvm.xmly.ResXmlyFragment
import com.telnovan.huangmei.retrofit.JDNewsApi
import com.telnovan.huangmei.retrofit.JDNewsService
import com.telnovan.huangmei.retrofit.JdImageurl
import com.telnovan.huangmei.retrofit.JdnNews
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.DateTimeUtil
import com.telnovan.huangmei.utils.DesignUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.convertToSimplified
import com.telnovan.huangmei.utils.isChuanInAllOpera
import com.telnovan.huangmei.utils.logD
import com.telnovan.huangmei.utils.playVideo
import com.telnovan.huangmei.utils.screenWidth
import com.telnovan.huangmei.utils.showDeleteBmobObjectDialog
import com.telnovan.huangmei.utils.toast
import io.paperdb.Paper
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The unchecked casts are the list casts in onNewsResResponse, applyData and the picture click
 * handler.
 */
@Suppress("UNCHECKED_CAST")
open class ResFragment : BaseFragment() {

    /**
     * Argument keys under which create2 stores the search inputs and onCreate reads them back.
     */
    companion object {
        const val KEY_WORD = "keyword"
        const val KEY_WORD_TYPE = "keyword_type"
        const val RES_TYPE = "resType"
        const val EXTRA = "extra"

        @JvmStatic
        fun newInstance(keyword: String, res: String, keywordType: String, extra: String): ResFragment {
            return create2(keyword, res, keywordType, extra)
        }

        /** The troupe screen's form: name2, the troupe's other name, is passed as extra. */
        fun create(keyword: String, res: String, name2: String = ""): ResFragment =
            create2(keyword, res, extra = name2)

        /**
         * Trims keyword and keywordType but stores res and extra as given. A res of "xmly" yields
         * a ResXmlyFragment with the same bundle; any other value yields a plain ResFragment,
         * whose refreshRes does nothing for types it does not list.
         */
        fun create2(keyword: String, res: String, keywordType: String = "", extra: String = ""): ResFragment {
            val args = Bundle()
            val fragment: ResFragment
            args.putString(KEY_WORD, keyword.trim())
            args.putString(KEY_WORD_TYPE, keywordType.trim())
            args.putString(RES_TYPE, res)
            args.putString(EXTRA, extra)
            if (res == "xmly") {
                fragment = ResXmlyFragment()
                fragment.arguments = args
                return fragment
            }
            fragment = ResFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Backing store for keyword. searchOpera and searchPics overwrite it, so later refreshes and
     * load-more pages reuse the cleaned value.
     */
    private var _keyword = ""
    /**
     * Protected so subclasses such as ResXmlyFragment can read and replace the search text.
     */
    protected var keyword: String
        get() = _keyword
        set(value) {
            _keyword = value
        }

    /**
     * Only searchPics reads this; the value "artist" limits the picture query to the artist
     * fields.
     */
    private var keywordType = ""

    /**
     * The res type from the arguments; it drives the refreshRes dispatch, the row layout, the
     * layout manager and which rows allow the delete dialog on long press.
     */
    protected var type: String? = null

    /**
     * Comma-separated extra names; the video, artist and show searches add one set of clauses for
     * each part.
     */
    private var extra: String = ""

    /**
     * Row layout given to SimpleBrvahAdapter; onCreate replaces the default by type, so it must be
     * final before onViewCreated creates the adapter.
     */
    private var _item: Int = R.layout.item_opera_grid
    protected var item: Int
        get() = _item
        set(value) {
            _item = value
        }

    /**
     * The adapter is built on this same instance, so each change here is followed by
     * notifyDataSetChanged. A fragment fills it with one item type, which the click handlers'
     * casts depend on.
     */
    var list = ArrayList<Any>()
    protected lateinit var rv: androidx.recyclerview.widget.RecyclerView
    protected lateinit var swipe: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    private lateinit var llNoData: LinearLayout
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * One-based page number; paged queries skip pageSize * (page - 1) rows, e.g. page 3 with 50
     * per page skips 100 rows.
     */
    var page = 1
    var pageSize = 50
    /**
     * Retrofit service used by searchNews360.
     */
    private var newsService: JDNewsService = JDNewsApi.instance.service
    /**
     * Maps a JdnNews item to HmNews. The image falls back to the first imageurls entry when img is
     * empty. The title key is cut to 8 characters, e.g. a 12-character key keeps its first 8, and
     * the timestamp is the moment of mapping.
     */
    fun jdnNewsToHmNews(jdnNews: JdnNews): HmNews {
        val hmNews = HmNews()
        hmNews.title = "${jdnNews.title}"
        hmNews.image = "${jdnNews.img}"
        if (jdnNews.img.isNullOrEmpty()) {
            if (!jdnNews.imageurls.isNullOrEmpty()) {
                hmNews.image = "${(jdnNews.imageurls!![0] as? JdImageurl)?.url}"
            }
        }

        hmNews.time = "${jdnNews.pubDate}"
        hmNews.url = "${jdnNews.link}"
        hmNews.webUrl = "${jdnNews.link}"
        BusinessUtil.getTitleKey(hmNews.title)?.let {
            if (it.length > 8) {
                hmNews.titleKey = it.substring(0, 8)
            } else {
                hmNews.titleKey = it
            }
        }
        hmNews.timeStamp = System.currentTimeMillis()
        return hmNews
    }

    /**
     * Returns null for titles containing the fixed phrase below; gatherNews drops those through
     * mapNotNull.
     */
    private fun jdNewsToHmNews(news: JDNews): HmNews? {
        val hmNews = HmNews()
        if (news.title.contains("京剧猫")) {
            return null
        }
        hmNews.title = news.title
        // A non-blank url is passed through BizUtil.convertNewsUrl, otherwise webUrl is used;
        // webUrl falls back to url the other way round.
        hmNews.url = if (news.url.isNotBlank()) BizUtil.convertNewsUrl(news.url) else news.webUrl
        hmNews.image = news.img
        hmNews.time = news.time
        hmNews.webUrl = if (news.webUrl.isNotBlank()) news.webUrl else news.url
        BusinessUtil.getTitleKey(news.title)?.let {
            hmNews.titleKey = if (it.length > 8) {
                it.substring(0,8)
            } else {
                it
            }
        }
        // A blank time leaves the item stamped with the current time instead of a parsed one.
        hmNews.timeStamp = if (news.time.isNotBlank()) {
            DateTimeUtil.parseTime("${news.time}")
        } else {
            System.currentTimeMillis()
        }
        return hmNews
    }

    /**
     * Copies title, url, image and time only; webUrl and titleKey are not carried over.
     */
    fun convertHmNewsToJdNews(hNews: HmNews): JDNews {
        val news = JDNews()
        news.title = hNews.title
        news.url = hNews.url
        news.img = hNews.image
        news.time = hNews.time
        return news
    }

    /**
     * Loads news for the keyword from the news service on a background thread and passes the
     * outcome to onNewsResFailure or onNewsResResponse on the main thread.
     */
    private fun searchNews360() {
        val keywordTmp = BizUtil.composeSearchText(keyword, getString(R.string.opera_name))
        // The composed search text is capped at 8 characters, e.g. a 12-character text keeps its
        // first 8.
        val query = if (keywordTmp.length > 8) {
            keywordTmp.substring(0, 8)
        } else {
            keywordTmp
        }
        // The request runs on IO and the result is handled on Main, because the handlers touch the
        // swipe view, the adapter and the list.
        GlobalScope.launch(Dispatchers.IO) {
            // Any exception from the call becomes null, which below stops the spinner and ends
            // load-more without changing the list.
            val response = try {
                newsService.getNews360(query, "jsonp")
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                if (response == null) {
                    swipe.isRefreshing = false
                    adapter.loadMoreEnd()
                    return@withContext
                }
                if (!response.isSuccessful) {
                    onNewsResFailure()
                } else {
                    onNewsResResponse(response)
                }
            }
        }
    }

    /**
     * Retrofit callback that turns song search hits into HmVideo rows. fragment must be assigned
     * before the call is enqueued, as both methods dereference it.
     */
    class SearchKgVideosCallback: Callback<KgSongSearchResponse> {
        lateinit var fragment: ResFragment
        override fun onFailure(call: Call<KgSongSearchResponse>, t: Throwable) {
            // A failed call only stops the spinner and shows a toast; the list and page stay as
            // they are.
            fragment.swipe?.isRefreshing = false
            "${fragment.getString(R.string.no_data)}".toast()
        }

        override fun onResponse(
            call: Call<KgSongSearchResponse>,
            response: Response<KgSongSearchResponse>
        ) {
            val data = response.body()
            val songs = data?.data?.songs
            if (songs != null) {
                val videos = ArrayList<HmVideo>()
                songs.forEach {
                    val video = HmVideo()
                    video.url = "${it.hash}"
                    video.sType = "kg"
                    // The cover address is built only when cover is longer than 8 characters,
                    // using its first 8 characters as a directory; shorter covers leave coverImage
                    // empty.
                    video.coverImage = if (it.cover.length > 8) "http://imge.kugou.com/mvhdpic/${it.cover.substring(0, 8)}/${it.cover}" else ""
                    // Fixed 800x480 size, so applyData gives these rows a display height of
                    // screenWidth * 480 / 800, e.g. 648 on a 1080-pixel screen.
                    video.width = 800
                    video.height = 480
                    video.sKey = "${it.hash}"
                    video.deleted = false
                    video.vType = 10
                    video.order = -100
                    // Removes the <em> highlight tags the search results wrap around matches.
                    video.title = it.songName.replace("<em>", "").replace("</em>", "")
                    video.playedCount = 10
                    videos.add(video)
                }
                // These videos carry no objectId set here, so applyData's batch step saves them to
                // Bmob.
                fragment.applyData(videos, null)
            } else {
                // No song list is handled like an error: applyData ends load-more and keeps the
                // no-data view hidden.
                fragment.applyData(null, null)
            }
        }
    }

    /**
     * Retrofit callback for the JDNewsResponse search; like the song callback, its fragment must
     * be set before use.
     */
    class SearchNewsJdCallback: Callback<JDNewsResponse> {
        lateinit var fragment: ResFragment
        override fun onFailure(call: Call<JDNewsResponse>, t: Throwable) {
            fragment.swipe?.isRefreshing = false
            fragment.adapter.loadMoreComplete()
            // Rolls page back after a failed load so the next load-more asks for the same page
            // again; page never drops below 1.
            if (fragment.page > 1) {
                fragment.page--
            }
        }

        override fun onResponse(
            call: Call<JDNewsResponse>,
            response: Response<JDNewsResponse>
        ) {
            // Load-more is ended on every response, so this source delivers at most one page per
            // refresh.
            fragment.swipe?.isRefreshing = false
            fragment.adapter.loadMoreEnd()
            val newsList = response.body()?.result?.body?.pagebean?.contentList
            if (newsList == null || !response.isSuccessful) {
                return
            }
            // A first page replaces the list; when that page is empty, the Bmob news search runs
            // as a fallback and fills the list on its own.
            if (fragment.page == 1) {
                fragment.list.clear()
                if (newsList.size < 1) {
                    fragment.searchNews(fragment.keyword)
                }
            }
            if (newsList.isNotEmpty()) {
                // The raw items are stored to Bmob through gatherNews before being mapped for
                // display.
                fragment.gatherNews(ArrayList(newsList))
                fragment.list.addAll(newsList.map { f -> fragment.jdnNewsToHmNews(f) })
            }
            fragment.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adds Bmob news whose title or keyword field contains the keyword, newest 50 by timeStamp,
     * skipping titles already in the list. It assumes the list holds only HmNews, since every
     * element is cast.
     */
    fun searchNews(keyword: String) {
        // Without the isChuanInAllOpera condition this search does nothing, leaving an empty first
        // page empty.
        if (!isChuanInAllOpera()) return
        val query1 = BmobQuery<HmNews>()
        val ors = ArrayList<BmobQuery<HmNews>>()

        val query2 = BmobQuery<HmNews>().addWhereContains("title", keyword)
        ors.add(query2)

        val query3 = BmobQuery<HmNews>().addWhereContains("keyword", keyword)
        ors.add(query3)

        query1.or(ors)
            .addWhereEqualTo("isDeleted", false)
            .setLimit(50)
            .order("-timeStamp")
            .addWhereEqualTo("flag", 0)
            .findObjects(object : FindListener<HmNews>() {
                override fun done(news: MutableList<HmNews>?, e: BmobException?) {
                    if (news != null && e == null && news.size > 0) {
                        // Duplicates are judged by the titles already in the list, compared with
                        // each new title before it is converted by language.
                        val existingTitles = list.map { (it as HmNews).title }
                        news.forEach { newsToday ->
                            if (!existingTitles.contains(newsToday.title)) {
                                // Titles are converted here because these rows bypass applyData.
                                newsToday.title = newsToday.title.convertByLanguage()
                                list.add(newsToday)
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Pages through Bmob videos that are not deleted and passes each result, or error, to
     * applyData.
     */
    private fun searchVideos() {
        val bmobQuery = BmobQuery<HmVideo>()
            .addWhereEqualTo("isDeleted", false)
            .setSkip(pageSize * (page - 1))
            .setLimit(pageSize)
        // Under isChuanInAllOpera the query ORs title and tags "contains" clauses for the keyword
        // and each extra part; otherwise it needs an exact title match.
        if (isChuanInAllOpera()) {
            val ors: ArrayList<BmobQuery<HmVideo>> = ArrayList()
            var tmpQuery = BmobQuery<HmVideo>()
            tmpQuery.addWhereContains("title", BizUtil.stripPunctuation(keyword))
            ors.add(tmpQuery)
            tmpQuery = BmobQuery<HmVideo>()
            tmpQuery.addWhereContains("tags", BizUtil.stripPunctuation(keyword))
            ors.add(tmpQuery)
            if (extra.isNotBlank()) {
                if (!extra.contains(",")) {
                    tmpQuery = BmobQuery<HmVideo>()
                        .addWhereContains("title", BizUtil.stripPunctuation(extra))
                    ors.add(tmpQuery)
                    tmpQuery = BmobQuery<HmVideo>()
                        .addWhereContains("tags", BizUtil.stripPunctuation(extra))
                    ors.add(tmpQuery)
                } else {
                    // Each comma-separated part adds its own title and tags clauses, e.g. extra
                    // "a,b" brings the total to six clauses.
                    val extras = extra.split(",")
                    extras.forEach {
                        tmpQuery = BmobQuery<HmVideo>()
                        tmpQuery.addWhereContains("title", BizUtil.stripPunctuation(it))
                        ors.add(tmpQuery)
                        tmpQuery = BmobQuery<HmVideo>()
                        tmpQuery.addWhereContains("tags", BizUtil.stripPunctuation(it))
                        ors.add(tmpQuery)
                    }
                }
            }
            bmobQuery.or(ors)
        } else {
            bmobQuery.addWhereEqualTo("title", BizUtil.stripPunctuation(keyword))
        }
        // The first search for a stripped keyword sorts by playedCount and records a flag; every
        // later search for it, including later pages, sorts by order.
        if (SharedPreferencesUtil.getBoolean("videoSearched:${BizUtil.stripPunctuation(keyword)}", false)) {
            bmobQuery.order("-order")
        } else {
            bmobQuery.order("-playedCount")
            SharedPreferencesUtil.putBoolean("videoSearched:${BizUtil.stripPunctuation(keyword)}", true)
        }
        bmobQuery.findObjects(object : FindListener<HmVideo>() {
            override fun done(videos: MutableList<HmVideo>?, e: BmobException?) {
                // Every case, including an error with or without a list, goes to applyData.
                applyData(videos, e)
            }
        })
    }

    /**
     * Loads FocusNews rows: with isSuperman, those whose title contains the keyword, sorted by
     * dramaOrder; otherwise those whose albumName contains the keyword, newest first. Neither
     * branch sets skip or limit.
     */
    private fun searchFocus(isSuperman: Boolean = false) {
        val query = if (isSuperman) {
            BmobQuery<FocusNews>()
                .addWhereContains("title", keyword)
                .order("-dramaOrder")
        } else {
            val query2 = BmobQuery<FocusNews>()
            val qs: ArrayList<BmobQuery<FocusNews>> = ArrayList()
            // A comma-separated keyword gives one albumName clause per part, e.g. "a,b" gives two.
            if (keyword.contains(",")) {
                val keywords = keyword.split(",")
                keywords.forEach {
                    val tmpQuery = BmobQuery<FocusNews>().addWhereContains("albumName", it)
                    qs.add(tmpQuery)
                }
            } else {
                val tmpQuery = BmobQuery<FocusNews>().addWhereContains("albumName", keyword)
                qs.add(tmpQuery)
            }
            query2.or(qs).order("-createdAt")
        }
        query
            .addWhereEqualTo("isDeleted", false)
            .findObjects(object : FindListener<FocusNews>() {
                override fun done(focuses: MutableList<FocusNews>?, e: BmobException?) {
                    applyData(focuses, e)
                }
            })
    }

    /**
     * Finds non-deleted Knowledge rows whose tags or content contain the keyword; no skip or limit
     * is set, so each call asks for the same rows.
     */
    private fun searchKnowledge() {
        val query1 = BmobQuery<Knowledge>().addWhereEqualTo("isDeleted", false)
        val ors: ArrayList<BmobQuery<Knowledge>> = ArrayList()
        val query2 = BmobQuery<Knowledge>().addWhereContains("tags", keyword)
        ors.add(query2)
        val query3 = BmobQuery<Knowledge>().addWhereContains("content", keyword)
        ors.add(query3)
        query1.or(ors).findObjects(object : FindListener<Knowledge>() {
            override fun done(results: MutableList<Knowledge>?, error: BmobException?) {
                applyData(results, error)
            }
        })
    }

    /**
     * Stops the spinner and steps page back by one, never below 1, so the failed page is retried
     * on the next load-more.
     */
    private fun onNewsResFailure() {
        swipe.isRefreshing = false
        if (page > 1) page--
        adapter.loadMoreComplete()
    }

    /**
     * Handles a successful news response. The first page clears the list and triggers the Bmob
     * fallback when empty. Items are saved through gatherNews and then mapped for display.
     */
    private fun onNewsResResponse(response: Response<News360Response>) {
        swipe.isRefreshing = false
        adapter.loadMoreEnd()
        val newsData = response.body()?.data
        val newsList = newsData?.result
        if (newsList == null || response.isSuccessful == false) {
            return
        }
        // Clearing happens only on page 1, so a later page appends to what is shown.
        if (page == 1) {
            list.clear()
            val searchItemsCount = response.body()?.data?.result?.size ?: 0
            if (searchItemsCount < 1) {
                searchNews(keyword)
            }
        }
        val newsItems = response.body()?.data?.result ?: arrayListOf<News360ResponseResult>() as ArrayList<News360ResponseResult>
        if (newsItems.isNotEmpty()) {
            gatherNews(newsItems as java.util.ArrayList<*>)
            val newses = newsItems.map { news360ToHmNews(it) }
            // New items are appended only while the list size is a multiple of pageSize, e.g. 0 or
            // 50 items appends, 37 does not.
            if (list.size % pageSize == 0) {
                list.addAll(newses)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Maps the supported news types to HmNews, tags each with the current keyword, drops those
     * with a blank url, and inserts the rest into Bmob in one batch. Any other element type is
     * ignored, and an empty result sends no request.
     */
    fun gatherNews(newses: ArrayList<*>) {
        val newsList = newses.mapNotNull {
            val news = when (it) {
                is JDNews -> {
                    jdNewsToHmNews(it)
                }
                is News360ResponseResult -> {
                    news360ToHmNews(it)
                }
                is JdnNews -> {
                    jdnNewsToHmNews(it)
                }
                else -> {
                    null
                }
            }
            // news is null for dropped JDNews items, so the keyword is set only on real results.
            news?.keyword = keyword
            news
        }.filter {
            // Rows without a url are not stored, since a news row is opened by its address.
            !it.url.isNullOrBlank()
        }
        if (newsList.isEmpty()) return else {
            BmobBatch().insertBatch(newsList)
                    .doBatch(object : QueryListListener<BatchResult>() {
                        override fun done(results: MutableList<BatchResult>?, e: BmobException?) {

                        }
                    })
        }
    }

    /**
     * Shows the acc history saved locally with Paper instead of querying Bmob; a missing or empty
     * history becomes an empty list, which on page 1 shows the no-data view.
     */
    private fun loadAccHistory() {
        val accHistory: List<Acc>? = Paper.book()
            .read("history_list_acc", ArrayList<Acc>())
        applyData(
            if (accHistory.isNullOrEmpty()) {
                emptyList()
            } else {
                accHistory
            }, null
        )
    }

    /**
     * Starts the load for the current type and page. Open so subclasses can supply their own
     * source. Most branches end in applyData, which resets the spinner and load-more state.
     */
    protected open fun refreshRes() {
        when (type) {
            "acc" -> {
                // The special keyword "::history" switches acc and opera to the locally cached
                // history.
                if (keyword == "::history") {
                    loadAccHistory()
                } else {
                    searchAcc()
                }
            }
            "nlg" -> {
                searchKnowledge()
            }
            "operaByGenre" -> {
                searchOperaByGenre()
            }
            "artist" -> {
                searchArtists()
            }
            "mp" -> {
                searchFocus()
            }
            "mpByKeyword" -> {
                searchFocus(true)
            }
            "gather" -> {
                loadGather()
            }
            "video" -> {
                loadVideos()
            }
            "show" -> {
                searchShows()
            }
            "opera" -> {
                if (keyword == "::history") {
                    loadOperaHistory()
                } else {
                    searchOpera()
                }
            }
            "pic" -> {
                searchPics()
            }
            "news" -> {
                try {
                    searchNews360()
                } catch (e: IOException) { }
            }
        }
    }

    /**
     * Same as loadAccHistory but for the cached opera history list.
     */
    private fun loadOperaHistory() {
        val operaHistory: List<Opera>? = Paper.book()
            .read("opera_history_list_cache", ArrayList<Opera>())
        applyData(
            if (operaHistory.isNullOrEmpty()) {
                emptyList()
            } else {
                operaHistory
            }, null
        )
    }

    private fun loadGather() {}

    /**
     * Maps a News360ResponseResult to HmNews. time must hold a numeric timestamp, since toLong
     * throws on other text.
     */
    fun news360ToHmNews(news360Result: News360ResponseResult): HmNews {
        val news = HmNews()
        news.title = news360Result.title
        news.url = news360Result.url
        // img can hold several addresses separated by "|"; the first is used, e.g. "a.jpg|b.jpg"
        // gives "a.jpg".
        val image = news360Result.img.split("|")
        if (image.isNotEmpty()) {
            news.image = image[0]
        } else {
            news.image = news360Result.img
        }
        news.time = DateTimeUtil.formatTimestamp(news360Result.time.toLong())
        news.webUrl = news360Result.url
        news.rawUrl = news360Result.rawUrl
        BusinessUtil.getTitleKey(news360Result.title)?.let {
            news.titleKey = if (it.length > 8) {
                it.substring(0,8)
            } else {
                it
            }
        }
        // date, when present, sets the sort timestamp; a blank date falls back to the current
        // time.
        news.timeStamp = if (!news360Result.date.isNullOrBlank()) {
            DateTimeUtil.parseTime("${news360Result.date}")
        } else {
            System.currentTimeMillis()
        }
        return news
    }

    /**
     * Pages through non-deleted acc rows whose title contains the stripped keyword, highest order
     * first.
     */
    private fun searchAcc() {
        BmobQuery<Acc>().addWhereContains("title", BizUtil.stripPunctuation(keyword))
            .addWhereEqualTo("isDeleted", false)
            .setSkip(pageSize * (page - 1))
            .setLimit(pageSize)
            .order("-order")
            .findObjects(object : FindListener<Acc>() {
                override fun done(results: MutableList<Acc>?, error: BmobException?) {
                    applyData(results, error)
                }
            })
    }

    /**
     * Searches operas for the cleaned and simplified keyword, using the clauses from buildQueries.
     */
    private fun searchOpera() {
        // These replacements change the keyword field itself, so later pages and the preference
        // key below use the cleaned text.
        keyword = keyword.replace("《", "")
        keyword = keyword.replace("》", "")
        keyword = keyword.replace(",", "")
        keyword = keyword.replace("，", "")
        val keywordSimplified = keyword.convertToSimplified()
        val ors: ArrayList<BmobQuery<Opera>> = buildQueries(keywordSimplified)
        val bmobQuery = BmobQuery<Opera>()
            .or(ors)
            .addWhereEqualTo("isDeleted", false)
            .setSkip(pageSize * (page - 1))
            .setLimit(pageSize)
        // The first search for a keyword sorts by readCount and records a flag; later searches for
        // it sort by sortOrder.
        if (SharedPreferencesUtil.getBoolean("operaSearched:${keyword}", false)) {
            bmobQuery.order("-sortOrder")
        } else {
            bmobQuery.order("-readCount")
            SharedPreferencesUtil.putBoolean("operaSearched:${keyword}", true)
        }
        bmobQuery.findObjects(object : FindListener<Opera>() {
            override fun done(operas: MutableList<Opera>?, e: BmobException?) {
                applyData(operas, e)
            }
        })
    }

    /**
     * Pages through operas whose genre or genre2 equals the keyword exactly, most read first.
     */
    private fun searchOperaByGenre() {
        val bmobQuery = BmobQuery<Opera>()
        val ors = ArrayList<BmobQuery<Opera>>()
        val tmpQ1 = BmobQuery<Opera>().addWhereEqualTo("genre", keyword)
        ors.add(tmpQ1)
        val tmpQ2 = BmobQuery<Opera>().addWhereEqualTo("genre2", keyword)
        ors.add(tmpQ2)
        bmobQuery.or(ors)
                .addWhereEqualTo("isDeleted", false)
                .setSkip(pageSize * (page - 1))
                .setLimit(pageSize)
                .order("-readCount")
                .findObjects(object : FindListener<Opera>() {
                    override fun done(result: MutableList<Opera>?, error: BmobException?) {
                        applyData(result, error)
                    }

                })
    }


    /**
     * Builds the OR clauses for searchOpera. A keyword that maps to a genre code gives a single
     * exact type clause. Otherwise the ten columns below are each matched against the keyword:
     * "contains" under isChuanInAllOpera, exact equality otherwise.
     */
    private fun buildQueries(keywordSimplified: String): ArrayList<BmobQuery<Opera>> {
        // Codes above zero count as a genre; zero or less falls through to the text search.
        val code = BizUtil.mapGenreTextToCode(keywordSimplified)
        if (code > 0) {
            val codeQueries = ArrayList<BmobQuery<Opera>>()
            val q = BmobQuery<Opera>().addWhereEqualTo("type", code)
            codeQueries.add(q)
            return codeQueries
        }
        val likeColumns = listOf("title", "artist", "playName", "searchKeyword", "excerpt",
                                 "epigraph", "role", "genre", "genre2", "vTune")

        val ors: ArrayList<BmobQuery<Opera>> = ArrayList()
        // With a space, only the first two words are used, each on every column, which makes 20
        // clauses; e.g. "A B C" matches A and B and ignores C.
        if (keywordSimplified.split(" ").size > 1) {
            if (isChuanInAllOpera()) {
                likeColumns.forEach { it ->
                    val q1 = BmobQuery<Opera>().addWhereContains(it, keywordSimplified.split(" ")[0])
                    ors.add(q1)
                    val q2 = BmobQuery<Opera>().addWhereContains(it, keywordSimplified.split(" ")[1])
                    ors.add(q2)
                }
            } else {
                likeColumns.forEach { it ->
                    val q1 = BmobQuery<Opera>().addWhereEqualTo(it, keywordSimplified.split(" ")[0])
                    ors.add(q1)
                    val q2 = BmobQuery<Opera>().addWhereEqualTo(it, keywordSimplified.split(" ")[1])
                    ors.add(q2)
                }
            }
        } else {
            if (isChuanInAllOpera()) {
                likeColumns.forEach { it ->
                    val q1 = BmobQuery<Opera>().addWhereContains(it, keywordSimplified)
                    ors.add(q1)
                }
            } else {
                likeColumns.forEach { it ->
                    val q1 = BmobQuery<Opera>().addWhereEqualTo(it, keywordSimplified)
                    ors.add(q1)
                }
            }
        }
        return ors
    }


    /**
     * Searches pictures for one term. The keyword field is cut at the first space, then at the
     * first ASCII or full-width comma, and stripped of punctuation, e.g. "A B,C" becomes "A".
     */
    private fun searchPics() {
        if (keyword.contains(" ")) {
            keyword = keyword.split(" ")[0]
        }
        if (keyword.contains(",")) {
            keyword = keyword.split(",")[0]
        }
        if (keyword.contains("，")) {
            keyword = keyword.split("，")[0]
        }
        keyword = BizUtil.stripPunctuation(keyword)
        val query1 = BmobQuery<HmPic>()
        val ors: ArrayList<BmobQuery<HmPic>> = ArrayList()
        // Under isChuanInAllOpera the artist fields are matched by "contains", plus description
        // unless keywordType is "artist"; otherwise only exact artist or artist2 matches count.
        if (isChuanInAllOpera()) {
            // 关键词类型为艺人时，只搜艺人字段
            if (keywordType != "artist") {
                val query3 = BmobQuery<HmPic>().addWhereContains("description", keyword)
                ors.add(query3)
            }
            val query2 = BmobQuery<HmPic>().addWhereContains("artist", keyword)
            ors.add(query2)
            val query4 = BmobQuery<HmPic>().addWhereContains("artist2", keyword)
            ors.add(query4)
        } else {
            val query3 = BmobQuery<HmPic>().addWhereEqualTo("artist", keyword)
            ors.add(query3)
            val query4 = BmobQuery<HmPic>().addWhereEqualTo("artist2", keyword)
            ors.add(query4)
        }
        // Only pictures with status 0 that are not deleted are returned, one page at a time.
        val pq = query1.or(ors)
            .addWhereEqualTo("status", 0)
            .addWhereEqualTo("isDeleted", false)
            .setSkip(pageSize * (page - 1))
            .setLimit(pageSize)
        // The first search for a keyword sorts by likeCount and records a flag; later searches
        // sort by sort.
        if (SharedPreferencesUtil.getBoolean("picSearched:${keyword}", false)) {
            pq.order("-sort")
        } else {
            pq.order("-likeCount")
            SharedPreferencesUtil.putBoolean("picSearched:${keyword}", true)
        }
        // include("user") asks Bmob to return the pointed-to user object with each picture.
        pq.include("user").findObjects(object : FindListener<HmPic>() {
            override fun done(results: MutableList<HmPic>?, error: BmobException?) {
                applyData(results, error)
            }
        })
    }

    /**
     * Pages through artists whose genre or orgName contains the keyword, or whose orgName contains
     * an extra part, sorted by level and then order, both descending.
     */
    private fun searchArtists() {
        val query1 = BmobQuery<Artist>()
        val ors: ArrayList<BmobQuery<Artist>> = ArrayList()
        val query2 = BmobQuery<Artist>().addWhereContains("genre", keyword)
        ors.add(query2)
        val query3 = BmobQuery<Artist>().addWhereContains("orgName", keyword)
        ors.add(query3)
        if (extra.isNotBlank()) {
            if (!extra.contains(",")) {
                val query4 = BmobQuery<Artist>().addWhereContains("orgName", extra)
                ors.add(query4)
            } else {
                extra.split(",").forEach {
                    val query4 = BmobQuery<Artist>().addWhereContains("orgName", it)
                    ors.add(query4)
                }
            }
        }
        query1.or(ors)
                .addWhereEqualTo("isDeleted", false)
                .setSkip(pageSize * (page - 1))
                .setLimit(pageSize)
                .order("-level,-order")
                .findObjects(object : FindListener<Artist>() {
                    override fun done(results: MutableList<Artist>?, error: BmobException?) {
                        // An artist without a banner shows its avatar in its place, when it has
                        // one.
                        results?.forEach {
                            if (it.banner.isNullOrBlank()) {
                                if (!it.avatar.isNullOrBlank()) {
                                    it.banner = it.avatar
                                }
                            }
                        }
                        applyData(results, error)
                    }
                })
    }

    /**
     * Pages through shows matching the keyword in any of six fields, or whose orgName equals an
     * extra part, latest expireTime first.
     */
    private fun searchShows() {
        val query1 = BmobQuery<HmShow>()
        val ors: ArrayList<BmobQuery<HmShow>> = ArrayList()
        val query2 = BmobQuery<HmShow>().addWhereContains("artists", keyword)
        ors.add(query2)
        val query3 = BmobQuery<HmShow>().addWhereContains("orgName", keyword)
        ors.add(query3)
        val query4 = BmobQuery<HmShow>().addWhereContains("plays", keyword)
        ors.add(query4)
        val query5 = BmobQuery<HmShow>().addWhereContains("title", keyword)
        ors.add(query5)
        val query6 = BmobQuery<HmShow>().addWhereContains("theater", keyword)
        ors.add(query6)
        val query7 = BmobQuery<HmShow>().addWhereContains("keyword", keyword)
        ors.add(query7)
        // Extra names must match orgName exactly here, unlike the "contains" match used for the
        // keyword.
        if (extra.isNotBlank()) {
            if (!extra.contains(",")) {
                val query8 = BmobQuery<HmShow>().addWhereEqualTo("orgName", extra)
                ors.add(query8)
            } else {

                extra.split(",").forEach {
                    val query8 = BmobQuery<HmShow>().addWhereEqualTo("orgName", it)
                    ors.add(query8)
                }
            }
        }

        query1.or(ors)
            .setSkip(pageSize * (page - 1))
            .setLimit(pageSize)
            .order("-expireTime")
            .findObjects(object : FindListener<HmShow>() {
                override fun done(results: MutableList<HmShow>?, error: BmobException?) {
                    applyData(results, error)
                }
            })
    }

    /**
     * The video type loads through the same query as the video search.
     */
    private fun loadVideos() {
        searchVideos()
    }

    /**
     * Common sink for query results. It returns early once the host activity is gone. A first page
     * replaces the list, and each row is prepared for display. Load-more is marked complete or
     * ended, the no-data view is toggled, the rows are appended, and new videos are saved.
     */
    protected fun applyData(results: List<Any>?, error: BmobException?) {
        if (swipe == null) return
        if (activity == null || activity?.isDestroyed == true) return
        swipe.isRefreshing = false
        // Only a first page clears the list; later pages append to it.
        if (page == 1) {
            list.clear()
        }
        results?.forEach { o ->
            when(o) {
                is HmPic -> {
                    if (o.width != 0) {
                        // Pictures fill half of the screen width minus 20, in two columns, e.g.
                        // width 1080, picture 800x600 gives 1060 * 600 / 1600 = 397 with integer
                        // division; a zero width gets 600.
                        o.displayHeight = (requireActivity().screenWidth - 20) * o.height / (o.width * 2)
                    } else {
                        o.displayHeight = 600
                    }
                }
                is HmVideo -> {
                    if (o.width != 0) {
                        // Videos span the full screen width at their own aspect ratio, e.g.
                        // 800x480 on 1080 gives 648; a zero width gets 600.
                        o.displayHeight = requireActivity().screenWidth * o.height / o.width
                    } else {
                        o.displayHeight = 600
                    }
                    // Each case converts the text fields shown in its row by the app language.
                    o.title = o.title.convertByLanguage()
                }
                is Opera -> {
                    o.title = o.title.convertByLanguage()
                    o.artist = o.artist.convertByLanguage()
                    o.playName = o.playName.convertByLanguage()
                    o.genre = o.genre.convertByLanguage()
                    o.genre2 = o.genre2.convertByLanguage()
                }
                is Acc -> {
                    o.title = o.title.convertByLanguage()
                }
                is HmNews -> {
                    o.title = o.title.convertByLanguage()
                }
                is FocusNews -> {
                    o.title = o.title.convertByLanguage()
                }
                is HmShow -> {
                    o.title = o.title.convertByLanguage()
                    o.orgName = o.orgName.convertByLanguage()
                    o.theater = o.theater.convertByLanguage()
                    o.city = o.city.convertByLanguage()
                }
                is Artist -> {
                    o.name = o.name.convertByLanguage()
                    o.orgName = o.orgName.convertByLanguage()
                    o.genre = o.genre.convertByLanguage()
                    o.special = o.special.convertByLanguage()
                    o.role = o.role.convertByLanguage()
                }
            }

        }
        // More pages are offered only for a non-empty result whose size is a multiple of pageSize,
        // e.g. 50 rows with pageSize 50; 30 rows or an error ends load-more.
        if (results == null || error != null) {
            adapter.loadMoreEnd()
        } else {
            if (results.size > 0 && results.size % pageSize <= 0) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd()
            }
        }
        // The empty-data view appears only for an empty first page. An error (null results) keeps
        // it hidden.
        llNoData.visibility = if (results != null && results.isEmpty() && page == 1) View.VISIBLE else View.GONE
        if (results != null) {
            // Rows are appended only while the list size is a multiple of pageSize, e.g. a list of
            // 50 takes the next page and a list of 37 takes nothing.
            if (list.size % pageSize == 0) {
                list.addAll(results)
            }
        }
        adapter.notifyDataSetChanged()
        if (results?.isNotEmpty() == true && results[0] is HmVideo) {
            //批量添加
            if ((results[0] as HmVideo).objectId.isNullOrEmpty()) {
                BmobBatch().insertBatch(results as List<BmobObject>)
                    .doBatch(object : QueryListListener<BatchResult>() {
                        override fun done(batchResults: MutableList<BatchResult>?, e: BmobException?) {
                            logD("${e?.localizedMessage}")
                        }
                    })
            }
        }
    }

    /**
     * Reads the arguments and chooses the row layout before the view exists; onViewCreated depends
     * on both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The keyword is converted to simplified form once here; the search methods work from
            // this value.
            keyword = "${it.getString(KEY_WORD)}".convertToSimplified()
            keywordType = "${it.getString(KEY_WORD_TYPE)}"
            type = it.getString(RES_TYPE)
            extra = "${it.getString(EXTRA)}"
        }
        // Each res type has its own row layout; an unknown type uses the opera grid.
        item = when (type) {
            "pic" -> R.layout.item_search_pic
            "opera" -> R.layout.item_opera_res_long
            "artist" -> R.layout.item_genre_artist
            "news" -> R.layout.item_hm_news_res
            "video" -> R.layout.item_video_res
            "acc" -> R.layout.item_acc_res_long
            "operaByGenre" -> R.layout.item_opera_res_long
            "show" -> R.layout.item_show_forecast
            "mp" -> R.layout.item_focus_simple
            "mpByKeyword" -> R.layout.item_focus_simple
            "nlg" -> R.layout.item_nlg
            "gather" -> R.layout.item_res_gather
            else -> R.layout.item_opera_grid
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_res, container, false)
    }

    /**
     * Binds the views, creates the adapter on the shared list and row layout, wires item, refresh
     * and load-more handlers, then starts the first page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        llNoData = view.findViewById(R.id.ll_no_data)
        rv = view.findViewById(R.id.rv)
        swipe = view.findViewById(R.id.swipe)
        DesignUtil.setupSwipeRefresh(swipe, 100, 300)
        adapter = SimpleBrvahAdapter(item, list)
        // The show row layout and the opera type each receive a context through extraVariable.
        if (item == R.layout.item_show_forecast) {
            adapter.extraVariable = activity
        }
        rv.adapter = adapter
        // Pictures use a two-column staggered grid, which matches the half-width display height
        // set in applyData; the other types use a vertical list.
        if (type == "pic") {
            rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        } else {
            rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
        adapter.openLoadAnimation(SlideInBottomAnimation())
        if (type == "opera") {
            adapter.extraVariable = mContext
        }
        // A long press offers deletion for video, picture and mp rows; it always returns true, so
        // the press is consumed for every type.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            when(type){
                "video" -> activity?.showDeleteBmobObjectDialog(list[position] as? HmVideo)
                "pic" -> activity?.showDeleteBmobObjectDialog(list[position] as? HmPic)
                "mp" -> activity?.showDeleteBmobObjectDialog(list[position] as? FocusNews)
                else -> {}
            }
            true
        }
        // Opens each row by its item type. Pictures open the viewer on the whole list, which
        // assumes every row is an HmPic; news opens its webUrl, then its url.
        adapter.setOnItemClickListener { adapter, view, position ->
            when (val model = list[position]) {
                is HmPic -> {
                    PicPager2Activity.launchViewer(
                        mContext,
                        list as ArrayList<HmPic>,
                        position,
                        true
                    )
                }
                is Opera -> {
                    OperaActivity.launch(mContext, model, view)
                }
                is HmVideo -> activity?.playVideo(model, view)
                is Acc -> {
                    AccActivity.start(mContext, model)
                }
                is HmNews -> {
                    mContext.openWeb(if(model.webUrl.isNotBlank()) { model.webUrl } else if(model.url.isNotBlank()) {model.url} else {"http://www.appsite.example"} , model.title, "", model.image)
                }
                is FocusNews -> {
                    mContext.openWeb(model.url, model.title, "", model.imageUrl)
                }
                is JDNews -> {
                    mContext.openWeb(model.url, model.title, "", model.img)
                }
                is Artist -> {
                    ArtistActivity.start(mContext, model)
                }
                is HmShow -> {
                    ShowActivity.start(mContext, model.objectId)
                }
                is Knowledge -> {
                    if (activity != null) {
                        NlgListActivity.start(activity!!, model.objectId!!)
                    }
                }
            }
        }
        // Pull-to-refresh restarts at page 1, which makes applyData clear the list.
        swipe.setOnRefreshListener {
            page = 1
            refreshRes()
        }
        // Load-more raises page before refreshing; failure paths in the news handlers step it
        // back.
        adapter.setOnLoadMoreListener({
            page += 1
            refreshRes()
        }, rv)
        // The first load shows the spinner itself and starts at page 1; applyData or the news
        // handlers turn the spinner off.
        swipe.isRefreshing = true
        page = 1
        refreshRes()
    }
}
