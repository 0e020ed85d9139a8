/*
 * Builds the home tab as one vertical news list whose header carries every other section: search
 * hint, icon row, focus banner, hot keywords, operas, shows, artists, a featured board, face-merge
 * models, videos, an ad card and a hot-spot marquee. onViewCreated creates the news adapter first,
 * then the header, icons and banner, and only then calls refreshAll, because every loader writes
 * into views and adapters made by those setup steps. refreshAll fires independent Bmob queries,
 * and each callback fills one section, runs its text through convertByLanguage, notifies its
 * adapter and shows or hides that section. News is paged through page and pageSize, and errorCodes
 * is shared by all callbacks to throttle one failure toast.
 */
package com.telnovan.huangmei.mvvm.home

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.chad.library.adapter.base.animation.SlideInRightAnimation
import com.ramotion.foldingcell.FoldingCell
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.entity.Board
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.HmAd
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.framework.HomeBaseFragment
import com.telnovan.huangmei.framework.QiniuUtil
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.framework.loadImageWithListener
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.artist.ArtistActivity
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity
import com.telnovan.huangmei.mvvm.board.BoardListActivity
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel
import com.telnovan.huangmei.mvvm.faceoff.FaceOffActivity
import com.telnovan.huangmei.mvvm.hmnews.HmNews
import com.telnovan.huangmei.mvvm.image.SearchKeyword
import com.telnovan.huangmei.mvvm.opera.OperasActivity
import com.telnovan.huangmei.mvvm.organization.OrgsActivity
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.mvvm.show.HmShow
import com.telnovan.huangmei.mvvm.show.ShowActivity
import com.telnovan.huangmei.mvvm.show.ShowForecastActivity
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.mvvm.video.VideoImageHomeAdapter
import com.telnovan.huangmei.mvvm.video.VideoListActivity
import com.telnovan.huangmei.ui.HomeActivity
import com.telnovan.huangmei.ui.MarqueeViewAdapter
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.ui.adapter.OperaRecyclerHomeAdapter
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.NetworkUtils
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.createShortcuts
import com.telnovan.huangmei.utils.getDrawableId
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.utils.playVideo
import com.telnovan.huangmei.utils.shouldShowFaceAi
import com.telnovan.huangmei.utils.showDeleteBmobObjectDialog
import com.telnovan.huangmei.views.CplMarqueeView
import com.telnovan.huangmei.views.GvpAdapter
import com.telnovan.huangmei.views.RecyclerViewBanner
import com.telnovan.huangmei.views.XSwipeRefreshLayout
import com.telnovan.huangmei.views.gvp.GridViewPager
import com.telnovan.huangmei.wxapi.isWechatShareAvailable

class HomeMainFragment : HomeBaseFragment() {
    companion object {
        fun newInstance(): HomeMainFragment {
            return HomeMainFragment()
        }
    }

    /**
     * The news page is 1-based: loadNews skips pageSize * (page - 1) rows, loadMoreNews increments
     * it before loading, and loadNews steps it back when a later page fails or comes back empty.
     */
    private var page = 1 // 第一页

    /**
     * Rows per news request. It also marks the end of paging, because a page that returns fewer
     * rows than this is treated as the last one.
     */
    private val pageSize = 10

    private lateinit var headerView: ViewGroup
    private lateinit var rv_icons: RecyclerView
    private lateinit var tv_search_hint_text: TextView
    private lateinit var iv_board_header: ImageView
    private lateinit var tv_board_desc: TextView
    private lateinit var rv_hot_keyword: RecyclerView
    private lateinit var rv_opera: RecyclerView
    private lateinit var rl_facemerge_model: RelativeLayout
    private lateinit var rl_video: RelativeLayout
    private lateinit var rl_artist_title: RelativeLayout
    private lateinit var card_ad: CardView
    private lateinit var rl_board_title: RelativeLayout
    private lateinit var rl_show: RelativeLayout
    private lateinit var card_hotspot: CardView
    private lateinit var rv_banner: RecyclerViewBanner
    private lateinit var rv_video: RecyclerView
    private lateinit var rv_face: RecyclerView
    private lateinit var rv_artist: RecyclerView
    private lateinit var rv_home_board_opera: RecyclerView
    private lateinit var iv_ad: ImageView
    private lateinit var tv_ad: TextView
    private lateinit var tv_board_title_big: TextView
    private lateinit var rl_board_big: RelativeLayout
    private lateinit var iv_board_cover: ImageView
    private lateinit var gvp: GridViewPager
    private lateinit var xmv: CplMarqueeView
    /**
     * Nullable, unlike the other header views, so every use goes through ?. and a null cell turns
     * folding, the board visibility changes and isFoldingCellOpen into no-ops or false.
     */
    private var foldingcell: FoldingCell? = null
    private lateinit var rv_news: RecyclerView
    private lateinit var xsrl: XSwipeRefreshLayout

    /**
     * The board last bound by loadBoard. Each freshly fetched board is compared with it so an
     * unchanged board is not bound again, and loadBoardOperas reads it with !!, which holds
     * because loadBoard assigns it before bindBoard starts that query.
     */
    var board: Board? = null

    /**
     * Replaced by a new adapter each time loadHomeAds finds hot-spot ads. It is left untouched
     * when none are found.
     */
    var marqueeViewAdapter: MarqueeViewAdapter? = null

    lateinit var operaRecyclerHomeAdapter: OperaRecyclerHomeAdapter
    lateinit var newsAdapter: SimpleBrvahAdapter// Recycle Viewbase 适配器
    lateinit var videoAdapter: VideoImageHomeAdapter
    lateinit var hotKeywordsAdapter: SimpleBrvahAdapter
    lateinit var boardOperaAdapter: SimpleBrvahAdapter
    lateinit var faceMergeModelAdapter: SimpleBrvahAdapter
    lateinit var gvpAdapter: GvpAdapter

    private lateinit var iconsAdapter: HomeIconAdapter
    lateinit var container: View

    /**
     * Backing lists handed to the adapters in setupHeader and setupIcons. Loaders mutate them in
     * place with clear/addAll, so the adapters see new rows after notifyDataSetChanged without
     * being rebuilt.
     */
    private val focusList = ArrayList<FocusNews>()
    private val hotKeywords = ArrayList<SearchKeyword>()

    private val newsList = ArrayList<HmNews>()
    private val operaList = ArrayList<Opera>()
    private val videoList = ArrayList<HmVideo>()
    private val faceMergeModels = ArrayList<FaceMergeModel>()
    /**
     * Mixed list: real artists from loadArtists come first and ad entries from loadHomeAds come
     * after them. Ad entries are recognised by a "/" in pinyin, and each loader removes and
     * re-adds only its own part.
     */
    private val artists = ArrayList<Artist>()
    /**
     * Reassigned, not refilled, by loadShows, which then builds a new GvpAdapter over it. The item
     * click reads this field, so it always indexes the latest list.
     */
    private var showList = ArrayList<HmShow>()
    private var iconList = ArrayList<HomeEntrance>()
    /**
     * Holds one entry per error-code-9015 failure seen by any loader. handleError and
     * loadSearchKeywords show a toast and clear it once it passes 5 entries.
     */
    val errorCodes: ArrayList<Int> = ArrayList()

    /**
     * Must run before setupHeader, which attaches the header to newsAdapter. The adapter wraps
     * newsList directly, so loadNews only has to mutate the list and notify.
     */
    private fun setupNewsList() {
        rv_news.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        newsAdapter = SimpleBrvahAdapter(R.layout.item_news_home, newsList)
        newsAdapter.openLoadAnimation(SlideInBottomAnimation())
        rv_news.adapter = newsAdapter
        rv_news.hasFixedSize()
    }

    private var adList: ArrayList<HmAd> = ArrayList()//首页广告列表
    /**
     * Fills both faces of the folding cell, the cover and the header, from one board. It applies
     * the board colour and starts the related-opera query only when the board lists opera ids.
     */
    private fun bindBoard(board1: Board) {
        loadImageWithListener(iv_board_cover, board1.coverImage)
        loadImageWithListener(iv_board_header, board1.coverImage)
        tv_board_title_big.text = convertByLanguage(board1.title)
        tv_board_desc.text = convertByLanguage(board1.desc)
        // The colour is applied only when it is non-empty and starts with "#", e.g. "#RRGGBB".
        // Otherwise the layout's own background and title colour stay.
        if (!TextUtils.isEmpty(board1.color) && board1.color.startsWith("#")) {
            val color = Color.parseColor(board1.color)
            rl_board_big.setBackgroundColor(color)
            tv_board_title_big.setTextColor(color)
        }
        // An empty operaString leaves rv_home_board_opera with whatever adapter an earlier board
        // gave it.
        if (!TextUtils.isEmpty(board1.operaString)) {
            loadBoardOperas(board1)
        }
        rl_board_title.setOnClickListener { BoardListActivity.start(mContext) }
        // Tapping the cell toggles it between folded and unfolded. The false argument is passed to
        // FoldingCell.toggle.
        foldingcell?.setOnClickListener { (it as FoldingCell).toggle(false) }
    }

    /**
     * Shows one ad in the reused header card. The card is hidden when there is no image, the image
     * height is sized to the ad's aspect ratio, the title row is shown or hidden, and the click
     * handlers are rebound to this ad.
     */
    private fun bindAd(ad: HmAd) {
        if (ad.image.isNullOrBlank()) {
            card_ad.visibility = View.GONE
        } else {
            card_ad.visibility = View.VISIBLE
            try {
                // The default height is 440/1080 of the card width, which is the screen width
                // minus 20 dp in pixels. Example: a 1080 px screen at density 3 gives 1080 - 60 =
                // 1020 px, and 1020 * 440 / 1080 ≈ 415 px.
                var height = ((ScreenUtils.getScreenWidth(mContext) - 20 * ScreenUtils.getDensity(mContext)) * 440 / 1080).toInt()
                // When the ad carries its own size, the height follows its aspect ratio instead.
                // Example: an 800 × 400 ad on the 1020 px card gives 400 * 1020 / 800 = 510 px.
                if (ad.width > 0 && ad.height > 0) {
                    height = (ad.height * (ScreenUtils.getScreenWidth(mContext) - 20 * ScreenUtils.getDensity(mContext)) / ad.width).toInt()
                }
                iv_ad.layoutParams.height = height
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            loadImageWithListener(iv_ad, ad.image.toString())
        }
        if (ad.title.isBlank()) {
            tv_ad.visibility = View.GONE
        } else {
            tv_ad.visibility = View.VISIBLE
            tv_ad.text = convertByLanguage(ad.title)
        }
        if (ad.targetUrl.isNotEmpty()) {
            card_ad.setOnClickListener {
                BizUtil.openAd(ad, mContext)
                ad.incrementCount()
            }
            card_ad.setOnLongClickListener {
                showDeleteBmobObjectDialog(mContext, ad)
                // Returning true consumes the long press, so the normal click does not follow it.
                true
            }
        } else {
            // The card is reused across refreshes, so an empty listener replaces any click handler
            // left by an earlier ad that had a target URL. The earlier long-press handler is not
            // replaced.
            card_ad.setOnClickListener {
            }
        }
    }

    /**
     * 获取Banner广告
     */
    private fun loadHomeAds() {
        // Fetches up to 20 non-deleted ads, highest order first, and splits them by location into
        // three sections: the ad card (HOME), the hot-spot marquee (HOT_SPOT) and artist ads
        // (HOME_ARTIST). Each section is handled independently from the same result.
        val bmobQuery = BmobQuery<HmAd>()
        bmobQuery.order("-order")
                .addWhereNotEqualTo("isDeleted", true)
                .setLimit(20).findObjects(object : FindListener<HmAd>() {
                    override fun done(hmAds: MutableList<HmAd>?, e: BmobException?) {
                        if (hmAds != null && hmAds.isNotEmpty() && e == null) {
                            val filtered: List<HmAd>? = BizUtil.filterAdsByLocation(hmAds, HmAd.HOME)
                            var homeAds = ArrayList<HmAd>()
                            if (filtered != null) {
                                for (ad in filtered) {
                                    // 不支持微信时跳过小程序广告
                                    if (activity == null || isWechatShareAvailable(activity!!, true) || !ad.targetUrl.contains("/wechat/mina")) {
                                        homeAds.add(ad)
                                    }
                                }
                                if (homeAds.isNotEmpty()) {
                                    // Only the first ad that survives the filter is shown, so the
                                    // query's "-order" sort decides which ad appears.
                                    bindAd(homeAds[0])
                                } else {
                                    card_ad.visibility = View.GONE
                                }
                            } else {
                                card_ad.visibility = View.GONE
                            }

                            // A null filter result leaves the hot-spot card as it was, while an
                            // empty one hides it.
                            val hotSpots: List<HmAd>? = BizUtil.filterAdsByLocation(hmAds, HmAd.HOT_SPOT)
                            if (hotSpots != null) {
                                if (hotSpots.isNotEmpty()) {
                                    card_hotspot.visibility = View.VISIBLE
                                    marqueeViewAdapter = null
                                    hotSpots.forEach {
                                        // Titles are converted in place on the ad objects before
                                        // the marquee adapter is built over them.
                                        it.title = convertByLanguage(it.title)
                                    }
                                    marqueeViewAdapter = MarqueeViewAdapter(hotSpots as ArrayList<HmAd>)
                                    xmv.setAdapter(marqueeViewAdapter)
                                } else {
                                    card_hotspot.visibility = View.GONE
                                }
                            }
                            val artistAds = BizUtil.filterAdsByLocation(hmAds, HmAd.HOME_ARTIST)
                            if (artistAds != null) {
                                if (artistAds.isNotEmpty()) {
                                    // Removes only the previous ad entries (pinyin containing "/")
                                    // and appends the new ones after the real artists that
                                    // loadArtists put first.
                                    artists.removeAll { it.pinyin?.contains("/") == true }
                                    artists.addAll(BizUtil.artistsFromAds(artistAds))
                                    artistAdapter.notifyDataSetChanged()
                                }
                            }
                        } else {
                            // On failure or an empty result only the ad card is hidden. The
                            // hot-spot card and the artist ad entries keep their previous state.
                            adList = ArrayList()
                            card_ad.visibility = View.GONE
                        }
                    }
                })
    }

    /**
     * Loads up to 12 non-deleted artists, highest order first, into the front of the shared
     * artists list. Any ad entries already added by loadHomeAds stay behind them.
     */
    private fun loadArtists() {
        val bmobQuery = BmobQuery<Artist>()
        bmobQuery.addWhereEqualTo("isDeleted", false)
        bmobQuery.order("-order")
        bmobQuery.setLimit(12)
        bmobQuery.findObjects(object : FindListener<Artist>() {
            override fun done(artists: MutableList<Artist>?, e: BmobException?) {
                if (artists != null && artists.size > 0 && e == null) {
                    // Removes every entry that is not an ad, including entries whose pinyin is
                    // null, so the fresh artists replace the old ones instead of piling up on
                    // refresh.
                    this@HomeMainFragment.artists.removeAll { it.pinyin?.contains("/") != true }
                    QiniuUtil.resizeArtistAvatars(artists)
                    this@HomeMainFragment.artists.addAll(0, artists)
                    artistAdapter.notifyDataSetChanged()
                } else {
                    handleError(e)
                }
            }
        })
    }

    /**
     * Fetches only the single highest-sorted non-deleted board and binds it into the folding cell.
     * On failure or no result, the board title and cell are hidden.
     */
    private fun loadBoard() {
        val bmobQuery = BmobQuery<Board>()
        bmobQuery.order("-sort")
        bmobQuery.addWhereNotEqualTo("isDeleted", true)
        bmobQuery.setLimit(1)
        bmobQuery.findObjects(object : FindListener<Board>() {
            override fun done(boards: MutableList<Board>?, e: BmobException?) {
                if (e == null && boards != null && boards.size > 0) {
                    val board1: Board = boards[0]
                    board1.title = convertByLanguage(board1.title)
                    // The title is converted before this comparison so it matches the stored
                    // board, which was converted the same way. An equal board returns early, which
                    // also skips reloading its operas.
                    if (board1 == board) {
                        return
                    }
                    board = board1
                    bindBoard(board!!)
                    rl_board_title.visibility = View.VISIBLE
                    foldingcell?.visibility = View.VISIBLE
                } else {
                    rl_board_title.visibility = View.GONE
                    foldingcell?.visibility = View.GONE
                    handleError(e)
                }
            }
        })
    }

    /**
     * Counts error code 9015 in errorCodes and shows a toast on the sixth one, then starts
     * counting again. Example: five failures stay silent, and the sixth shows the toast and
     * empties the list. A null exception, such as an empty result, only re-checks the count.
     */
    private fun handleError(e: BmobException?) {
        if (e != null && e.errorCode == 9015) {
            errorCodes.add(9015)
        }
        if (errorCodes.size > 5) {
            ToastUtil.showShortToast(mContext, "服务器故障，工程师紧急修复中，请稍后重试...")
            errorCodes.clear()
        }
    }

    /**
     * Loads the operas a board lists by id and shows them in a horizontal row. The operaString is
     * split on commas into objectIds.
     */
    private fun loadBoardOperas(board1: Board) {
        val operaString = board1.operaString
        val operaIds = operaString.split(Regex(",")).toTypedArray()
        if (operaIds.isEmpty()) {
            return
        }
        val bmobQuery = BmobQuery<Opera>()
        bmobQuery.order("-sortOrder")
        bmobQuery.addWhereEqualTo("isDeleted", false)
        bmobQuery.setLimit(50)
        bmobQuery.addWhereExists("url")
        bmobQuery.addWhereExists("title")
        bmobQuery.include("sns,acc")
        // Restricted to those objectIds, at most 50, non-deleted, with url and title present, and
        // with the sns and acc pointers included.
        bmobQuery.addWhereContainedIn("objectId", listOf(*operaIds))
        bmobQuery.findObjects(object : FindListener<Opera>() {
            override fun done(operas: MutableList<Opera>?, e: BmobException?) {
                if (e == null && operas != null && operas.size > 0) {
                    // Uses the board held at callback time. The ids, however, come from the board1
                    // that started the query.
                    val currentBoard = board!!
                    // filterOperasByIds is given the ids in operaString order. The result is
                    // stored on the board so the click handler can read it later.
                    val relatedOperas = BizUtil.filterOperasByIds(operas as ArrayList<Opera>, operaIds)
                    relatedOperas.forEach {
                        it.title = convertByLanguage(it.title)
                    }
                    currentBoard.relatedOperas = relatedOperas
                    QiniuUtil.resizeOperaAvatars(board!!.relatedOperas)
                    // A new adapter and layout manager are created on every load rather than
                    // notifying an existing adapter.
                    boardOperaAdapter = SimpleBrvahAdapter(R.layout.list_board_operas, board!!.relatedOperas)
                    rv_home_board_opera.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    rv_home_board_opera.hasFixedSize()
                    rv_home_board_opera.adapter = boardOperaAdapter
                    // The click reads board!!.relatedOperas when the row is tapped, so a later
                    // board replacement changes which list the position indexes.
                    boardOperaAdapter.setOnItemClickListener { adapter, v, position ->
                        OperaActivity.launch(mContext, board!!.relatedOperas[position], v)
                    }
                }
            }
        })
    }

    /**
     * Loads up to 10 non-deleted face-merge models. Whatever comes back replaces the list, and the
     * section is shown or hidden to match.
     */
    private fun loadFaceMergeModels() {
        val bmobQuery = BmobQuery<FaceMergeModel>()
        // The first call ever sorts by readCount descending, and every later call sorts by
        // sortOrder ascending. The flag is cleared when the query is built, so a failed first
        // request still switches later calls to sortOrder.
        if (SharedPreferencesUtil.getBoolean("firstToUseFaceMerge_home", true)) {
            bmobQuery.order("-readCount")
            SharedPreferencesUtil.putBoolean("firstToUseFaceMerge_home", false)
        } else {
            bmobQuery.order("sortOrder")
        }
        bmobQuery.setLimit(10)
        bmobQuery.addWhereNotEqualTo("isDeleted", true)
        bmobQuery.findObjects(object : FindListener<FaceMergeModel>() {
            override fun done(models: MutableList<FaceMergeModel>?, e: BmobException?) {
                // A null or empty result hides the section even when there was no exception. The
                // exception, possibly null, still goes to handleError.
                if (models == null || models.size == 0) {
                    handleError(e)
                    faceMergeModels.clear()
                    faceMergeModelAdapter.notifyDataSetChanged()
                    rl_facemerge_model.visibility = View.GONE
                } else {
                    QiniuUtil.resizeFaceMergeModels(models)
                    faceMergeModels.clear()
                    faceMergeModels.addAll(models)
                    faceMergeModelAdapter.notifyDataSetChanged()
                    rl_facemerge_model.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Loads up to 4 focus items, highest sortOrder first, into the banner.
     */
    private fun loadFocusNews() {
        val focusNewsBmobQuery = BmobQuery<FocusNews>()
        focusNewsBmobQuery.order("-sortOrder")
        focusNewsBmobQuery.addWhereNotEqualTo("isDeleted", true)
        focusNewsBmobQuery.setLimit(4)
        focusNewsBmobQuery.findObjects(object : FindListener<FocusNews>() {
            override fun done(focusNewsList: MutableList<FocusNews>?, e: BmobException?) {
                // This is the only callback that ends the pull-to-refresh spinner. It stops when
                // the focus news answers, whatever the other loaders are still doing, and it stops
                // on failure too.
                xsrl.isRefreshing = false
                if (e == null && focusNewsList != null && focusNewsList.size > 0) {
                    focusList.clear()
                    focusNewsList.forEach {
                        it.title = convertByLanguage(it.title)
                    }
                    focusList.addAll(focusNewsList)
                    // The banner is handed the same focusList that setupSearchHint registered, so
                    // its click and switch listeners index the refreshed items.
                    rv_banner.setRvBannerDatas(focusList)
                } else {
                    handleError(e)
                }
            }
        })
    }

    /**
     * Starts every section query at once without waiting for any of them. Their callbacks can
     * arrive in any order, and each touches only its own section plus the shared errorCodes.
     */
    private fun refreshAll() {
        loadSearchKeywords()
        loadFocusNews()
        loadOperas()
        loadShows()
        loadArtists()
        loadBoard()
        loadNews()
        // Videos and ads load only when a context exists and isReviewingVersion(mContext) is
        // false.
        if (mContext != null && !isReviewingVersion(mContext)) {
            // The stored "should_show_videos" value gates videos: 0 or less skips them, any
            // positive value loads them, and 2 also restricts the query to web-type videos in
            // loadVideos.
            if (SharedPreferencesUtil.getInt("should_show_videos") > 0) {
                loadVideos()
            }
            loadHomeAds()
        }
        if (shouldShowFaceAi()) {
            loadFaceMergeModels()
        } else {
            // When shouldShowFaceAi() is false, the section is emptied and hidden instead of
            // queried.
            faceMergeModels.clear()
            faceMergeModelAdapter.notifyDataSetChanged()
            rl_facemerge_model.visibility = View.GONE
        }
    }

    /**
     * Fills the hot-keyword row with up to 10 keywords, most searched first, counting only those
     * searched more than 10 times. The deletion filter uses the field name "isDelete".
     */
    private fun loadSearchKeywords() {
        val keywordBmobQuery = BmobQuery<SearchKeyword>()
        keywordBmobQuery.order("-searchCount")
        keywordBmobQuery.addWhereNotEqualTo("isDelete", true)
        keywordBmobQuery.addWhereGreaterThan("searchCount", 10)
        keywordBmobQuery.setLimit(10)
        keywordBmobQuery.findObjects(object : FindListener<SearchKeyword>() {
            override fun done(searchKeywords: MutableList<SearchKeyword>?, e: BmobException?) {
                if (e == null && searchKeywords != null && searchKeywords.isNotEmpty()) {
                    hotKeywords.clear()
                    searchKeywords.forEach {
                        it.text = convertByLanguage(it.text)
                    }
                    hotKeywords.addAll(searchKeywords)
                    hotKeywordsAdapter.notifyDataSetChanged()
                } else if (e != null && e.errorCode == 9015) {
                    errorCodes.add(9015)
                    if (errorCodes.size > 5) {
                        ToastUtil.showShortToast(mContext, "服务器故障，紧急修复中，请稍后重新打开...")
                        errorCodes.clear()
                    }
                }
            }
        })
    }

    /**
     * Loads one page of news whose flag is 0, most recently updated first. Page 1 replaces the
     * list and later pages append, then the adapter's load-more state is set.
     */
    private fun loadNews() {
        val bmobQuery = BmobQuery<HmNews>()
        bmobQuery.addWhereNotEqualTo("isDeleted", true)
        bmobQuery.addWhereEqualTo("flag", 0)
        bmobQuery.setLimit(pageSize)
        // Example: with pageSize 10, page 3 skips 20 rows and asks for rows 21 to 30.
        bmobQuery.setSkip(pageSize * (page - 1))
        bmobQuery.order("-updatedAt")
        bmobQuery.findObjects(object : FindListener<HmNews>() {
            override fun done(hmNews: MutableList<HmNews>?, e: BmobException?) {
                if (e == null && hmNews != null && hmNews.size > 0) {
                    // Clearing happens only once a first page has arrived, so a failed refresh
                    // keeps the old news visible.
                    if (page == 1) {
                        newsList.clear()
                    }
                    val shownNews = ArrayList<HmNews>()
                    for (news in hmNews) {
                        // Rows with a non-zero flag or an empty title are dropped client-side. The
                        // end-of-list check below still uses the raw result size.
                        if (news.flag == 0 && news.title.isNotEmpty()) {
                            news.title = convertByLanguage(news.title)
                            shownNews.add(news)
                        }
                    }
                    newsList.addAll(shownNews)
                    newsAdapter.notifyDataSetChanged()
                    // A short page ends paging. Example: 7 rows gives 7 % 10 = 7 > 0, so
                    // loadMoreEnd is called, while a full 10 rows gives 0, so loadMoreComplete
                    // allows another load.
                    if (hmNews.size == 0 || hmNews.size % pageSize > 0) {
                        newsAdapter.loadMoreEnd()
                    } else {
                        newsAdapter.loadMoreComplete()
                    }
                } else {
                    handleError(e)
                    // A failed or empty later page undoes loadMoreNews' increment, so the next
                    // attempt asks for the same page. An exception reports a failure, and an empty
                    // result reports the end.
                    if (page > 1) {
                        page--
                        if (e != null) newsAdapter.loadMoreFail() else newsAdapter.loadMoreEnd()
                    }
                }
            }
        })
    }

    /**
     * Loads up to 10 non-deleted operas that have url, title and avatar, with the sns and acc
     * pointers included. The result replaces the horizontal opera row.
     */
    private fun loadOperas() {
        val operaBmobQuery = BmobQuery<Opera>()
        // The first call ever sorts by readCount and later calls by sortOrder, both then by
        // newest. The flag is cleared when the query is built, not when it succeeds.
        if (SharedPreferencesUtil.getBoolean("opera_first_home", true)) {
            operaBmobQuery.order("-readCount,-createdAt")
            SharedPreferencesUtil.putBoolean("opera_first_home", false)
        } else {
            operaBmobQuery.order("-sortOrder,-createdAt")
        }
        operaBmobQuery.addWhereEqualTo("isDeleted", false)
        operaBmobQuery.setLimit(10)
        operaBmobQuery.addWhereExists("url")
        operaBmobQuery.addWhereExists("title")
        operaBmobQuery.addWhereExists("avatar")
        operaBmobQuery.include("sns,acc")
        operaBmobQuery.findObjects(object : FindListener<Opera>() {
            override fun done(operas: MutableList<Opera>?, e: BmobException?) {
                if (e == null && operas != null && operas.size > 0) {
                    operaList.clear()
                    // Covers are resized and the text fields converted on the fetched objects
                    // before they enter operaList.
                    QiniuUtil.resizeOperaCovers(operas)
                    operas.forEach {
                        it.title = convertByLanguage(it.title)
                        it.artist = convertByLanguage(it.artist)
                        it.genre = convertByLanguage(it.genre)
                        it.genre2 = convertByLanguage(it.genre2)
                    }
                    operaList.addAll(operas)
                    operaRecyclerHomeAdapter.notifyDataSetChanged()
                } else {
                    handleError(e)
                }
            }
        })
    }

    /**
     * Loads the next 4 non-deleted shows whose timeStamp is now or later, soonest first, into the
     * grid pager.
     */
    private fun loadShows() {
        val showBmobQuery = BmobQuery<HmShow>()
        showBmobQuery.order("timeStamp")
        showBmobQuery.addWhereGreaterThanOrEqualTo("timeStamp", System.currentTimeMillis())
        showBmobQuery.setLimit(4)
        showBmobQuery.addWhereEqualTo("isDeleted", false)
        showBmobQuery.findObjects(object : FindListener<HmShow>() {
            override fun done(hmShows: MutableList<HmShow>?, e: BmobException?) {
                // At least two upcoming shows are needed. Zero or one hides the grid and its title
                // like a failure does.
                if (e == null && hmShows != null && hmShows.size != 0 && hmShows.size != 1) {
                    gvp.visibility = View.VISIBLE
                    rl_show.visibility = View.VISIBLE
                    showList = hmShows as ArrayList<HmShow>
                    QiniuUtil.resizeShowAvatars(showList)
                    gvpAdapter = GvpAdapter(R.layout.item_home_show_gvp, showList)
                    // Two items per row with 50 px held back. Example: a 1080 px screen gives
                    // (1080 - 50) / 2 = 515 px per item.
                    val width = ((ScreenUtils.getScreenWidth(mContext) - 50) / 2).toInt()
                    gvpAdapter.setItemWidth(width)
                    gvp.setGVPAdapter(gvpAdapter)
                    // The click reads the showList field rather than the local result, which is
                    // the same list right after this assignment.
                    gvpAdapter.setOnItemClickListener { _, position, _ ->
                        activity?.let {
                            ShowActivity.start(it, showList[position].objectId)
                        }
                    }
                    rl_show.setOnClickListener {
                        ShowForecastActivity.launch(mContext)
                    }
                } else {
                    handleError(e)
                    gvp.visibility = View.GONE
                    rl_show.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Loads up to 8 videos that are not deleted and not hidden from the video list into the
     * horizontal video row.
     */
    private fun loadVideos() {
        val videoBmobQuery = BmobQuery<HmVideo>()
        // A stored value of exactly 2 limits the query to videos whose sType is "web".
        if (SharedPreferencesUtil.getInt("should_show_videos") == 2) {
            videoBmobQuery.addWhereEqualTo("sType", "web")
        }
        // Same first-call ordering pattern as operas: playedCount first, then order. The flag
        // flips when the query is built.
        if (SharedPreferencesUtil.getBoolean("video_first_home", true)) {
            videoBmobQuery.order("-playedCount,-createdAt")
            SharedPreferencesUtil.putBoolean("video_first_home", false)
        } else {
            videoBmobQuery.order("-order,-createdAt")
        }
        videoBmobQuery.addWhereNotEqualTo("isDeleted", true)
        videoBmobQuery.addWhereNotEqualTo("hideInVideoList", true)
        videoBmobQuery.setLimit(8)
        videoBmobQuery.findObjects(object : FindListener<HmVideo>() {
            override fun done(hmVideos: MutableList<HmVideo>?, e: BmobException?) {
                // A failure or empty result is not passed to handleError and leaves the video
                // row's visibility and contents unchanged.
                if (e == null && hmVideos != null && hmVideos.size != 0) {
                    rv_video.visibility = View.VISIBLE
                    rl_video.visibility = View.VISIBLE
                    videoList.clear()
                    hmVideos.forEach {
                        it.title = convertByLanguage(it.title)
                    }
                    videoList.addAll(hmVideos)
                    videoAdapter.notifyDataSetChanged()
                }
            }
        })
    }


    /**
     * Created in setupHeader and notified by both loadArtists and loadHomeAds, since both edit the
     * shared artists list.
     */
    lateinit var artistAdapter: SimpleBrvahAdapter
    /**
     * Inflates the header, attaches it to newsAdapter, binds every header view field and creates
     * the section adapters. Every loader depends on these lateinit fields, so this must finish
     * before refreshAll runs.
     */
    private fun setupHeader() {
        //添加Header布局
        headerView = LayoutInflater.from(mContext).inflate(R.layout.home_header, null) as ViewGroup
        newsAdapter.addHeaderView(headerView)
        foldingcell = headerView.findViewById(R.id.foldingcell)
        rv_icons = headerView.findViewById(R.id.rv_icons)
        tv_search_hint_text = headerView.findViewById(R.id.tv_search_hint_text)
        iv_board_header = headerView.findViewById(R.id.iv_board_header)
        tv_board_desc = headerView.findViewById(R.id.tv_board_desc)
        rv_hot_keyword = headerView.findViewById(R.id.rv_hot_keyword)
        rv_opera = headerView.findViewById(R.id.rv_opera)
        rl_facemerge_model = headerView.findViewById(R.id.rl_facemerge_model)
        rl_video = headerView.findViewById(R.id.rl_video)
        rl_artist_title = headerView.findViewById(R.id.rl_artist_title)
        card_ad = headerView.findViewById(R.id.card_ad)
        rl_board_title = headerView.findViewById(R.id.rl_board_title)
        rl_show = headerView.findViewById(R.id.rl_show)
        card_hotspot = headerView.findViewById(R.id.card_hotspot)
        rv_banner = headerView.findViewById(R.id.rv_banner)
        rv_video = headerView.findViewById(R.id.rv_video)
        rv_face = headerView.findViewById(R.id.rv_face)
        rv_artist = headerView.findViewById(R.id.rv_artist)
        rv_home_board_opera = headerView.findViewById(R.id.rv_home_board_opera)
        iv_ad = headerView.findViewById(R.id.iv_ad)
        tv_ad = headerView.findViewById(R.id.tv_ad)
        tv_board_title_big = headerView.findViewById(R.id.tv_board_title_big)
        rl_board_big = headerView.findViewById(R.id.rl_board_big)
        iv_board_cover = headerView.findViewById(R.id.iv_board_cover)
        gvp = headerView.findViewById(R.id.gvp)
        xmv = headerView.findViewById(R.id.xmv)

        headerView.findViewById<RelativeLayout>(R.id.rl_news_title).setOnClickListener {
            SearchActivity.startWithKeyword(mContext)
        }
        headerView.findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            // Opens search with the current hint text trimmed of spaces and control characters, so
            // the hint doubles as the default query.
            SearchActivity.startWithKeyword(mContext, tv_search_hint_text.text.toString().trim { it <= ' ' })
        }
        // Both the header image and the description toggle the same folding cell as tapping the
        // cell itself.
        iv_board_header.setOnClickListener { foldingcell?.toggle(false) }
        tv_board_desc.setOnClickListener { foldingcell?.toggle(false) }
        hotKeywordsAdapter = SimpleBrvahAdapter(R.layout.item_home_hot_keyword, hotKeywords)
        rv_hot_keyword.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rv_hot_keyword.adapter = hotKeywordsAdapter
        hotKeywordsAdapter.openLoadAnimation(SlideInRightAnimation())
        hotKeywordsAdapter.setOnItemClickListener { _, _, i ->
            BizUtil.handleSearchKeyword(mContext, hotKeywords.get(i))
        }

        rv_opera.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rv_opera.hasFixedSize()
        operaRecyclerHomeAdapter = OperaRecyclerHomeAdapter(this, operaList)
        operaRecyclerHomeAdapter.openLoadAnimation(SlideInRightAnimation())
        rv_opera.adapter = operaRecyclerHomeAdapter
        operaRecyclerHomeAdapter.setOnItemClickListener { _, v, position ->
            OperaActivity.launch(mContext, operaList[position], v)
        }
        headerView.findViewById<RelativeLayout>(R.id.rl_opera_title)
                .setOnClickListener { OperasActivity.start(mContext) }


        videoAdapter = VideoImageHomeAdapter(mContext, videoList)
        videoAdapter.openLoadAnimation(ScaleInAnimation())
        rv_video.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rv_video.adapter = videoAdapter
        rv_video.setHasFixedSize(true)
        videoAdapter.setOnItemClickListener { _, v, position ->
            playVideo(mContext, videoList[position], v)
        }
        headerView.findViewById<RelativeLayout>(R.id.rl_video).setOnClickListener {
            VideoListActivity.launch(mContext)
        }

        faceMergeModelAdapter = SimpleBrvahAdapter(R.layout.item_face_merge_home, faceMergeModels)
        faceMergeModelAdapter.openLoadAnimation(ScaleInAnimation())
        rv_face.adapter = faceMergeModelAdapter
        // Two rows laid out horizontally, so models fill column by column.
        rv_face.layoutManager = GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false)
        // Every model opens the same face-off screen. The tapped position is ignored.
        faceMergeModelAdapter.setOnItemClickListener { _, _, _ ->
            FaceOffActivity.start(mContext)
        }
        rl_facemerge_model.setOnClickListener { FaceOffActivity.start(mContext) }

        artistAdapter = SimpleBrvahAdapter(R.layout.item_artist, artists)
        rv_artist.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        artistAdapter.openLoadAnimation(SlideInRightAnimation())
        rv_artist.hasFixedSize()
        rv_artist.adapter = artistAdapter
        artistAdapter.setOnItemClickListener { _, _, position ->
            // 拼音中带"/"的是艺人广告
            if (artists[position].pinyin.contains("/")) {
                BizUtil.openArtistAd(artists[position], mContext)
            } else {
                ArtistActivity.start(mContext, artists[position])
            }
        }
        rl_artist_title.setOnClickListener { activity?.let { ArtistListActivity.start(it) } }
        // A long press on the artist title opens the organisations list. Returning true stops the
        // plain click from also firing.
        rl_artist_title.setOnLongClickListener { OrgsActivity.start(mContext);true }
    }

    /**
     * Pull-to-refresh handler. When offline it stops the spinner and returns. Otherwise it resets
     * news to page 1, reloads every section and asks the host HomeActivity to refresh as well.
     */
    private fun onPullRefresh() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtil.showShortToast(mContext, "无可用网络")
            xsrl.setRefreshing(false)
            return
        } else {
            xsrl.setRefreshing(true)
        }
        // Resetting the page first makes loadNews fetch and replace from page 1 instead of
        // appending after the last loaded page.
        this.page = 1
        refreshAll()
        (activity as HomeActivity?)!!.refreshHome()
    }

    /**
     * Load-more handler for the news list. It advances page and then calls loadNews, which steps
     * page back on failure.
     */
    private fun loadMoreNews() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // When offline the load-more state is completed without advancing page, so the next
            // scroll to the bottom retries the same page.
            newsAdapter.loadMoreComplete()
            return
        }
        page++
        loadNews()
    }

    /**
     * Sets the search hint from the stored "home_search_keyword" and wires the focus banner's
     * image switching and clicks to focusList.
     */
    private fun setupSearchHint() {
        val searchKeyword = SharedPreferencesUtil.getString("home_search_keyword")
        // A null stored keyword leaves the hint as the layout defines it, while a blank one clears
        // it.
        if (searchKeyword != null) {
            if (!searchKeyword.isBlank()) {
                tv_search_hint_text.text = convertByLanguage(searchKeyword)
            } else {
                tv_search_hint_text.text = ""
            }
        }

        rv_banner.setRvBannerDatas(focusList)
        // The banner's position can run past the list, so it is wrapped with modulo. Example: 4
        // items and position 5 load image 5 % 4 = 1.
        rv_banner.setOnSwitchRvBannerListener { position, view ->
            activity ?: return@setOnSwitchRvBannerListener
            Glide.with(this).load(focusList[position % focusList.size].imageUrl).thumbnail(0.1f)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(view.findViewById<View>(R.id.iv_home_focus) as ImageView)
        }
        rv_banner.setOnRvBannerClickListener { index ->
            if (index >= 0) {
                val focusNews = focusList[index]
                if (focusNews.url != null) {
                    if (focusNews.url.startsWith("http")) {
                        var pageTitle = focusNews.title
                        if (!TextUtils.isEmpty(focusNews.albumName)) {
                            // The album name is appended in full-width parentheses. Example: title
                            // "A" and album "B" give the page title "A（B）".
                            pageTitle += "（" + focusNews.albumName + "）"
                        }
                        WebActivity.launchWithDetails(mContext, focusNews.url, pageTitle, focusNews.abs,
                                focusNews.imageUrl)
                    } else {
                        activity?.let {
                            BizUtil.jumpToUrl(it, focusNews.url)
                        }
                    }
                    // The read count is incremented for every click on an item with a non-null
                    // url, whichever way it opened.
                    focusNews.incrementCount()
                }
            }
        }
    }

    /**
     * Builds the icon row from BizUtil.generateHomeIcons. It resolves local drawable ids and drops
     * entries hidden for isReviewingVersion or when WeChat sharing is unavailable.
     */
    private fun setupIcons() {
        iconList = BizUtil.generateHomeIcons()
        for (item in iconList) {
            // Only icons without an id and with a non-http icName get a drawable looked up by
            // name. An http icName is left for the adapter to use as is.
            if (item.ic == 0 && !item.icName.startsWith("http")) {
                item.ic = getDrawableId(mContext, item.icName)
            }
        }
        if (isReviewingVersion(mContext)) {
            iconList.removeAll { it.targetUrl?.contains("video") == true }
        }
        if (activity != null && !isWechatShareAvailable(activity!!, true)) {
            iconList.removeAll { it.targetUrl?.contains("/wechat/mina") == true }
        }
        // The adapter keeps this iconList instance, which refreshHomeData later edits in place.
        iconsAdapter = HomeIconAdapter(this, iconList)
        rv_icons.adapter = iconsAdapter
        iconsAdapter.openLoadAnimation(ScaleInAnimation())
        rv_icons.layoutManager = LinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false)
        rv_icons.hasFixedSize()
        iconsAdapter.setOnItemClickListener{_,_,i->
            BizUtil.jumpToUrl(mContext, iconList[i].targetUrl)
        }
    }

    /**
     * Public refresh hook. It reloads videos when none are shown, reloads ads, and rebuilds the
     * icon list with the same filters as setupIcons. Icons are swapped only when the new list
     * differs, and app shortcuts are recreated on every call with a context.
     */
    fun refreshHomeData() {
        if (mContext != null && !isReviewingVersion(mContext)) {
            // Videos are fetched here only while videoList is empty, so an already filled row is
            // not reloaded by this path.
            if (SharedPreferencesUtil.getInt("should_show_videos") > 0 && videoList.isEmpty()) {
                loadVideos()
            }
            loadHomeAds()
        }
        if (mContext != null) {
            val newModuleList: MutableList<HomeEntrance> = BizUtil.generateHomeIcons()
            for (item in newModuleList) {
                if (item.ic == 0 && !item.icName.startsWith("http")) {
                    item.ic = getDrawableId(mContext, item.icName)
                }
            }
            if (isReviewingVersion(mContext)) {
                newModuleList.removeAll { it.targetUrl?.contains("video") == true }
            }
            // Unlike setupIcons, entries with a null or blank targetUrl are dropped here.
            newModuleList.removeAll { it.targetUrl.isNullOrBlank() }
            if (activity != null && !isWechatShareAvailable(requireActivity(), true)) {
                newModuleList.removeAll { it.targetUrl?.contains("/wechat/mina") == true }
            }
            // The comparison runs before titles are converted, and an equal list skips both the
            // title conversion and the adapter notification.
            if (newModuleList != iconList) {
                iconList.clear()
                newModuleList.forEach {
                    it.title = convertByLanguage(it.title)
                }
                iconList.addAll(newModuleList)
                iconsAdapter.notifyDataSetChanged()
            }
            createShortcuts(mContext)
        }
    }

    fun foldCell() {
        foldingcell?.fold(false)
    }

    /**
     * False when there is no folding cell as well as when it is folded.
     */
    val isFoldingCellOpen: Boolean
        get() = foldingcell?.isUnfolded ?: false

    /**
     * Inflates the fragment layout and makes the toolbar fully transparent at start. Header views
     * are bound later, in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_home_main,
                parent, false)
        container = view
        val toolbar = container.findViewById<Toolbar>(R.id.toolbar)
        toolbar.alpha = 0.0f
        return container
    }

    override fun onPause() {
        super.onPause()
        // The marquee flips only while the fragment is resumed. xmv is bound in setupHeader, which
        // runs in onViewCreated before the first onResume.
        xmv.stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        xmv.startFlipping()
    }

    /**
     * Setup order matters: list and swipe layout, then newsAdapter, then the header that attaches
     * to it, then icons and the banner that use header views. Listeners come next, and the first
     * load starts last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        xsrl = view.findViewById(R.id.xsrl)
        rv_news = view.findViewById(R.id.rv_news)
        setupNewsList()
        setupHeader()
        setupIcons()
        setupSearchHint()

        xsrl.setOnRefreshListener { onPullRefresh() }
        // Load-more is bound to rv_news so newsAdapter triggers loadMoreNews when the list scrolls
        // to its end.
        newsAdapter.setOnLoadMoreListener({
            loadMoreNews()
        }, rv_news)
        newsAdapter.setOnItemClickListener { _, _, position ->
            val news = newsList[position]
            // webUrl is preferred over url. A news item with neither opens nothing but still has
            // its count incremented below.
            if (news.webUrl.isNotBlank()) {
                WebActivity.start(mContext, news.webUrl,
                        news.title, news.image, null, 0,
                        newsList[position].objectId)
            } else if (news.url.isNotBlank()) {
                WebActivity.start(mContext, news.url,
                        news.title, news.image, null, 0,
                        newsList[position].objectId)
            }
            news.incrementCount()
        }
        newsAdapter.setOnItemLongClickListener { _, _, position ->
            activity?.let {
                showDeleteBmobObjectDialog(it, newsList[position])
            }
            // Returning true consumes the long press so the item click does not also open the
            // news.
            true
        }
        rv_news.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        })
        // The first load runs only when online. Offline, every section stays empty until a
        // successful pull-to-refresh.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtil.showShortToast(mContext, "无可用网络")
        } else {
            xsrl.setRefreshing(true)
            refreshAll()
        }

    }
}
